/*
 * Lists searched events and shows a join icon only on events the user has not yet joined. The
 * joined set comes from the last RealmMyEvents row in a Realm query held for the adapter's
 * lifetime. A change listener reloads that set and redraws the list whenever the stored data
 * changes. unbindAdapter must be called to release the listener and the Realm instance.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.socio.frame.provider.adapter.BaseRecyclerAdapter;
import com.socio.frame.provider.helper.Logger;
import com.socio.frame.provider.manager.GlideProvider;
import com.socio.frame.provider.utils.ListUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class SearchEventAdapter extends BaseEventListAdapter<LineEventListViewHolder> {

    /**
     * Rows are matched against this list with contains, so join state depends on Event.equals.
     */
    private ArrayList<Event> myJoinedEventList = new ArrayList<>();

    private final RealmInteractor realmInteractor = CarbonApp.getInstance().getAppComponent().realmInteractor();
    /**
     * Opened when the adapter is built and kept open until unbindAdapter closes it.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private final RealmResults<RealmMyEvents> realmMyEventsHolder = RealmInteractorImpl.getLastResult(realm, RealmMyEvents.class);

    private BaseRecyclerAdapter.ItemClickListener<Event> joinClickListener;

    public SearchEventAdapter(ItemClickListener<Event> itemClickListener, ItemClickListener<Event> joinClickListener) {
        super(itemClickListener);
        assignMyEventList(realmMyEventsHolder);
        // Fires on each change to the query results, so the join icons follow the stored joined
        // events without a reload.
        realmMyEventsHolder.addChangeListener(new RealmChangeListener<RealmResults<RealmMyEvents>>() {
            @Override
            public void onChange(@NonNull RealmResults<RealmMyEvents> realmMyEvents) {
                Logger.d(TAG, "onChange() called with: realmMyEventsHolder = [" + realmMyEvents + "]");
                assignMyEventList(realmMyEvents);
            }
        });
        this.joinClickListener = joinClickListener;
    }

    /**
     * Clears first, so empty results, a null last row or null events all leave no joined events
     * and every row then shows its icon. Synchronized with checkEventStatus so a row is never
     * checked against a half-filled list.
     */
    private synchronized void assignMyEventList(RealmResults<RealmMyEvents> realmMyEvents) {
        myJoinedEventList.clear();
        if (ListUtils.isListNotEmpty(realmMyEvents)) {
            RealmMyEvents myEvents = realmMyEvents.last();
            if (myEvents != null) {
                List<Event> events = myEvents.getEvents();
                if (events != null)
                    myJoinedEventList.addAll(events);
            }
        }
        // Rebinds all rows so their icons match the new joined set.
        postNotifyDataSetChanged();
    }

    @Override
    protected LineEventListViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new LineEventListViewHolder(inflateHolderView(parent, initViewHolderLayoutId(viewType)));
    }

    @Override
    protected int initViewHolderLayoutId(int viewType) {
        return R.layout.item_event_search;
    }

    @Override
    protected String initEventImageUrl(Event event) {
        return event.getPictureUrl();
    }

    @Override
    @DrawableRes
    protected int initEventPlaceholderDrawableRes() {
        return R.drawable.ic_placeholder_event_small;
    }

    @Override
    public void onBindViewHolder(@NonNull LineEventListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        checkEventStatus(itemList.get(position), holder);
    }

    /**
     * A click listener is set only when the icon is shown. A recycled holder that hides its icon
     * keeps its old listener, but a hidden view receives no clicks.
     */
    private synchronized void checkEventStatus(Event event, LineEventListViewHolder holder) {
        if (myJoinedEventList.contains(event)) {
            holder.imageJoin.setVisibility(View.GONE);
        } else {
            holder.imageJoin.setVisibility(View.VISIBLE);
            holder.imageJoin.setOnClickListener(v -> joinClickListener.onItemClicked(event));
        }
    }

    @Override
    protected void loadUrl(ImageView imageView, String thumbnail) {
        // The event placeholder shows while the image loads, and the image is center-cropped with
        // corners rounded by the search image radius.
        GlideProvider.loadUrl(imageView.getContext(), thumbnail, imageView,
                RequestOptions.placeholderOf(initEventPlaceholderDrawableRes()),
                GlideProvider.getRoundedCornerCenterCropRequestOption(R.dimen.search_event_image_radius));
    }

    @Override
    public void unbindAdapter() {
        // Remove Realm change listeners and close realm instance
        RealmInteractorImpl.removeAllChangeListeners(realmMyEventsHolder);
        // Runs after the listeners are removed, so no listener is left on results whose Realm is
        // closed.
        RealmInteractorImpl.closeRealmInstance(realm);

        // The adapter must not be bound again after this, because its Realm is closed.
        super.unbindAdapter();
    }
}
