/*
 * Sends the field map as the body of a PUT to profile and emits the User that the server returns.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.User;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.PUT;

import java.util.Map;

public interface ProfileService {
    @PUT("profile")
    Single<User> updateProfile(@Body Map<String, String> profile);
}
