/*
 * Fetches connections through ConnectionService and, on success, writes them into the default
 * Realm before the list reaches the subscriber; sync runs that same chain and drops the list.
 */
package com.zalviren.carbon.provider.network.interactor.connection;

import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.network.service.ConnectionService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

/**
 * The user's connections, fetched from the server and kept in Realm.
 */
public class ConnectionInteractorImpl implements ConnectionInteractor {
    private final ConnectionService connectionService;

    public ConnectionInteractorImpl(ConnectionService connectionService) {
        this.connectionService = connectionService;
    }

    @Override
    public Single<List<User>> getConnections() {
        return connectionService.getConnections().doOnSuccess(users -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                // copyToRealmOrUpdate replaces stored users that have the same primary key; a
                // write that throws turns the Single into an error, so no list is emitted.
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(users));
            }
        });
    }

    @Override
    public Completable sync() {
        return getConnections().ignoreElement();
    }
}
