/*
 * Checks the meeting interactor against BackendStandIn. The data has two users and two meetings, 7
 * and 8, that user 2 proposed to user 1, who is signed in. The tests cover the request body of a
 * proposal, how accepting or refusing affects the stored user, that cancelling deletes only the
 * matching Realm meeting, and that a meeting written to the realtime database is stored and leads
 * to connection requests.
 */
package com.zalviren.carbon.provider.network.interactor.meeting;

import static com.zalviren.carbon.TestBackend.error;
import static com.zalviren.carbon.TestBackend.request;
import static org.junit.Assert.*;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.zalviren.carbon.TestBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.standin.BackendStandIn;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeetingInteractorImplTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("{'users':[{'id':1,'email':'ana@example.com'},{'id':2,'email':'ben@example.com'}],"
                + "'events':[],'meetings':[{'id':7,'proposerId':2,'targetId':1},{'id':8,'proposerId':2,'targetId':1}]}");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * The interactor is fetched from the app component on each call rather than kept in a field.
     */
    private MeetingInteractor interactor() {
        return CarbonApp.getInstance().getAppComponent().meetingInteractor();
    }

    @Test
    public void proposeReachesTheServer() throws Exception {
        // Start 1000 and end 2000 are expected to become a duration of 1000, and the first
        // argument 2 is expected as targetId.
        interactor().proposeMeeting(2, "chat-1", "Lunch", 1000, 2000, "Cafe", "UTC").blockingAwait();

        // request skips requests for other paths until one starting with /meetings arrives.
        String body = request(backend, "/meetings").getBody().readUtf8();
        assertTrue(body, body.contains("\"targetId\":2") && body.contains("\"name\":\"Lunch\"") && body.contains("\"startTime\":1000") && body.contains("\"duration\":1000"));
    }

    @Test
    public void acceptedMeetingRefreshesConnectionsAndRefusedDoesNot() throws Exception {
        // Refusing meeting 7 leaves user 2, its proposer, out of Realm.
        interactor().respondMeeting(7, false).blockingAwait();
        assertNull(realm().where(User.class).equalTo("id", 2L).findFirst());

        // Accepting meeting 8 leads to user 2 being stored in Realm.
        interactor().respondMeeting(8, true).blockingAwait();
        assertNotNull(realm().where(User.class).equalTo("id", 2L).findFirst());
        // Meeting 99 isn't in the data. The server's error response comes back from the
        // completable as Retrofit's HttpException.
        assertTrue(error(interactor().respondMeeting(99, true)) instanceof retrofit2.HttpException);
    }

    @Test
    public void cancelRemovesOnlyThatStoredMeeting() {
        interactor().cancelMeeting(8).blockingAwait();
        // Meetings 7 and 8 are stored with only their uid, so the next cancel has two rows to
        // choose from.
        realm().executeTransaction(r -> {
            r.copyToRealmOrUpdate(new Gson().fromJson("{'uid':'7'}", Meeting.class));
            r.copyToRealmOrUpdate(new Gson().fromJson("{'uid':'8'}", Meeting.class));
        });

        interactor().cancelMeeting(7).blockingAwait();

        // Cancelling 7 has to leave exactly one row, and that row has uid 8.
        assertEquals(1, realm().where(Meeting.class).findAll().size());
        assertEquals("8", realm().where(Meeting.class).findAll().get(0).getUid());
    }

    @Test
    public void realtimeMeetingChangeStoresItAndSyncsConnections() throws Exception {
        // The interactor is fetched before the write and not used. Only what fetching it sets up
        // matters here.
        interactor();
        Map<String, Object> change = new HashMap<>();
        change.put("uid", "9");
        // A time one minute ahead of now.
        change.put("time", System.currentTimeMillis() + 60_000);
        change.put("userId", 2);

        // The change is written under user_dependent/1/meeting/9, user 1 being the signed-in user.
        FirebaseDatabase.getInstance().getReference().child("user_dependent").child("1").child("meeting").child("9").setValue(change);

        // The meeting is checked right after the write, without running the looper first.
        assertNotNull(realm().where(Meeting.class).equalTo(Meeting.COLUMN_UID, "9").findFirst());
        // Two requests to /connections are expected. Each request call takes one, and either one
        // missing for five seconds fails the test.
        request(backend, "/connections");
        request(backend, "/connections");
    }

    private static Realm realm() {
        return Realm.getDefaultInstance();
    }
}
