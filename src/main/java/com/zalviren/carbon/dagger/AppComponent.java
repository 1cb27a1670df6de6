/*
 * Root graph with singleton scope, built from AppModule. It hands the network and storage
 * interactors and the shared Retrofit instance to code that cannot be injected, and it opens the
 * home subcomponent tree.
 */
package com.zalviren.carbon.dagger;

import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;

import javax.inject.Singleton;

import dagger.Component;
import retrofit2.Retrofit;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    RealmInteractor realmInteractor();

    EventInteractor eventInteractor();

    MeetingInteractor meetingInteractor();

    Retrofit retrofit();

    HomeControllerComponent createHomeControllerComponent();
}
