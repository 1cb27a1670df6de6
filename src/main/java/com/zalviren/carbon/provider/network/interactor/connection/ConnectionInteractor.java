/*
 * Contract for loading the user's connections as a list, or refreshing them with only completion
 * reported.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import com.zalviren.carbon.model.entity.User;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ConnectionInteractor {
    Single<List<User>> getConnections();

    Completable sync();
}
