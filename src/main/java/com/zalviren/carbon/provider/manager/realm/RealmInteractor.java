/*
 * Empty interface that the root graph binds to RealmInteractorImpl.
 */
package com.zalviren.carbon.provider.manager.realm;

public interface RealmInteractor {
}
