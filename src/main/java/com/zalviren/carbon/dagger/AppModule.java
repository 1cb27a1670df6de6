/*
 * Supplies the app-wide objects: one Retrofit client, the event and connection interactors built
 * on its services, and unscoped meeting and storage interactors. Every service is created from the
 * single Retrofit instance, so all of them share its user-id header interceptor, base URL, Gson
 * converter and I/O scheduler.
 */
package com.zalviren.carbon.dagger;

import android.content.Context;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractorImpl;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.zalviren.carbon.provider.network.service.MeetingService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    /**
     * System property that points the app at its server; the string resource server_url is the default.
     */
    public static final String SERVER_URL_PROPERTY = "carbon.server.url";

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        // The server knows the caller by the signed-in user's id.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The user is read on each request, not when the client is built, so signing in or out
            // later changes the header. With no user, the request goes out unchanged.
            User user = SessionManager.getCurrentUser();
            return chain.proceed(user == null ? chain.request()
                    : chain.request().newBuilder().header("X-User-Id", String.valueOf(user.getId())).build());
        }).build();
        // The system property, when set, wins over the string resource. Retrofit's builder rejects
        // a base URL that does not end in a slash. Rx calls subscribe on the I/O scheduler, so
        // callers need not pick one.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_URL_PROPERTY, context.getString(R.string.server_url)))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Singleton, so every screen shares one event interactor and one EventService proxy.
     */
    @Provides
    @Singleton
    EventInteractor provideEventInteractor(Retrofit retrofit) {
        return new EventInteractorImpl(retrofit.create(EventService.class));
    }

    @Provides
    @Singleton
    ConnectionInteractor provideConnectionInteractor(Retrofit retrofit) {
        return new ConnectionInteractorImpl(retrofit.create(ConnectionService.class));
    }

    /**
     * Follows the user's meeting changes once someone is signed in.
     */
    @Provides
    MeetingInteractor provideMeetingInteractor(Retrofit retrofit, ConnectionInteractor connectionInteractor,
                                               RealTimeManager realTimeManager) {
        // Unscoped, so each injection builds a new interactor and reads the session at that
        // moment. The last argument is true only if a user was signed in when this provider ran.
        // The service is wrapped in a Single that already holds it.
        return new MeetingInteractorImpl(Single.just(retrofit.create(MeetingService.class)), connectionInteractor,
                realTimeManager, SessionManager.getCurrentUser() != null);
    }

    /**
     * Unscoped, so each injection gets a new instance.
     */
    @Provides
    RealmInteractor provideRealmInteractor() {
        return new RealmInteractorImpl();
    }
}
