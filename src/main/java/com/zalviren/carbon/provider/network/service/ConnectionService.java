/*
 * Retrofit endpoint returning the user's connections as one User list.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.User;

import io.reactivex.Single;
import retrofit2.http.GET;

import java.util.List;

public interface ConnectionService {
    @GET("connections")
    Single<List<User>> getConnections();
}
