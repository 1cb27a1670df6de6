/*
 * Robolectric tests of the event overview screen on four events: an open event with a location and
 * a description, a community with pass type single and code AB12, an invite-only event, and a bare
 * event. Each test opens the screen through open, which waits for a title and the content state.
 * Clicks go through click, which runs the main looper once afterwards. The tests cover the shown
 * details and map, joining an open event, joining with a code, and both invite-only paths: editing
 * the profile and asking for access by email.
 */
package com.zalviren.carbon.view.event.overview;

import static com.zalviren.carbon.TestBackend.await;
import static com.zalviren.carbon.TestBackend.request;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.socio.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.TestBackend;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.standin.BackendStandIn;
import com.zalviren.carbon.view.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventOverviewActivityTest {
    private BackendStandIn backend;
    private ActivityController<EventOverviewActivity> controller;
    private EventOverviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // startTime and endTime are epoch milliseconds 86,400,000 apart, one day, and the test
        // expects them shown as a day range. Event 8 has neither type nor pass type.
        backend = TestBackend.start("{'users':[{'id':1,'email':'ana@example.com','firstName':'Ana','title':'Cook'}],'events':["
                + "{'id':5,'name':'Expo','type':'event','passType':'open','eventLocation':{'name':'Hall','startTime':4102444800000,"
                + "'endTime':4102531200000,'timezone':'UTC','latitude':'52.5','longitude':'13.4'},'description':{'overview':'<b>Hi</b>','address':'Main St 1'}},"
                + "{'id':6,'name':'Club','type':'community','passType':'single','codes':['AB12'],'description':{}},"
                + "{'id':7,'name':'Gala','type':'event','passType':'invite_only'},{'id':8,'name':'Bare'}]}");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Builds the activity for the event id and community flag and takes it through setup. The
     * controller is kept for recreate.
     */
    private void open(long id, boolean community) {
        activity = (controller = Robolectric.buildActivity(EventOverviewActivity.class, new EventOverviewActivity.Builder()
                .eventId(id).isCommunity(community).build(RuntimeEnvironment.getApplication())).setup()).get();
        // Opening is done only once the title has text and the layout is in its content state.
        await(() -> text(R.id.text_event_title).length() > 0 && ((MultiStateFrameLayout) activity
                .findViewById(R.id.multiStateFrameLayout_event_overview)).getState() == MultiStateFrameLayout.STATE_CONTENT);
    }

    private String text(int id) {
        View v = activity.findViewById(id);
        // A missing view reads as empty text, so waits on text return false instead of throwing
        // while the view doesn't exist yet.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private View joinContainer() {
        return activity.findViewById(R.id.linear_join_container);
    }

    private void click(View v) {
        v.performClick();
        // The condition always holds, so this only runs the main looper once, letting work posted
        // by the click finish.
        await(() -> true);
    }

    @Test
    public void showsTheEventAndOpensItsLocation() {
        open(5, false);
        // The title, date range, place name and address come from event 5's name, its location and
        // its description's address.
        assertEquals("Expo|1 Jan 2100 - 2 Jan 2100|Hall|Main St 1", text(R.id.text_event_title) + "|"
                + text(R.id.text_event_date) + "|" + text(R.id.text_event_place_name) + "|" + text(R.id.text_event_place_address));
        // The overview HTML reaches the WebView unchanged, tags included.
        assertEquals("<b>Hi</b>", shadowOf((android.webkit.WebView) activity.findViewById(R.id.description_view)).getLastLoadDataWithBaseURL().data);
        // A one-element array lets the lambda hand the map's camera target back.
        LatLng[] target = new LatLng[1];
        ((MapView) activity.findViewById(R.id.map_view)).getMapAsync(map -> target[0] = map.getCameraPosition().target);
        // The map callback arrives through the looper, so await has to run it.
        await(() -> target[0] != null);
        assertEquals(new LatLng(52.5, 13.4), target[0]);
        // A log line from the analytics tag starting with "component 0 " is expected once the
        // overview is shown.
        assertTrue(ShadowLog.getLogsForTag("CarbonAnalyticsManager").stream().anyMatch(l -> l.msg.startsWith("component 0 ")));

        // Both the location card and the map open the same geo URI: the coordinates, then a query
        // with the coordinates and the place name in brackets.
        for (int id : new int[]{R.id.card_location_container, R.id.map_view}) {
            click(activity.findViewById(id));
            // getNextStartedActivity removes the intent it returns, so each pass checks only its
            // own click.
            assertEquals("geo:52.5,13.4?q=52.5,13.4(Hall)", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void openJoinsAtOnce() throws Exception {
        // Event 8's join is clicked first, but only event 5's join request is checked below.
        open(8, false);
        click(activity.findViewById(R.id.button_join));
        open(5, false);
        click(activity.findViewById(R.id.button_join));
        // request skips earlier requests for other paths, such as event 8's, until /events/5/join.
        assertEquals("POST", request(backend, "/events/5/join").getMethod());
        // The join container hides once the join has gone through.
        await(() -> joinContainer().getVisibility() == View.GONE);
    }

    /**
     * Expects event 6 to be open. The join button shows the code dialog under the tag
     * EventCodeDialogFragment.
     */
    private void joinWithCode(String code) throws Exception {
        click(activity.findViewById(R.id.button_join));
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("EventCodeDialogFragment").requireView();
        EditText input = dialog.findViewById(R.id.textInputAccessCode);
        input.setText("  ");
        // Input of only spaces keeps submit disabled.
        assertFalse(dialog.findViewById(R.id.btnSubmit).isEnabled());
        input.setText(code);
        // Enter is sent as a down and up pair, submitting from the field without the button.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            input.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        // The code goes out upper-cased as a query parameter; for example, zz9 is sent as
        // code=ZZ9.
        assertEquals("/events/6/join?code=" + code.toUpperCase(), request(backend, "/events/6/join").getPath());
    }

    @Test
    public void communitySingleJoinsWithItsCodeOnly() throws Exception {
        open(6, true);
        // A community shows the word Community where an event shows its dates.
        assertEquals("Community", text(R.id.text_event_date));
        // ZZ9 isn't among event 6's codes, so the server's rejection shows as a snackbar and the
        // join container stays visible.
        joinWithCode("zz9");
        await(() -> text(com.google.android.material.R.id.snackbar_text).equals("Wrong event code"));
        assertEquals(View.VISIBLE, joinContainer().getVisibility());
        // ab12 upper-cases to AB12, which is listed, so the join succeeds and the container hides.
        joinWithCode("ab12");
        await(() -> joinContainer().getVisibility() == View.GONE);
        // Clicks join again, then recreates the activity, and expects no code dialog to be
        // restored.
        click(activity.findViewById(R.id.button_join));
        activity = controller.recreate().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("EventCodeDialogFragment") == null);
    }

    /**
     * Opens invite-only event 7, clicks join and returns the alert dialog that appears.
     */
    private AlertDialog inviteOnlyDialog() {
        open(7, false);
        click(activity.findViewById(R.id.button_join));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void inviteOnlyUpdatesTheProfile() throws Exception {
        // The positive button starts the profile screen. Robolectric records its intent instead of
        // launching it.
        click(inviteOnlyDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent builds the profile activity directly.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, started).setup().get();
        EditText title = profile.findViewById(R.id.edit_title);
        // The fields hold the signed-in user's first name and title from the data.
        assertEquals("Ana Cook", ((EditText) profile.findViewById(R.id.edit_first_name)).getText() + " " + title.getText());
        title.setText("Chef");
        click(profile.findViewById(R.id.button_save));
        // The profile activity finishes only after a successful save.
        await(profile::isFinishing);
        // The body carries the edited title, and the session user is then the one the server
        // returned.
        assertTrue(request(backend, "/profile").getBody().readUtf8().contains("\"title\":\"Chef\""));
        assertEquals("Chef", SessionManager.getCurrentUser().getTitle());
    }

    @Test
    public void inviteOnlyRequestsAccessWithAValidEmail() throws Exception {
        AlertDialog invite = inviteOnlyDialog();
        assertEquals(activity.getString(R.string.invite_only_title), shadowOf(invite).getTitle().toString());
        // The negative button leads to the email input dialog.
        click(invite.getButton(AlertDialog.BUTTON_NEGATIVE));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("not-an-email");
        // An invalid email shows a toast and opens a new request-access dialog instead of sending.
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.valid_email_error), ShadowToast.getTextOfLatestToast());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // It is a new dialog instance, not the old one shown again.
        assertNotSame(ask, again);
        assertEquals(activity.getString(R.string.request_access_title), shadowOf(again).getTitle().toString());
        ((EditText) shadowOf(again).getView()).setText(" ana@example.com ");
        click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        // The email is sent as a query parameter to event 7's contact-planner path.
        assertEquals("ana@example.com", request(backend, "/events/7/contact-planner").getRequestUrl().queryParameter("email"));
    }
}
