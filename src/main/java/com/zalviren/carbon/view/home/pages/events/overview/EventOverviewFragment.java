/*
 * Shows one event's detail screen: header and thumbnail images, title, a date range or community
 * label, a venue card with a static map, an HTML description, and a join button whose action
 * depends on the pass type. The fragment is the view for EventOverviewPresenter. It renders an
 * Event given by its Builder or pushed later through updateEventDetail, while the presenter
 * fetches a missing description, reports attendance and runs join, access and contact requests.
 * Click and map handlers first pass through checkEvent, which leaves the screen when no event is
 * held.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.socio.frame.model.VariableHolder;
import com.socio.frame.provider.helper.Logger;
import com.socio.frame.provider.helper.MapViewOwner;
import com.socio.frame.provider.helper.ResourceHelper;
import com.socio.frame.provider.manager.GlideProvider;
import com.socio.frame.provider.manager.OpenUriProvider;
import com.socio.frame.provider.utils.DateHelper;
import com.socio.frame.provider.utils.EmailChecker;
import com.socio.frame.provider.utils.KeyboardUtils;
import com.socio.frame.provider.utils.NullNumberUtils;
import com.socio.frame.provider.utils.TextUtilsFrame;
import com.socio.frame.provider.widget.DescriptionView;
import com.socio.frame.provider.widget.OnAsyncSetter;
import com.socio.frame.provider.widget.dialog.ActionItem;
import com.socio.frame.view.fragment.BaseFragment;
import com.socio.frame.view.fragment.lifecycle.MapViewFragmentLifecycleCallback;
import com.socio.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.socio.frame.view.helper.MultiStateFrameLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements MapViewOwner so the lifecycle callback built with this fragment can reach the
 * MapView, and OnMapReadyCallback so the map is set up once getMapAsync delivers it.
 */
