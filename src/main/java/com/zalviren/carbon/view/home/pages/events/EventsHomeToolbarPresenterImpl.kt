/*
 * Decides which event and community lists the events home toolbar shows, based on three yes/no
 * checks run against a Realm the presenter holds while a view is attached. attachView opens that
 * Realm and runs the local check at once, while getEventsAndCommunities first loads events from
 * the network and then runs the same check. Both paths feed handleEventListsFetch, which picks the
 * no-data or content state. Two event-bus handlers react to community changes and to requests to
 * open an event, sending the latter either to the home activity or to the view.
 */
package com.zalviren.carbon.view.home.pages.events

import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.model.event.OpenEventInsideEventsHomeEvent
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent
import com.zalviren.carbon.model.event.UpdateCommunityExistenceEvent
import com.zalviren.carbon.model.realm.RealmMyEvents
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.google.common.eventbus.Subscribe
import com.socio.frame.provider.helper.Logger
import com.socio.frame.provider.utils.ListUtils
import com.socio.frame.provider.widget.WorkerDisposableSingleObserver
import com.socio.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.realm.Realm

class EventsHomeToolbarPresenterImpl(private val eventInteractor: EventInteractor) :
    BaseToolbarFragmentPresenterImpl<EventsHomeToolbarView>(),
    EventsHomeToolbarPresenter {

    /**
     * Opened in attachView and released in detachView; hasEvents passes it to each interactor
     * query, so it has to be set before any check runs.
     */
    private var realm: Realm? = null

    override fun attachView(view: EventsHomeToolbarView?, compositeDisposable: CompositeDisposable?) {
        // The Realm is opened before super.attachView and before the first fetch, because the
        // queries built in hasEvents read this field; opening it later would hand them null.
        realm = Realm.getDefaultInstance()
        super.attachView(view, compositeDisposable)
        fetchEventAndCommunityLists()
    }

    override fun detachView(retainInstance: Boolean) {
        RealmInteractorImpl.closeRealmInstance(realm)
        super.detachView(retainInstance)
    }

    private fun fetchEventAndCommunityLists() {
        // This check is local only, with no network call; if it fails, the view is put in the
        // no-data state.
        val d = hasEvents()
                .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, Boolean, Boolean>>(view, false, false) {
                    override fun onSuccess(result: Triple<Boolean, Boolean, Boolean>) {
                        super.onSuccess(result)
                        result.apply {
                            val (hasPastEvents, hasUpcomingEvents, hasCommunities) = this
                            handleEventListsFetch(hasPastEvents, hasUpcomingEvents, hasCommunities)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        this@EventsHomeToolbarPresenterImpl.view.onNoDataState()
                    }
                })
        addDisposable(d)
    }

    /**
     * Fetches events from the API, then re-checks which lists have data.
     */
    override fun getEventsAndCommunities() {
        // getEvents(false) has to complete before hasEvents runs, so the three checks see whatever
        // the network load stored. Unlike the local check, this observer has no onError override,
        // so a failure gets only the base observer's handling and no no-data fallback.
        val d = eventInteractor.getEvents(false)
                .flatMap { hasEvents() }
                .subscribeWith(object : WorkerDisposableSingleObserver<Triple<Boolean, Boolean, Boolean>>(view, true, true) {
                    override fun onSuccess(result: Triple<Boolean, Boolean, Boolean>) {
                        super.onSuccess(result)
                        result.apply {
                            val (hasPastEvents, hasUpcomingEvents, hasCommunities) = this
                            handleEventListsFetch(hasPastEvents, hasUpcomingEvents, hasCommunities)
                        }
                    }
                })
        addDisposable(d)
    }

    /**
     * Check if user has any events or communities
     */
    private fun hasEvents(): Single<Triple<Boolean, Boolean, Boolean>> {
        // zip waits for all three Singles and emits their results in argument order as (past,
        // current-and-upcoming, community); if any one of them errors, the whole result errors.
        return Singles.zip(
                eventInteractor.hasPastEvent(realm),
                eventInteractor.hasCurrentAndUpcomingEvent(realm),
                eventInteractor.hasCommunity(realm)
        )
    }

    /**
     * Check if user has any events or communities.
     * Display events or communities respectively
     *
     * @param hasPastEvents are there past events to display
     * @param hasUpcomingEvents are there current events or upcoming events to display
     * @param hasCommunities are there communities to display
     */
    private fun handleEventListsFetch(hasPastEvents: Boolean, hasUpcomingEvents: Boolean, hasCommunities: Boolean) {
        // Example: (false, true, false) skips the no-data branch, initializes only the
        // current-and-upcoming list and then shows content; (false, false, false) shows the
        // no-data state and initializes nothing.
        if (!hasPastEvents && !hasUpcomingEvents && !hasCommunities) {
            // no data
            view.onNoDataState()
        } else {
            // update adapters
            if (hasPastEvents) {
                view.initPastEventsList()
            }
            if (hasUpcomingEvents) {
                view.initCurrentAndUpcomingEventsList()
            }
            if (hasCommunities) {
                view.initCommunitiesList()
            }
            view.onContentState()
        }
    }

    /**
     * Updates the views when the user's community existence changes.
     */
    @Subscribe
    protected fun handleCommunityExistence(updateCommunityExistenceEvent: UpdateCommunityExistenceEvent) {
        Logger.d(
                TAG,
                String.format(
                        "handleCommunityExistence() called " + "with: updateCommunityExistenceEvent = [%s]",
                        updateCommunityExistenceEvent
                )
        )

        if (view != null) {
            // Only the hasCommunity flag is forwarded, and the event is dropped when no view is
            // attached.
            view.updateViews(updateCommunityExistenceEvent.hasCommunity)
        }
    }

    /**
     * Open an event.
     * Opens the event landing inside home if it's one of the user's events, otherwise opens the event overview.
     */
    @Subscribe
    protected fun handleOpenEventInsideEventHome(openEventInsideEventsHomeEvent: OpenEventInsideEventsHomeEvent) {
        Logger.d(
                TAG,
                String.format(
                        "handleOpenEventInsideEventHome() called with: " + "openEventInsideEventsHomeEvent = [%s]",
                        openEventInsideEventsHomeEvent
                )
        )
        val event = openEventInsideEventsHomeEvent.event
        // check if event exists in user's events too
        val isUserEvent: Boolean = Realm.getDefaultInstance().use { realm ->
            val events = RealmInteractorImpl.getRealmResultsById<Event>(realm, Event::class.java, event.id)
            if (ListUtils.isListNotEmpty(events)) {
                // When several stored Event rows match the id, only the last one is compared. It
                // counts as a user event only if the last RealmMyEvents object exists and has a
                // non-null, non-empty events list that contains that row; every other path falls
                // through to false.
                val lastEvent = events.last()
                lastEvent?.let {
                    RealmInteractorImpl.getLastObject(realm, RealmMyEvents::class.java)?.events?.let { events ->
                        return@use ListUtils.isListNotEmpty(events) && events.contains(lastEvent)
                    }
                }
            }
            false
        }

        // Example: an event whose stored row is in the user's event list posts
        // OpenEventLandingInHomeActivityEvent with its id. Any other event goes to the view's
        // overview, and nothing happens if no view is attached.
        if (isUserEvent) {
            // user event
            // open event landing inside home activity
            eventBusManager.post(OpenEventLandingInHomeActivityEvent(event.id))
        } else {
            view?.openEventOverview(event)
        }
    }
}
