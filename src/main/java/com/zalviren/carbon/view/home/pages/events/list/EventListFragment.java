/*
 * Base fragment for event lists. It finds the state layout and the list in the view, then builds
 * the list with a subclass adapter and an optional scroll listener and snap helper. It shows what
 * the presenter delivers through fillItemList or addItemList. Taps go through itemClickListener to
 * openEventDetail. The nested builder copies its flags and subcomponent straight into the new
 * fragment's fields, and getEventsSubComponent creates a subcomponent only when none was supplied.
 */
package com.zalviren.carbon.view.home.pages.events.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.socio.frame.provider.adapter.BaseRecyclerAdapter;
import com.socio.frame.provider.helper.EndlessScrollListener;
import com.socio.frame.provider.manager.EventBusManager;
import com.socio.frame.view.fragment.BaseFragment;
import com.socio.frame.view.helper.MultiStateFrameLayout;
import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.event.OpenEventInsideEventsHomeEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.event.overview.EventOverviewActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.adapter.BaseEventListAdapter;

import java.util.ArrayList;

/**
 * A list of events. Inside the events home ("insider") a tapped event goes to the home through the
 * event bus; elsewhere it opens the event overview.
 */
public abstract class EventListFragment<A extends BaseEventListAdapter<?>, V, P> extends BaseFragment<V, P>
        implements EventListView {

    protected MultiStateFrameLayout multiStateFrameLayout;
    protected RecyclerView recyclerView;
    protected A adapter;
    /**
     * Set by the builder; it decides how openEventDetail routes a tapped event.
     */
    protected boolean isInsider;
    /**
     * When false, onBaseViewsBound removes the item animator, so list changes appear without
     * animation.
     */
    protected boolean isAnimationActive = true;
    /**
     * Either supplied by the builder or created on first use in getEventsSubComponent.
     */
    private EventsSubComponent eventsSubComponent;

    /**
     * Passed to each subclass adapter, so tapping an item opens that event.
     */
    protected BaseRecyclerAdapter.ItemClickListener<Event> itemClickListener = this::openEventDetail;

    protected abstract A initRecyclerAdapter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initMultiStateLayout and initRecyclerView return these fields, so both are assigned
        // before the base class gets control.
        multiStateFrameLayout = view.findViewById(R.id.msfl_event_list);
        recyclerView = view.findViewById(R.id.recycler_event_list);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onBaseViewsBound(View view) {
        // The layout manager is set before initEndlessScrollListener runs, because
        // getSimpleEndlessScrollListener casts it to LinearLayoutManager.
        RecyclerView list = initRecyclerView();
        adapter = initRecyclerAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext(), initLayoutManagerOrientation(), false));
        list.setAdapter(adapter);
        if (!isAnimationActive) list.setItemAnimator(null);
        // A null listener or snap helper from the hooks means the list gets none.
        EndlessScrollListener endlessScrollListener = initEndlessScrollListener();
        if (endlessScrollListener != null) list.addOnScrollListener(endlessScrollListener);
        SnapHelper snapHelper = initSnapHelper();
        if (snapHelper != null) snapHelper.attachToRecyclerView(list);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    protected EndlessScrollListener initEndlessScrollListener() {
        return null;
    }

    // The lists hold every item at once, so reaching the end loads nothing more.
    protected EndlessScrollListener getSimpleEndlessScrollListener() {
        // Reads the layout manager of the recyclerView field, so it only works after
        // onBaseViewsBound has set one.
        return new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }
        };
    }

    protected SnapHelper initSnapHelper() {
        return null;
    }

    protected int initLayoutManagerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * When a subclass returns true, fillItemList jumps back to position 0, the first item, after
     * handing over the new list.
     */
    protected boolean isScrollToTop() {
        return false;
    }

    @Override
    public void fillItemList(ArrayList<Event> events) {
        adapter.setItemList(events);
        if (isScrollToTop()) recyclerView.scrollToPosition(0);
    }

    @Override
    public void addItemList(ArrayList<Event> events) {
        adapter.addItemList(events);
    }

    @Override
    public void openEventDetail(Event event) {
        // Inside the events home the event is posted on the event bus for the home to open.
        // Otherwise the overview activity starts with the event id and whether the event is a
        // community.
        if (isInsider) {
            EventBusManager.getInstance().post(new OpenEventInsideEventsHomeEvent(event));
        } else {
            new EventOverviewActivity.Builder().eventId(event.getId())
                    .isCommunity(EventHelper.isEventCommunity(event)).start(getBaseActivity());
        }
    }

    public EventsSubComponent getEventsSubComponent() {
        // Built from HomeActivity's controller component with a fresh EventsModule and kept, so
        // later calls reuse it.
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent;
    }

    protected void removeSelf() {
        // commitAllowingStateLoss lets the removal go through even after the state has been saved,
        // and the change may then be lost on restore.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // adapter is still null if the view was never bound.
        if (adapter != null) adapter.unbindAdapter();
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    public abstract static class EventListBuilder<B, T extends EventListFragment> extends BaseFragment.CoreBuilder<B, T> {
        private boolean isInsider;
        private boolean isAnimationActive = true;
        private EventsSubComponent eventsSubComponent;

        public B isInsider(boolean isInsider) {
            this.isInsider = isInsider;
            return (B) this;
        }

        public B isAnimationActive(boolean isAnimationActive) {
            this.isAnimationActive = isAnimationActive;
            return (B) this;
        }

        public B eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return (B) this;
        }

        @Override
        public T build() {
            // The base builder creates the fragment; the flags and subcomponent are then written
            // into its fields directly.
            T fragment = super.build();
            EventListFragment<?, ?, ?> list = fragment;
            list.isInsider = isInsider;
            list.isAnimationActive = isAnimationActive;
            list.eventsSubComponent = eventsSubComponent;
            return fragment;
        }
    }
}
