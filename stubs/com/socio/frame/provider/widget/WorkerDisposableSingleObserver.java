// Stand-in for the framework's Single observer that drives a view's loading and error states.
package com.socio.frame.provider.widget;

import com.socio.frame.provider.helper.Logger;
import com.socio.frame.view.fragment.BaseFragmentView;

import io.reactivex.observers.DisposableSingleObserver;

public class WorkerDisposableSingleObserver<T> extends DisposableSingleObserver<T> {
    private static final String LOG_TAG = "WorkerObserver";
    private final BaseFragmentView stateView;
    private final boolean showLoading;
    private final boolean showErrorState;

    public WorkerDisposableSingleObserver(BaseFragmentView view, boolean showLoading, boolean showErrorState) {
        this.stateView = view;
        this.showLoading = showLoading;
        this.showErrorState = showErrorState;
    }

    @Override
    protected void onStart() { if (showLoading && stateView != null) stateView.onLoadingState(); }

    @Override
    public void onSuccess(T result) { Logger.d(LOG_TAG, "onSuccess: " + result); }

    @Override
    public void onError(Throwable e) {
        Logger.e(LOG_TAG, "onError: ", e);
        if (stateView == null) return;
        if (showErrorState) stateView.onErrorState();
        else if (showLoading) stateView.onContentState();
    }
}
