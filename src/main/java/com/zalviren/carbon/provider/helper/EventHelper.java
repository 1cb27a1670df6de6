/*
 * Static helpers for events: community and past checks, attendance against the stored list, the
 * event-code, invite-only and request-access dialogs, and drawing a view into a bitmap. Community
 * checks read the stored event list from the default Realm. The event-code dialog opens over
 * whichever FragmentActivity CarbonApp last saw resume.
 */
package com.zalviren.carbon.provider.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.socio.frame.provider.helper.ResourceHelper;
import com.socio.frame.provider.widget.dialog.ActionItem;
import com.socio.frame.view.dialog.DialogInputInterface;
import com.socio.frame.view.dialog.DialogManager;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.eventcode.dialog.EventCodeDialogFragment;

import io.reactivex.Single;
import io.realm.Realm;

import java.util.List;

public final class EventHelper {
    private EventHelper() {
    }

    /**
     * Whether the signed-in user belongs to a community, as last stored.
     */
    public static boolean hasCommunity() {
        // Opens its own Realm and closes it on return. The scan finishes inside the try, so the
        // Realm-backed list is never read after it closes.
        try (Realm realm = Realm.getDefaultInstance()) {
            return hasCommunity(RealmInteractorImpl.getMyEventList(realm));
        }
    }

    public static boolean hasCommunity(List<Event> events) {
        // Returns on the first community event; an empty list gives false.
        for (Event event : events)
            if (isEventCommunity(event)) return true;
        return false;
    }

    public static boolean isEventCommunity(Event event) {
        // A null event, or one with a null type, is not a community.
        return event != null && Event.TYPE_COMMUNITY.equals(event.getType());
    }

    public static boolean isEventVirtual(Event event) {
        return event.isVirtual();
    }

    public static boolean isEventPast(Event event) {
        EventLocation location = event.getEventLocation();
        // Past only when an end time exists and lies before now. For example, an end of 1000 with
        // the clock at 2000 gives true, while a missing location or end time gives false.
        return location != null && location.getEndTime() != null && location.getEndTime() < System.currentTimeMillis();
    }

    public static Single<Boolean> checkEventIsAttended(Event event, RealmMyEvents myEvents) {
        // contains uses Event.equals, so a search result with a stored event's id counts as
        // attended. A null wrapper or a null list gives false.
        return Single.just(myEvents != null && myEvents.getEvents() != null && myEvents.getEvents().contains(event));
    }

    /**
     * Asks for the event's code over the screen in front.
     */
    public static void showEventCodeDialog(Event event, EventCodeDialogFragment.JoinButtonListener joinButtonListener) {
        // Needs a FragmentActivity to have resumed at least once. The dialog is added under a
        // fixed tag to that activity's fragment manager.
        new EventCodeDialogFragment.Builder().isCommunity(isEventCommunity(event)).joinButtonListener(joinButtonListener).build()
                .show(CarbonApp.getInstance().getCurrentActivity().getSupportFragmentManager(), "EventCodeDialogFragment");
    }

    public static void showInviteOnlyDialog(DialogManager dialogManager, boolean isCommunity,
                                            View.OnClickListener onUpdateProfile, View.OnClickListener onRequestAccess) {
        dialogManager.showActionDialog(ResourceHelper.getStringById(R.string.invite_only_title),
                ResourceHelper.getStringById(isCommunity ? R.string.invite_only_message_community : R.string.invite_only_message),
                ResourceHelper.getStringById(R.string.update_profile), onUpdateProfile,
                ResourceHelper.getStringById(R.string.request_access), onRequestAccess);
    }

    public static void showRequestAccessDialog(DialogManager dialogManager, boolean isCommunity,
                                               ActionItem.OnEditTextInputPostListener listener) {
        // Forwards the typed input to the listener on proceed; cancel does nothing.
        showRequestAccessDialog(dialogManager, isCommunity, new DialogInputInterface() {
            @Override
            public void onProceedClicked(String input) {
                listener.OnEditTextInputPost(input);
            }

            @Override
            public void onCancelClicked() {
            }
        });
    }

    public static void showRequestAccessDialog(DialogManager dialogManager, boolean isCommunity, DialogInputInterface listener) {
        dialogManager.showInputDialog(ResourceHelper.getStringById(R.string.request_access_title),
                ResourceHelper.getStringById(isCommunity ? R.string.request_access_message_community : R.string.request_access_message),
                listener);
    }

    public static Bitmap getBitmapFromView(View view) {
        // Width and height are raised to at least 1 because createBitmap rejects zero, as with a
        // view not yet laid out, which then yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
