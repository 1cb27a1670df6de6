/*
 * Robolectric tests cover the event landing and QR pages inside HomeActivity, against a backend
 * seeded with user 1 and event 5 with four components. setUp starts the backend and builds the
 * resumed activity. Each test reaches its page either by posting
 * OpenEventLandingInHomeActivityEvent on the event bus or by adding a QrToolbarFragment to
 * frameHome by hand, then waits in await before asserting. The tests check component rows, the
 * overview and share intents, and that a QR page missing a component id pops itself off the back
 * stack.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import static com.zalviren.carbon.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.socio.frame.provider.manager.EventBusManager;
import com.zalviren.carbon.R;
import com.zalviren.carbon.TestBackend;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.standin.BackendStandIn;
import com.zalviren.carbon.view.event.overview.EventOverviewActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventLandingTest {
    private BackendStandIn backend;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Event 5's components are description, agenda, qr and overview with ids 1 to 4. The tests
        // expect them as rows 0 to 3 in that order.
        backend = TestBackend.start("{'users':[{'id':1,'email':'ana@example.com','firstName':'Ana','lastName':'Lind',"
                + "'title':'Designer','company':'Northwind'}],'events':[{'id':5,'name':'Expo','type':'event',"
                + "'passType':'open','attendees':[1],'components':["
                + "{'id':1,'name':'About','type':'description','description':{'overview':'<p>Hello</p>'}},"
                + "{'id':2,'name':'Agenda','type':'agenda','items':[{'title':'Opening'},{'title':'Keynote'}]},"
                + "{'id':3,'name':'My QR','type':'qr'},{'id':4,'name':'More','type':'overview'}]}]}");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private Fragment top() {
        // Tests compare this fragment's type to tell which page frameHome currently shows.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameHome);
    }

    private TextView text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out. Callers
        // therefore wait for the row first, and a missing one throws here.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void landingShowsEventAndOpensComponents() {
        EventBusManager.getInstance().post(new OpenEventLandingInHomeActivityEvent(5));
        await(() -> top() instanceof EventLandingFragment);
        RecyclerView list = activity.findViewById(R.id.recycler_components);
        // Waiting until row 3 has a holder ensures every row the test reads or clicks below is
        // laid out.
        await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("Expo", ((TextView) activity.findViewById(R.id.text_landing_event_name)).getText().toString());
        assertEquals("About", text(list, 0, R.id.text_component_name).getText().toString());
        // The description's overview is HTML, so the row must show only its text with the
        // paragraph tags gone.
        assertEquals("Hello", text(list, 0, R.id.text_component_content).getText().toString());
        // The agenda row joins its items' titles with a comma and a space.
        assertEquals("Opening, Keynote", text(list, 1, R.id.text_component_content).getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent overview = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventOverviewActivity.class.getName(), overview.getComponent().getClassName());
        // Clicking the overview row (component 4 of event 5) must pass both ids. A default of -1
        // keeps a missing extra from matching.
        assertEquals(4L, overview.getLongExtra("componentId", -1));
        assertEquals(5L, overview.getLongExtra("eventId", -1));

        await(() -> true);
        // Row 2 is the qr component, and tapping it must bring QrToolbarFragment to the top of
        // frameHome.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> top() instanceof QrToolbarFragment);
    }

    @Test
    public void qrShowsUserAndCodeAndSharesIt() {
        // The QR page is given event 5 and component 3, the qr component from the fixture, and is
        // placed on the back stack over the home page.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameHome,
                new QrToolbarFragment.Builder().eventId(5).componentId(3).build()).addToBackStack(null).commit();
        // The wait ends only when the QR image view has a bitmap background, meaning the code
        // image has been set.
        await(() -> top() instanceof QrToolbarFragment
                && activity.findViewById(R.id.iv_qr_image_view).getBackground() instanceof BitmapDrawable);
        // The full name is user 1's first and last name joined by a space. Title and company come
        // straight from the same user.
        assertEquals("Ana Lind", ((TextView) activity.findViewById(R.id.tv_qr_full_name)).getText().toString());
        assertEquals("Designer", ((TextView) activity.findViewById(R.id.tv_qr_user_title)).getText().toString());
        assertEquals("Northwind", ((TextView) activity.findViewById(R.id.tv_qr_user_company)).getText().toString());

        // Both storage permissions are granted on the application's Robolectric shadow before the
        // export action, which this test expects to end in a share chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Toolbar toolbar = top().requireView().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item exists and its action was
        // handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_export, 0));
        await(() -> true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which must be ACTION_SEND with a stream
        // attached.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void qrWithoutIdsGoesBack() {
        // This keeps the page that was showing, to prove it is back on top once the QR page
        // leaves.
        Fragment home = top();
        // This QR page has no component id. The test waits for the back stack to empty, so the
        // fragment must pop itself when an id is missing.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameHome,
                new QrToolbarFragment.Builder().eventId(5).build()).addToBackStack(null).commit();
        await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(home, top());
    }
}
