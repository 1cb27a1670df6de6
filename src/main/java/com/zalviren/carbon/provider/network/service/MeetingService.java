/*
 * Retrofit meeting endpoints: propose and respond send request objects as the body, and cancel is
 * a DELETE by id; each emits the raw ResponseBody, left unparsed for the caller.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.MeetingOfferRequest;
import com.zalviren.carbon.model.request.MeetingRespondRequest;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MeetingService {
    @POST("meetings")
    Observable<ResponseBody> offerMeeting(@Body MeetingOfferRequest request);

    @POST("meetings/respond")
    Observable<ResponseBody> respondMeeting(@Body MeetingRespondRequest request);

    @DELETE("meetings/{id}")
    Observable<ResponseBody> cancelMeeting(@Path("id") long meetingId);
}
