/*
 * Loads one event for the landing screen and, in a second subscription, its component list,
 * fetching each component's content and passing it to the view. Both subscriptions start in
 * attachView and are registered through addDisposable.
 */
package com.zalviren.carbon.view.home.pages.events.landing

import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.socio.frame.provider.widget.WorkerDisposableSingleObserver
import com.socio.frame.view.fragment.BaseFragmentPresenterImpl
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the event and its components, then each component's content.
 */
class EventLandingPresenter(private val eventInteractor: EventInteractor, private val eventId: Long) :
    BaseFragmentPresenterImpl<EventLandingView>() {

    override fun attachView(view: EventLandingView?, compositeDisposable: CompositeDisposable?) {
        super.attachView(view, compositeDisposable)
        addDisposable(eventInteractor.getEvent(eventId)
            .subscribeWith(object : WorkerDisposableSingleObserver<Event>(view, true, true) {
                override fun onSuccess(event: Event) {
                    super.onSuccess(event)
                    // Reads the presenter's view when the result arrives, not the view passed to
                    // attachView, so nothing is shown once it is null.
                    this@EventLandingPresenter.view?.showEvent(event)
                }
            }))
        // Components are fetched one after another in list order, and each is shown as soon as its
        // content arrives. An empty list shows nothing. The first failure ends the stream in the
        // error state and leaves earlier components on screen.
        addDisposable(eventInteractor.getComponents(eventId)
            .flattenAsObservable { it }
            .concatMapSingle { eventInteractor.executeFetchingComponent(it) }
            .subscribe({ this.view?.run { onContentState(); showComponent(it) } }, { this.view?.onErrorState() }))
    }
}
