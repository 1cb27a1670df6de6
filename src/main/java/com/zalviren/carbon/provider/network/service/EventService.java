/*
 * Retrofit description of the event API: reads of events, their descriptions, access and
 * components, plus POST actions that report only completion. Component content comes from
 * endpoints keyed by the component id rather than the event id.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.ListItem;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.WebItem;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface EventService {
    @GET("events/my")
    Single<List<Event>> getMyEvents();

    @GET("events/search")
    Single<List<Event>> searchEvents(@Query("query") String query);

    /**
     * The code goes in the path, which Retrofit URL-encodes.
     */
    @GET("events/access-code/{code}")
    Single<Event> searchWithAccessCode(@Path("code") String accessCode);

    @GET("events/{id}")
    Single<Event> getEvent(@Path("id") long eventId);

    @GET("events/{id}/description")
    Single<Description> getDescription(@Path("id") long eventId);

    /**
     * The code travels as a query parameter of the POST, not in a body; the same holds for the
     * email and message below.
     */
    @POST("events/{id}/join")
    Completable joinEvent(@Path("id") long eventId, @Query("code") String code);

    @GET("events/{id}/access")
    Single<Boolean> checkAccess(@Path("id") long eventId);

    @POST("events/{id}/contact-planner")
    Completable contactPlanner(@Path("id") long eventId, @Query("email") String email);

    @POST("events/{id}/request-access")
    Completable requestAccess(@Path("id") long eventId, @Query("message") String message);

    @GET("events/{id}/components")
    Single<List<Component>> getComponents(@Path("id") long eventId);

    @GET("components/{id}/description")
    Single<Description> getComponentDescription(@Path("id") long componentId);

    /**
     * One items endpoint serves the wall and every list-type component; EventInteractorImpl tells
     * them apart by the component's type.
     */
    @GET("components/{id}/items")
    Single<List<ListItem>> getComponentItems(@Path("id") long componentId);

    @GET("components/{id}/web")
    Single<WebItem> getWebItem(@Path("id") long componentId);

    @GET("components/{id}/qr")
    Single<QrItem> getQrItem(@Path("id") long componentId);

    @GET("components/{id}/live")
    Single<LiveStream> getLiveStream(@Path("id") long componentId);
}
