/*
 * Resolves an access code to an event and decides where the user goes next. After the lookup it
 * loads the user's events from a Realm instance, which is opened in attachView and closed in
 * detachView. It then pairs the event with whether the user already attends it. An attended event
 * closes the host screen and posts an event-bus message to open its landing by id. Any other event
 * asks the view to open its overview. OnPurposeException errors are shown on the input field, and
 * all other errors are shown in a snackbar.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog

import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.socio.frame.provider.utils.exception.OnPurposeException
import com.socio.frame.provider.widget.WorkerDisposableSingleObserver
import com.socio.frame.view.fragment.dialog.BaseDialogFragmentPresenterImpl

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import kotlin.Pair

class AccessCodeDialogFragmentPresenterImpl(private val eventInteractor: EventInteractor)
    : BaseDialogFragmentPresenterImpl<AccessCodeDialogFragmentView>(), AccessCodeDialogFragmentPresenter {

    /**
     * Valid only between attachView and detachView, and searchWithAccessCode reads it inside the
     * chain.
     */
    private var realm: Realm? = null

    override fun attachView(view: AccessCodeDialogFragmentView?, subscription: CompositeDisposable?) {
        // The Realm is opened before super.attachView, so it is ready by the time a search can be
        // triggered.
        realm = Realm.getDefaultInstance()
        super.attachView(view, subscription)
    }

    override fun detachView(retainInstance: Boolean) {
        // close realm instance
        RealmInteractorImpl.closeRealmInstance(realm)
        // The Realm is closed before the base detach runs.
        super.detachView(retainInstance)
    }

    override fun searchWithAccessCode(accessCode: String) {
        // The chain is registered through addDisposable, so its lifetime is tied to the
        // presenter's subscriptions. The getMyEvents lookup runs only after the access-code search
        // succeeds.
        addDisposable(eventInteractor.searchWithAccessCode(accessCode)
                .flatMap { event: Event ->
                    eventInteractor.getMyEvents(realm)
                            // check if event exists in my events
                            .flatMap { realmMyEvents -> EventHelper.checkEventIsAttended(event, realmMyEvents) }
                            .flatMap { isMyEvent -> Single.just(Pair(event, isMyEvent)) }
                }
                .subscribeWith(object : WorkerDisposableSingleObserver<Pair<Event, Boolean>>(view, true, false) {
                    override fun onSuccess(result: Pair<Event, Boolean>) {
                        super.onSuccess(result)
                        val event = result.first
                        // The second value is the attended flag that checkEventIsAttended produced
                        // against the user's stored events.
                        if (result.second) {
                            // The event exists close this and open event landing
                            view.closeParentScreen()
                            // Only the event id is posted, and the home activity is left to open
                            // the landing.
                            eventBusManager.post(OpenEventLandingInHomeActivityEvent(event.id))
                        } else
                            view.openEventOverview(event)
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        // The message of an OnPurposeException is shown inline on the field, and
                        // any other error goes to the snackbar.
                        if (error is OnPurposeException)
                            view.showEditTextError(error.message!!)
                        else
                            view.showSnackbar(error.message)
                    }
                })
        )
    }
}
