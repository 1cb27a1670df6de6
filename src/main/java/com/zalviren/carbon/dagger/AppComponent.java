package com.zalviren.carbon.dagger;

import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.service.ProfileService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    RealmInteractor realmInteractor();

    EventInteractor eventInteractor();

    MeetingInteractor meetingInteractor();

    ProfileService profileService();

    HomeControllerComponent createHomeControllerComponent();
}
