/*
 * Robolectric tests of the event search screen on five events. Four are named Expo, with pass
 * types open, single and invite-only, and the signed-in user attends one of them, Expo Hall. Setup
 * stores the user's events, then opens search without communities. Helpers type into fields with
 * type, find list rows by exact name with row, and find dialog fragments that have a view with
 * dialog. The tests cover text search, the join icon for each pass type, and the access-code
 * dialog with an unknown code, another event's code and the code of the user's own event.
 */
package com.zalviren.carbon.view.event.search;

import static com.zalviren.carbon.TestBackend.await;
import static com.zalviren.carbon.TestBackend.request;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.eventbus.Subscribe;
import com.socio.frame.provider.manager.EventBusManager;
import com.zalviren.carbon.R;
import com.zalviren.carbon.TestBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.standin.BackendStandIn;
import com.zalviren.carbon.view.home.pages.events.eventcode.dialog.EventCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventSearchActivityTest {
    private BackendStandIn backend;
    private EventSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Only Expo Hall lists user 1 among its attendees. Expo Hall and Gala each carry an access
        // code.
        backend = TestBackend.start("{'users':[{'id':1,'email':'ana@example.com'}],'events':["
                + "{'id':5,'name':'Expo Hall','passType':'open','attendees':[1],'accessCode':'MINE'},"
                + "{'id':6,'name':'Expo Night','passType':'open'},"
                + "{'id':7,'name':'Expo Code','passType':'single','codes':['ABC']},"
                + "{'id':8,'name':'Expo Club','passType':'invite_only'},"
                + "{'id':9,'name':'Gala','passType':'open','accessCode':'GALA'}]}");
        // the home has stored my events before its search card opens the search
        TestBackend.get(CarbonApp.getInstance().getAppComponent().eventInteractor().getEvents(false));
        // The search opens with hasCommunity(false) set through its builder.
        activity = Robolectric.buildActivity(EventSearchActivity.class, new EventSearchActivity.Builder()
                .hasCommunity(false).build(RuntimeEnvironment.getApplication())).setup().get();
        // Setup waits until the result list exists in the view tree.
        await(() -> activity.findViewById(R.id.recycler_event_list) != null);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void typedTextListsMatchesAndARowOpensItsOverview() {
        // zzz matches no name, so the no-data message appears with its two-line text.
        type(activity.findViewById(R.id.edit_search), "zzz");
        await(() -> activity.findViewById(R.id.txt_msfl_no_data_message) != null
                && activity.findViewById(R.id.txt_msfl_no_data_message).isShown());
        assertEquals("No events found\nTry another search",
                ((TextView) activity.findViewById(R.id.txt_msfl_no_data_message)).getText().toString());

        type(activity.findViewById(R.id.edit_search), "expo");
        // Expo Hall is already the user's event, so its join icon is gone; the other three Expo
        // rows keep theirs.
        assertEquals(View.GONE, row("Expo Hall").findViewById(R.id.image_join).getVisibility());
        for (String other : new String[]{"Expo Night", "Expo Code", "Expo Club"})
            assertEquals(View.VISIBLE, row(other).findViewById(R.id.image_join).getVisibility());
        // Four names contain Expo and Gala doesn't, giving 4 rows.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler_event_list)).getAdapter().getItemCount());

        // Tapping a row puts the event's overview fragment into frameEventSearch.
        row("Expo Night").performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameEventSearch) instanceof EventOverviewFragment);
    }

    @Test
    public void joinIconsFollowThePassType() throws Exception {
        type(activity.findViewById(R.id.edit_search), "expo");
        // Expo Night is open, so its icon joins at once with a POST.
        row("Expo Night").findViewById(R.id.image_join).performClick();
        assertEquals("POST", request(backend, "/events/6/join").getMethod());
        // The icon hides once the joined event shows in the list.
        await(() -> row("Expo Night").findViewById(R.id.image_join).getVisibility() == View.GONE);

        // Expo Code has pass type single, so its icon opens the code dialog.
        row("Expo Code").findViewById(R.id.image_join).performClick();
        await(() -> dialog(activity.getSupportFragmentManager(), EventCodeDialogFragment.class) != null);
        View code = dialog(activity.getSupportFragmentManager(), EventCodeDialogFragment.class).requireView();
        type(code.findViewById(R.id.textInputAccessCode), "abc");
        code.findViewById(R.id.btnSubmit).performClick();
        // abc is sent upper-cased as ABC.
        assertEquals("/events/7/join?code=ABC", request(backend, "/events/7/join").getPath());

        // Expo Club is invite-only. Its alert's negative button leads to a message input dialog.
        row("Expo Club").findViewById(R.id.image_join).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(input).getView()).setText("Let me in, please");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // The typed text goes to request-access as the message query parameter.
        assertEquals("Let me in, please",
                request(backend, "/events/8/request-access").getRequestUrl().queryParameter("message"));
    }

    @Test
    public void accessCodeOpensItsEventOrShowsTheServerMessage() throws Exception {
        View dialog = openAccessCodeDialog();
        View submit = dialog.findViewById(R.id.btnSubmit);
        // Input of only spaces keeps submit disabled.
        type(dialog.findViewById(R.id.textInputAccessCode), "  ");
        assertFalse(submit.isEnabled());

        type(dialog.findViewById(R.id.textInputAccessCode), "nope");
        // Enter is sent as a down and up pair, submitting from the field.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            dialog.findViewById(R.id.textInputAccessCode).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        TextInputLayout layout = dialog.findViewById(R.id.textInputLayoutAccessCode);
        // The server's answer for the unknown code appears as the input layout's error.
        await(() -> layout.getError() != null);
        assertEquals("No event has this access code", layout.getError().toString());

        // gala is looked up as GALA and opens Gala's overview.
        type(dialog.findViewById(R.id.textInputAccessCode), "gala");
        submit.performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameEventSearch) instanceof EventOverviewFragment);
        // request takes requests in arrival order. NOPE's lookup is taken here, so the next
        // access-code request found has to be GALA's.
        request(backend, "/events/access-code/NOPE");
        assertEquals("/events/access-code/GALA", request(backend, "/events/access-code").getPath());
    }

    @Test
    public void accessCodeOfMyEventClosesSearchForTheLanding() {
        List<Long> opened = new ArrayList<>();
        // Collects the ids of landing events posted on the event bus.
        Object subscriber = new Object() {
            @Subscribe
            public void on(OpenEventLandingInHomeActivityEvent event) {
                opened.add(event.getEventId());
            }
        };
        // Registered before the dialog opens and unregistered in finally, so it is removed even
        // when an assertion fails.
        EventBusManager.getInstance().register(subscriber);
        try {
            View dialog = openAccessCodeDialog();
            // mine becomes MINE, the code of Expo Hall, which the user attends.
            type(dialog.findViewById(R.id.textInputAccessCode), "mine");
            dialog.findViewById(R.id.btnSubmit).performClick();
            await(() -> !opened.isEmpty());
            // 5 is Expo Hall's id, and the search activity has to be finishing as well.
            assertEquals(5L, (long) opened.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            EventBusManager.getInstance().unregister(subscriber);
        }
    }

    private View openAccessCodeDialog() {
        activity.findViewById(R.id.button_access_code).performClick();
        // The access-code dialog lives in the child fragment manager of the fragment in
        // frameEventSearch, not in the activity's.
        FragmentManager fm = activity.getSupportFragmentManager().findFragmentById(R.id.frameEventSearch).getChildFragmentManager();
        await(() -> dialog(fm, AccessCodeDialogFragment.class) != null);
        return dialog(fm, AccessCodeDialogFragment.class).requireView();
    }

    /**
     * Returns the first fragment of that type that has a view, or null while none does yet.
     */
    private static <T extends Fragment> T dialog(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    private static void type(EditText field, String text) {
        // After setting the text, the looper runs once so the work that the change posts can
        // finish.
        field.setText(text);
        await(() -> true);
    }

    /**
     * Polls the laid-out rows until one's name matches exactly. If several match, the last one
     * checked wins.
     */
    private View row(String name) {
        View[] found = new View[1];
        await(() -> {
            ViewGroup list = activity.findViewById(R.id.recycler_event_list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.text_event_name);
                if (text != null && text.getText().toString().equals(name)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
