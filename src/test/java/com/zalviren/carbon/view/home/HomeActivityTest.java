/*
 * Robolectric tests drive HomeActivity against a backend seeded from JSON. They check how the
 * events home page sorts the signed-in user's events into current-and-upcoming, past and community
 * lists, its no-data state, its toolbar title and search hint, and which activities its buttons,
 * menu item and event-bus messages start. Each test calls launch, directly or through refreshed,
 * which starts the backend and builds the resumed activity. tearDown then destroys that activity
 * and stops that backend, so it relies on both fields launch sets. After a refresh, tests block in
 * await on a view condition, such as the frame's state, before reading rows.
 */
package com.zalviren.carbon.view.home;

import static com.zalviren.carbon.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.socio.frame.provider.manager.EventBusManager;
import com.socio.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.TestBackend;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventInsideEventsHomeEvent;
import com.zalviren.carbon.model.event.UpdateCommunityExistenceEvent;
import com.zalviren.carbon.standin.BackendStandIn;
import com.zalviren.carbon.view.event.learnmore.LearnMoreActivity;
import com.zalviren.carbon.view.event.overview.EventOverviewActivity;
import com.zalviren.carbon.view.event.search.EventSearchActivity;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.list.adapter.EventListViewHolder;
import com.zalviren.carbon.view.home.pages.events.list.community.CommunityListFragment;
import com.zalviren.carbon.view.home.pages.events.list.past.adapter.PastEventListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This is the tail of the fixture object: launch appends it after the users array, so it must
     * close the events array and the outer object. User 1 attends events 10 to 13. Event 20 has
     * only attendee 2, and the tests expect it in none of the lists. Event 12 has only an end
     * time, and 13 is a community with no location.
     */
    private static final String EVENTS = "'events':[{'id':10,'name':'Up','attendees':[1],"
            + "'eventLocation':{'startTime':4102444800000,'endTime':4102531200000}},"
            + "{'id':11,'name':'Past','attendees':[1],"
            + "'eventLocation':{'startTime':1577836800000,'endTime':1578009600000,'timezone':'UTC'}},"
            + "{'id':12,'name':'NoStart','attendees':[1],'eventLocation':{'endTime':1578009600000}},"
            + "{'id':13,'name':'Club','type':'community','attendees':[1]},{'id':20,'name':'Ben','attendees':[2]}]}";
    private BackendStandIn backend;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        backend.stop();
    }

    private EventsHomeToolbarFragment launch(String events) throws Exception {
        // The argument must be the rest of the JSON object, from its events key to the closing
        // brace, as EVENTS and the no-events test pass. User 1 is the one the home page loads as
        // signed in.
        backend = TestBackend.start("{'users':[{'id':1,'email':'ana@example.com'}]," + events);
        // Robolectric's setup() runs the activity up to resumed. The fragment in frameHome is then
        // cast, so the test fails with a ClassCastException if another page is showing.
        home = (controller = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        return (EventsHomeToolbarFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameHome);
    }

    private EventsHomeToolbarFragment refreshed() throws Exception {
        EventsHomeToolbarFragment fragment = launch(EVENTS);
        fragment.onRefresh();
        // The wait ends once the frame shows content and the past list has at least one laid-out
        // row, so callers read filled lists rather than an empty RecyclerView.
        await(() -> fragment.multiStateFrameLayoutEvents.getState() == MultiStateFrameLayout.STATE_CONTENT && rows(R.id.framePastEvents).length() > 0);
        return fragment;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String title() {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private Intent started(Class<?> activity) {
        // Each call takes one intent off Robolectric's queue of started activities, so consecutive
        // calls check launches in the order they happened. If none is queued, the null intent
        // makes the test throw.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // Each row's name and its date when shown.
    private String rows(int frameId) {
        StringBuilder s = new StringBuilder();
        ViewGroup list = home.findViewById(frameId).findViewById(R.id.recycler_event_list);
        // A frame without the list gives an empty string instead of failing. Only rows the
        // RecyclerView has laid out as children are read, not every adapter item.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View date = list.getChildAt(i).findViewById(R.id.text_event_date);
            // For example, a row named Past with a visible date "1 Jan 2020 - 3 Jan 2020" adds
            // "Past 1 Jan 2020 - 3 Jan 2020;". A row whose date is hidden adds just its trimmed
            // name, such as "NoStart;".
            s.append((((TextView) list.getChildAt(i).findViewById(R.id.text_event_name)).getText()
                    + (date.getVisibility() == View.VISIBLE ? " " + ((TextView) date).getText() : "")).trim()).append(';');
        }
        return s.toString();
    }

    @Test
    public void opensOnEventsHomeWithTheSignedInUser() throws Exception {
        refreshed();
        // The events request must carry user 1 from the fixture in its X-User-Id header.
        assertEquals("1", TestBackend.request(backend, "/events/my").getHeader("X-User-Id"));
    }

    @Test
    public void refreshShowsTheListsWithDataAndCommunityTexts() throws Exception {
        refreshed();
        // Event 10 lands in current-and-upcoming with no date shown. Past and NoStart stay in
        // fixture order in the past list, and only Past shows a date. Community 13 appears only
        // under communities.
        assertEquals("Up;", rows(R.id.frameCurrentAndUpcomingEvents));
        assertEquals("Past 1 Jan 2020 - 3 Jan 2020;NoStart;", rows(R.id.framePastEvents));
        assertEquals("Club;", rows(R.id.frameCommunities));
        // With a community in the data, the title reads Home and the hint mentions communities.
        // The no-events test expects "Events" until a community is reported.
        assertEquals("Home", title());
        assertEquals("Search events and communities", text(R.id.textSearch));
    }

    @Test
    public void noEventsShowsNoDataViewAndEntriesOpenSearchAndLearnMore() throws Exception {
        // The only event belongs to user 2, so user 1 gets the no-data state and its support
        // button.
        EventsHomeToolbarFragment fragment = launch("'events':[{'id':20,'attendees':[2]}]}");
        fragment.onRefresh();
        await(() -> fragment.multiStateFrameLayoutEvents.getState() == MultiStateFrameLayout.STATE_NO_DATA);
        assertEquals("Events", title());
        assertEquals("No events yet\nSearch for one to join", text(R.id.txt_msfl_error_message));
        View button = home.findViewById(R.id.button_error_support);
        assertTrue(button.isShown());
        button.performClick();
        started(EventSearchActivity.class);
        home.findViewById(R.id.cardSearch).performClick();
        // The default of true makes this fail if the extra is absent, so it proves the search card
        // sends hasCommunity as false.
        assertEquals(false, started(EventSearchActivity.class).getBooleanExtra("hasCommunity", true));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_info, 0);
        started(LearnMoreActivity.class);

        // The asserts below follow the post with no await, so they rely on the title, hint and
        // no-data message changing before post returns.
        EventBusManager.getInstance().post(new UpdateCommunityExistenceEvent(true));
        assertEquals("Home", title());
        assertEquals("Search events and communities", text(R.id.textSearch));
        assertEquals("No events or communities yet\nSearch for some to join", text(R.id.txt_msfl_error_message));

        // Nothing in the test removes this insider community list. The test passes only once the
        // fragment leaves the child manager by itself, with user 1 having no communities.
        Fragment communities = new CommunityListFragment.Builder().isInsider(true).build();
        fragment.getChildFragmentManager().beginTransaction().add(R.id.frameCommunities, communities).commitNow();
        await(() -> !communities.isAdded());
    }

    @Test
    public void pastDatesAndRowTapsOpenLandingOrOverview() throws Exception {
        refreshed();
        RecyclerView past = home.findViewById(R.id.framePastEvents).findViewById(R.id.recycler_event_list);
        PastEventListAdapter adapter = (PastEventListAdapter) past.getAdapter();
        // The single quotes are swapped for double quotes before Gson parses the item. The item is
        // a community that still carries both start and end times.
        adapter.setItemList(java.util.Arrays.asList(new Gson().fromJson(("{'id':13,'type':'community',"
                + "'eventLocation':{'startTime':1577836800000,'endTime':1578009600000}}").replace('\'', '"'), Event.class)));
        // The holder is created and bound by hand with view type 0 and is never attached. This
        // isolates the binding rule that a community row hides its date even when times are
        // present.
        EventListViewHolder holder = adapter.createViewHolder(past, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.textDate.getVisibility());

        // An event carrying only id 20 is enough for the bus message to open the overview. The
        // default of 0 in getLongExtra keeps a missing extra from matching.
        EventBusManager.getInstance().post(new OpenEventInsideEventsHomeEvent(new Gson().fromJson("{\"id\":20}", Event.class)));
        assertEquals(20, started(EventOverviewActivity.class).getLongExtra("eventId", 0));

        ((ViewGroup) home.findViewById(R.id.frameCurrentAndUpcomingEvents).findViewById(R.id.recycler_event_list))
                .getChildAt(0).performClick();
        // The landing view does not exist until the fragment is swapped in, so the null check
        // guards text() while waiting. The tapped first upcoming row is event Up.
        await(() -> home.findViewById(R.id.text_landing_event_name) != null && text(R.id.text_landing_event_name).equals("Up"));
        assertEquals(EventLandingFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.frameHome).getClass());
    }
}
