/*
 * Shared base for search result lists: shows events in a vertical list with endless scrolling,
 * where a row click opens the event overview and the join icon starts a join. Join requests go to
 * the presenter in a way chosen by the event's pass type, asking for an access code or checking
 * invite-only access first when needed. hasCommunity and the search subcomponent come from
 * ResultBuilder. hasCommunity is saved with the fragment's variables, and the subcomponent is
 * created on first use if none was given. The no-data and error states share one styled message
 * view.
 */
package com.zalviren.carbon.view.home.pages.events.search.result;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.search.adapter.SearchEventAdapter;
import com.socio.frame.model.VariableHolder;
import com.socio.frame.provider.adapter.BaseRecyclerAdapter;
import com.socio.frame.provider.helper.EndlessScrollListener;
import com.socio.frame.provider.helper.Logger;
import com.socio.frame.provider.helper.ResourceHelper;
import com.socio.frame.provider.utils.KeyboardUtils;
import com.socio.frame.provider.utils.TextUtilsFrame;
import com.socio.frame.provider.widget.OnAsyncSetter;
import com.socio.frame.view.dialog.DialogInputInterface;
import com.socio.frame.view.fragment.BaseFragment;
import com.socio.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class SearchResultListFragment extends EventListFragment<SearchEventAdapter, SearchResultView, SearchResultPresenter>
        implements SearchResultView {

    /**
     * Only picks the no-data title. It is false unless set by the builder, and it is restored from
     * saved variables.
     */
    protected boolean hasCommunity;

    /**
     * May stay null after build. getSearchSubComponent fills it when first needed.
     */
    protected SearchSubComponent searchSubComponent;

    /**
     * Hides the keyboard first, so a join dialog is not covered by the soft keyboard left open
     * from typing the search.
     */
    private BaseRecyclerAdapter.ItemClickListener<Event> joinClickListener = new BaseRecyclerAdapter.ItemClickListener<Event>() {
        @Override
        public void onItemClicked(Event event) {
            KeyboardUtils.hideSoftKeyboard(getBaseActivity());
            executeEventJoin(event);
        }
    };

    @Override
    protected SearchEventAdapter initRecyclerAdapter() {
        // itemClickListener comes from the base fragment and opens the event. The join listener
        // handles only the join icon.
        return new SearchEventAdapter(itemClickListener, joinClickListener);
    }

    @LayoutRes
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_list_line;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        RecyclerView recyclerView = super.initRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hide keyboard once the list starts being dragged
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                }
            }
        });

        return recyclerView;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Each call inflates a separate view, since one view cannot belong to two parents. The
        // no-data and error states get identical no-data screens.
        multiStateFrameLayout.setViewForState(getNoDataView(), MultiStateFrameLayout.STATE_NO_DATA);
        multiStateFrameLayout.setViewForState(getNoDataView(), MultiStateFrameLayout.STATE_ERROR);
        return multiStateFrameLayout;
    }

    @Override
    protected EndlessScrollListener initEndlessScrollListener() {
        return getSimpleEndlessScrollListener();
    }

    @Override
    public void fillItemList(ArrayList<Event> baseItemList) {
        super.fillItemList(baseItemList);
        Logger.d(TAG, "fillItemList() called with: baseItemList = [" + baseItemList + "]");
    }

    @Override
    public void addItemList(ArrayList<Event> baseItemList) {
        super.addItemList(baseItemList);
        Logger.d(TAG, "addItemList() called with: baseItemList = [" + baseItemList + "]");
    }

    @Override
    public void closeSearchScreen() {
        if (getBaseActivity() instanceof HomeActivity) {
            // Press back to go back if fragment under HomeActivity
            activityBackPress();
        } else
            finishActivity();
    }

    @Override
    public void showInviteOnlyDialog(long id, boolean isCommunity) {
        // The first callback handles the update-profile button and the second handles
        // request-access. Request-access opens an input dialog, and proceeding sends the typed
        // message for this id. Cancel only logs.
        EventHelper.showInviteOnlyDialog(dialogManager, isCommunity, view -> {
            Logger.d(TAG, "onClick() update_profile called with: v = [" + view + "]");
            // Update profile button function
            presenter.openMeInEditMode();
        }, view -> {
            Logger.d(TAG, "onClick() request_access called with: v = [" + view + "]");
            // Ask for the access request message
            EventHelper.showRequestAccessDialog(dialogManager, isCommunity, new DialogInputInterface() {
                @Override
                public void onProceedClicked(String input) {
                    Logger.d(TAG, "onProceedClicked() called with: input = [" + input + "]");
                    presenter.sendRequestAccessMessage(input, id, isCommunity);
                }

                @Override
                public void onCancelClicked() {
                    Logger.d(TAG, "onCancelClicked() called");
                }
            });
        });
    }

    /**
     * Called by ResultBuilder.build before the fragment is shown, so the no-data views built later
     * use the right title.
     */
    protected void setHasCommunity(boolean hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    /**
     * An unknown or missing passType does nothing.
     */
    private void executeEventJoin(Event event) {
        String passType = event.getPassType();
        Logger.d(TAG, "onButtonJoinClick() called passType: " + passType);
        // String.valueOf turns a null passType into "null", which matches no case, so the switch
        // does not throw on a missing value.
        switch (String.valueOf(passType)) {
            case "open":
                presenter.joinEvent(event);
                break;
            // Both code-based pass types ask for a code first and join with the typed input.
            case "single":
            case "many":
                EventHelper.showEventCodeDialog(event, input -> {
                    Logger.d(TAG, "onJoinClicked() called with: input = [" + input + "]");
                    presenter.joinEvent(event, input);
                });
                break;
            // The presenter checks access first; a refused event comes back through
            // showInviteOnlyDialog.
            case "invite_only":
                presenter.checkEventJoin(event);
                break;
        }
    }

    @StringRes
    private int getNoDataTitle() {
        // For example, with hasCommunity true the title becomes
        // search_no_data_title_with_community.
        return hasCommunity ?
                R.string.search_no_data_title_with_community :
                R.string.search_no_data_title;
    }

    private View getNoDataView() {
        // Setup No Data Container
        View noDataView = LayoutInflater.from(getContext()).inflate(R.layout.layout_msfl_no_data, multiStateFrameLayout, false);
        TextView noDataMessage = noDataView.findViewById(R.id.txt_msfl_no_data_message);
        // Clears any layout text first. The message is then a bold title line and a plain
        // description line, both in the events no-data color.
        noDataMessage.setText(null);
        noDataMessage.append(TextUtilsFrame.makeColoredText(ResourceHelper.getStringById(getNoDataTitle()),
                ContextCompat.getColor(getContext(), R.color.events_no_data_text_color), Typeface.BOLD));
        noDataMessage.append("\n");
        noDataMessage.append(TextUtilsFrame.makeColoredText(ResourceHelper.getStringById(R.string.search_no_data_description),
                ContextCompat.getColor(getContext(), R.color.events_no_data_text_color), null));
        // Hide default image
        noDataView.findViewById(R.id.img_msfl_no_data_icon).setVisibility(View.GONE);

        return noDataView;
    }

    @Override
    public void openEventDetail(Event event) {
        // The overview is added to the parent container, and the community flag is worked out from
        // the event itself.
        addFragmentToParent(parentBaseContainerId, new EventOverviewFragment.Builder()
                .event(event)
                .eventId(event.getId())
                .isCommunity(EventHelper.isEventCommunity(event))
                .eventsSubComponent(getEventsSubComponent())
                .build());
    }

    @Override
    protected SearchResultView initBaseView() {
        return this;
    }

    @Override
    protected SnapHelper initSnapHelper() {
        // Null means rows scroll freely, with no snapping to items.
        return null;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected boolean isScrollToTop() {
        // Tells the base list to scroll back to the top; from its name, this happens when new
        // results fill the list.
        return true;
    }

    protected void setSearchSubComponent(SearchSubComponent searchSubComponent) {
        this.searchSubComponent = searchSubComponent;
    }

    protected final SearchSubComponent getSearchSubComponent() {
        // Created once from the events subcomponent with a new SearchModule and then cached, so
        // later calls share one instance.
        if (searchSubComponent == null)
            searchSubComponent = getEventsSubComponent().createSearchSubComponent(new SearchModule());
        return searchSubComponent;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();
        // The setter casts back to Boolean, so the saved value must stay a boolean for the restore
        // to work.
        variableHolders.add(new VariableHolder(hasCommunity, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                hasCommunity = (Boolean) object;
            }
        }));
        return variableHolders;
    }

    /**
     * BuilderT is the concrete builder type, so setters return it and chained calls keep the
     * subclass's own setters.
     */
    public abstract static class ResultBuilder<BuilderT extends ResultBuilder, SearchResultListFragmentT extends SearchResultListFragment>
            extends BaseFragment.CoreBuilder<BuilderT, SearchResultListFragmentT> {

        protected boolean hasCommunity;

        protected SearchSubComponent searchSubComponent;

        public BuilderT searchSubComponent(SearchSubComponent searchSubComponent) {
            this.searchSubComponent = searchSubComponent;
            // Unchecked cast; it holds only while BuilderT is the class extending this builder.
            return (BuilderT) this;
        }

        public BuilderT hasCommunity(boolean hasCommunity) {
            this.hasCommunity = hasCommunity;
            return (BuilderT) this;
        }


        @Override
        public SearchResultListFragmentT build() {
            // If a setter is never called, hasCommunity stays false and searchSubComponent stays
            // null, which leads getSearchSubComponent to create one later.
            SearchResultListFragmentT searchResultListFragment = super.build();
            searchResultListFragment.setHasCommunity(hasCommunity);
            searchResultListFragment.setSearchSubComponent(searchSubComponent);
            return searchResultListFragment;
        }
    }
}