public class EventOverviewFragment
        extends BaseToolbarFragment<EventOverviewView, EventOverviewPresenter>
        implements EventOverviewView,
        MapViewOwner,
        OnMapReadyCallback {

    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected EventOverviewPresenter presenter;

    /**
     * Passed to the presenter with the attendance check, every join call and the planner contact
     * request; saved and restored through willSaveVariables.
     */
    long eventId;
    @Inject
    protected
    CarbonAnalyticsManager analyticsManager;

    @BindView(R.id.multiStateFrameLayout_event_overview)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.image_event_header)
    protected ImageView imageEventHeader;
    @BindView(R.id.image_event_small)
    protected ImageView imageEventSmall;
    @BindView(R.id.text_event_title)
    protected TextView textEventTitle;
    @BindView(R.id.text_event_date)
    protected TextView textEventDate;
    @BindView(R.id.linear_join_container)
    protected LinearLayout viewJoinContainer;
    @BindView(R.id.button_join)
    protected Button buttonJoin;
    @BindView(R.id.card_location_container)
    protected View viewLocationContainer;
    @BindView(R.id.text_event_place_name)
    protected TextView textEventPlaceName;
    @BindView(R.id.text_event_place_address)
    protected TextView textEventPlaceAddress;
    @BindView(R.id.description_view)
    protected DescriptionView descriptionView;
    @BindView(R.id.map_view)
    protected MapView mapView;

    /**
     * Null until the Builder supplies an event or the presenter calls updateEventDetail;
     * checkEvent treats null as a reason to leave the screen. It is not among the saved variables.
     */
    private Event event;
    /**
     * Created once and then reused, so calling registerMapLifecycle again does not build a second
     * callback.
     */
    private MapViewFragmentLifecycleCallback mapViewFragmentLifecycleCallback;
    private EventsSubComponent eventsSubComponent;
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Sent with the screen name to analytics on each resume.
     */
    private long componentId;
    /**
     * Read by initMultiStateLayout and fillEventDate only; showInviteOnlyDialog uses its own
     * parameter of the same name.
     */
    private boolean isCommunity;


    @Override
    protected EventOverviewPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_overview;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    /**
     * checkEvent also calls this, so a missing event leaves the screen through the same back
     * press.
     */
    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Reads isCommunity, so that flag must already hold its value when the base class asks for
        // the layout.
        int errorTextRes = isCommunity ? R.string.event_overview_error_text_with_community :
                R.string.event_overview_error_text;
        multiStateFrameLayout.setErrorTintColorResId(R.color.black);
        multiStateFrameLayout.setErrorText(errorTextRes);
        return multiStateFrameLayout;
    }


    @Override
    protected void initDagger() {
        super.initDagger();

        // A landing subcomponent exists only when the Builder passed one, and injection then goes
        // through it. Otherwise an events subcomponent is used, created from the home controller
        // component when none was passed in.
        if (eventLandingSubComponent != null) {
            eventLandingSubComponent = getEventLandingSubComponent();
            eventLandingSubComponent.createEventOverviewSubComponent(new EventOverviewModule()).inject(this);
        } else {
            eventsSubComponent = getEventsSubComponent();
            eventsSubComponent.createEventOverviewSubComponent(new EventOverviewModule()).inject(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, so the callback can drive the MapView
        // through getMapView as the fragment moves through its lifecycle.
        registerMapLifecycle();
    }

    private synchronized void registerMapLifecycle() {
        if (mapViewFragmentLifecycleCallback == null)
            mapViewFragmentLifecycleCallback = new MapViewFragmentLifecycleCallback(this);
        // The false flag limits the callback to fragments owned directly by the parent manager,
        // not nested ones.
        getParentFragmentManager().registerFragmentLifecycleCallbacks(mapViewFragmentLifecycleCallback, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the null check, so the presenter is asked about attendance even when no
        // event was supplied and only eventId is known.
        presenter.checkEventIsAttended(event, eventId);
        // Without an event the views stay empty until the presenter calls updateEventDetail.
        if (event != null)
            initView(event);
    }


    /**
     * First render: fills the views and requests the map. updateView repeats the first two steps
     * without requesting the map again, so onMapReady and its marker are set up from this path
     * only.
     */
    private void initView(Event event) {
        fillEventDetail(event);
        setToolbarTitle(event);
        mapView.getMapAsync(this);
    }

    private void updateView(Event event) {
        fillEventDetail(event);
        setToolbarTitle(event);
    }

    private void fillEventDetail(Event event) {
        // A null event switches the screen to the error state instead of filling any view.
        boolean hasEvent = event != null;

        if (hasEvent) {
            GlideProvider.loadUrl(getBaseActivity(), event.getBigPictureUrl(), imageEventHeader,
                    RequestOptions.placeholderOf(R.drawable.ic_placeholder_event));
            GlideProvider.loadUrl(getBaseActivity(), event.getPictureUrl(), imageEventSmall,
                    RequestOptions.placeholderOf(R.drawable.ic_placeholder_event_small),
                    GlideProvider.getRoundedCornerCenterCropRequestOption());
            textEventTitle.setText(event.getName());
            fillEventDate(event);
            fillEventLocation(event);
            fillEventDescription(event);
        } else {
            onErrorState();
        }
    }

    private void fillEventDate(Event event) {
        // Community entries show a fixed label in place of dates.
        if (isCommunity) {
            textEventDate.setText(ResourceHelper.getStringById(R.string.community));
        } else {
            // Hidden first, so the line appears only when both times are valid. For example, a
            // location with a start time but no end time leaves it hidden.
            textEventDate.setVisibility(View.GONE);

            EventLocation location = event.getEventLocation();

            if (location != null) {
                Long startTime = location.getStartTime();
                Long endTime = location.getEndTime();

                if (NullNumberUtils.isValid(startTime) && NullNumberUtils.isValid(endTime)) {
                    // The range is formatted in the location's own timezone.
                    textEventDate.setText(DateHelper.getDateRangeAsString(startTime, endTime,
                            location.getTimezone()));
                    textEventDate.setCompoundDrawablesWithIntrinsicBounds(
                            ResourceHelper.getDrawable(R.drawable.ic_calendar_events), null, null, null);
                    textEventDate.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void fillEventLocation(Event event) {
        // Hidden by default, and shown only for a non-virtual event whose location has a non-empty
        // name.
        viewLocationContainer.setVisibility(View.GONE);

        EventLocation location = event.getEventLocation();

        if (location != null && !EventHelper.isEventVirtual(event)) {
            String locationName = location.getName();

            if (TextUtilsFrame.isNotEmpty(locationName)) {
                textEventPlaceName.setText(locationName);
                viewLocationContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fillEventDescription(Event event) {
        // A description already on the event is shown at once; otherwise the presenter is asked to
        // fetch it.
        if (event.getDescription() != null) {
            updateEventOverview(event.getDescription());
        } else {
            presenter.fetchEventOverview(event);
        }
    }

    @Override
    public void updateEventDetail(Event event) {
        if (this.event != null) {
            updateView(event);
        } else {
            initView(event);
        }

        this.event = event;
    }

    @Override
    public void updateEventOverview(Description description) {
        // A null description leaves the description and address views untouched.
        if (description != null) {
            String descriptionContent = description.getOverview();
            descriptionView.setDescriptionBackgroundColor(R.color.window_background);
            descriptionView.setOverrideWebViewUrlCallback(new DescriptionView.OverrideWebViewUrlCallback() {
                @Override
                public boolean overrideUrl(WebView view, String url) {
                    Logger.d(TAG, "overrideUrl() called with: webView = [" + view + "], url = [" + url + "]");

                    openUriProvider.openUrl(url);
                    return true;
                }
            });
            descriptionView.loadDescription(descriptionContent);

            // Hidden before the check, so a later description without an address clears one shown
            // earlier.
            textEventPlaceAddress.setVisibility(View.GONE);
            String address = description.getAddress();
            if (TextUtilsFrame.isNotEmpty(address)) {
                textEventPlaceAddress.setText(address);
                textEventPlaceAddress.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.card_location_container)
    protected void onLocationCardClick() {
        Logger.d(TAG, "onRelativeLocationClick() called");

        // Leaves the screen instead of acting when no event is held.
        if (!checkEvent()) return;

        EventLocation eventLocation = event.getEventLocation();
        // Latitude, longitude and name are passed as the location's strings, with no parsing here.
        if (eventLocation != null)
            OpenUriProvider.openGoogleMaps(getBaseActivity(), eventLocation.getLatitude(),
                    eventLocation.getLongitude(), eventLocation.getName());
    }

    private void setToolbarTitle(Event event) {
        // The title follows the event's own community type from EventHelper, not the isCommunity
        // flag set by the Builder.
        if (EventHelper.isEventCommunity(event)) {
            setToolbarTitle(ResourceHelper.getStringById(R.string.community_details));

        } else {
            setToolbarTitle(ResourceHelper.getStringById(R.string.event_overview_title));
        }
    }

    /**
     * Shared guard for handlers. With no event it triggers the back navigation and returns false
     * so the caller returns early; with an event it returns true.
     */
    private synchronized boolean checkEvent() {
        if (event == null) {
            onNavigationClick();
            return false;
        } else
            return true;
    }

    @Override
    public void updateButtonJoinVisibility(boolean isNotAttended) {
        Logger.d(TAG, "updateButtonJoinVisibility() called with: isNotAttended = [" + isNotAttended + "]");

        if (!checkEvent()) return;

        // The join area shows when the user has not joined or the event was not fully loaded. For
        // example, isNotAttended false with a fully loaded event keeps it hidden.
        viewJoinContainer.setVisibility(View.GONE);

        if (isNotAttended || !event.isSuccessfullyLoaded())
            viewJoinContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_join)
    protected void onButtonJoinClick() {

        if (!checkEvent()) return;

        // May be null. The switch reads it through String.valueOf, so null becomes the text
        // "null", matches no case, and the switch does not throw.
        String passType = event.getPassType();
        Logger.d(TAG, "onButtonJoinClick() called passType: " + passType);

        // Pass types "single" and "many" ask for an event code first. "open" joins at once, and
        // "invite_only" asks the presenter to check access. Any other value, or none, does nothing.
        switch (String.valueOf(passType)) {
            case "single":
            case "many":
                // The entered code goes with the event and id to the presenter's three-argument
                // joinEvent.
                EventHelper.showEventCodeDialog(event, input -> {
                    Logger.d(TAG, "onJoinClicked() called with: input = [" + input + "]");

                    presenter.joinEvent(event, eventId, input);
                });
                break;

            case "open":
                presenter.joinEvent(event, eventId);
                break;

            case "invite_only":
                presenter.checkEventJoin(event, eventId);
                break;
        }
    }

    @Override
    public void showInviteOnlyDialog(boolean isCommunity) {


        // The first action opens the user's profile in edit mode. The second opens a
        // request-access dialog whose input goes to RequestAccessPostListener with the caller's
        // isCommunity value.
        EventHelper.showInviteOnlyDialog(dialogManager, isCommunity, view -> {
            Logger.d(TAG, "onClick() update_profile called with: v = [" + view + "]");
            presenter.openMeInEditMode();

        }, view -> {
            Logger.d(TAG, "onClick() request_access called with: v = [" + view + "]");

            RequestAccessPostListener requestAccessPostListener = new RequestAccessPostListener(isCommunity);
            EventHelper.showRequestAccessDialog(dialogManager, isCommunity, requestAccessPostListener);
        });
    }

    @Override
    public void closeEventOverviewScreen() {
        // Inside HomeActivity the screen is popped with a back press; in any other host the whole
        // activity is finished.
        if (getBaseActivity() instanceof HomeActivity)
            activityBackPress();
        else
            finishActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResumeOnReturn reports the same screen, so analytics records both a normal resume and
        // a return, each with componentId.
        setScreenName();
    }

    @Override
    protected void onResumeOnReturn() {
        super.onResumeOnReturn();
        setScreenName();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // MapView needs low-memory calls forwarded by its host; the null check covers the time
        // after unbind clears the field.
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Nullable
    @Override
    public MapView getMapView() {
        // Read through MapViewOwner; null once the view bindings are cleared.
        return mapView;
    }

    private void setScreenName() {
        analyticsManager.setComponentScreen(this, componentId, "EventOverviewFragment");
    }

    protected void setEventsSubComponent(EventsSubComponent eventsSubComponent) {
        this.eventsSubComponent = eventsSubComponent;
    }

    /**
     * Created from the home controller component when the Builder passed none, then kept for later
     * calls.
     */
    private EventsSubComponent getEventsSubComponent() {
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(new EventsModule());
        }

        return eventsSubComponent;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity.getHomeControllerComponent().createEventLandingSubComponent(
                    new EventLandingModule());
        }

        return eventLandingSubComponent;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Adds three entries to the base list. Each holds the current value and a setter that
        // writes the restored value back, casting to Long or Boolean because the primitives are
        // boxed when stored. The event and the subcomponents are not saved.
        List<VariableHolder> variableHolders = super.willSaveVariables();
        variableHolders.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void  onObjectResult(Object result) {
                eventId = (Long) result;
            }
        }));
        variableHolders.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void  onObjectResult(Object result) {
                componentId = (Long) result;
            }
        }));
        variableHolders.add(new VariableHolder(isCommunity, new OnAsyncSetter<Object>() {
            @Override
            public void  onObjectResult(Object result) {
                isCommunity = (Boolean) result;
            }
        }));

        return variableHolders;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is set up only when both an event and its location exist; with a location
        // missing it stays blank.
        if (!checkEvent()) return;

        EventLocation eventLocation = event.getEventLocation();
        if (eventLocation != null)
            initMap(googleMap, eventLocation);
    }

    private void initMap(GoogleMap googleMap, @NonNull EventLocation eventLocation) {
        // Gestures are off so the map is a fixed preview; a tap anywhere runs the same handler as
        // the location card.
        googleMap.getUiSettings().setAllGesturesEnabled(false);

        googleMap.setOnMapClickListener((latLng -> onLocationCardClick()));

        String latitudeStr = eventLocation.getLatitude();
        String longitudeStr = eventLocation.getLongitude();

        // Coordinates arrive as strings. When either is empty, only a warning is logged and no
        // marker is placed. Non-empty text that is not a number makes parseDouble throw
        // NumberFormatException.
        if (TextUtilsFrame.isNotEmpty(latitudeStr) && TextUtilsFrame.isNotEmpty(longitudeStr)) {
            double latitude = Double.parseDouble(latitudeStr);
            double longitude = Double.parseDouble(longitudeStr);

            LatLng latLng = new LatLng(latitude, longitude);
            googleMap.addMarker(new MarkerOptions().position(latLng));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
        } else {
            Logger.w(TAG, "initMap: latitude: " + latitudeStr + " or longitude: " + longitudeStr + " is empty");
        }
    }

    /**
     * Collects the screen's inputs. build lets the base builder create the fragment, then copies
     * each value onto it. Unset values keep their defaults: a null event, ids of 0, no
     * subcomponents and isCommunity false.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventOverviewFragment> {

        private Event event;
        private long eventId;
        private EventLandingSubComponent eventLandingSubComponent;
        private EventsSubComponent eventsSubComponent;
        private long componentId;
        private boolean isCommunity;

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder isCommunity(boolean isCommunity) {
            this.isCommunity = isCommunity;
            return this;
        }

        @Override
        protected Class<EventOverviewFragment> initClass() {
            return EventOverviewFragment.class;
        }

        @Override
        public EventOverviewFragment build() {
            EventOverviewFragment fragment = super.build();

            fragment.event = event;
            fragment.eventId = eventId;
            // The subcomponents set here decide which branch initDagger takes.
            fragment.setEventsSubComponent(eventsSubComponent);
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.isCommunity = isCommunity;
            fragment.componentId = componentId;

            return fragment;
        }
    }

    @Override
    protected EventOverviewView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        // Empty here; setToolbarTitle replaces it once an event is rendered.
        return "";
    }

    // Sends the entered e-mail to the planner, or asks again when it is not valid
    private class RequestAccessPostListener implements ActionItem.OnEditTextInputPostListener {
        /**
         * Kept from the dialog's caller so a retried dialog gets the same isCommunity value.
         */
        final boolean isCommunity;

        RequestAccessPostListener(boolean isCommunity) {
            this.isCommunity = isCommunity;
        }

        @Override
        public void OnEditTextInputPost(String input) {
            // Hides the keyboard and trims the input before the e-mail check.
            KeyboardUtils.hideSoftKeyboard(getBaseActivity());
            input = TextUtilsFrame.trim(input);
            if (EmailChecker.isValidEmail(input)) {
                presenter.contactPlanner(eventId, input);
            } else {
                showToast(R.string.valid_email_error);
                // Reopens the same dialog with this listener, so input is asked for again until a
                // valid e-mail is posted.
                EventHelper.showRequestAccessDialog(dialogManager, isCommunity, this);
            }
        }
    }
}
