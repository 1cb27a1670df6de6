// Framework stand-in.
package com.socio.frame.provider.widget;

import com.socio.frame.provider.helper.Logger;
import com.socio.frame.view.fragment.BaseFragmentView;
import io.reactivex.observers.DisposableSingleObserver;

public class WorkerDisposableSingleObserver<T> extends DisposableSingleObserver<T> {
    private final BaseFragmentView stateView;
    private final boolean showLoading, showErrorState;

    public WorkerDisposableSingleObserver(BaseFragmentView view, boolean showLoading, boolean showErrorState) {
        stateView = view;
        this.showLoading = showLoading;
        this.showErrorState = showErrorState;
    }

    @Override protected void onStart() { if (showLoading && stateView != null) stateView.onLoadingState(); }
    @Override public void onSuccess(T result) { Logger.d("WorkerObserver", "onSuccess: " + result); }

    @Override
    public void onError(Throwable e) {
        Logger.e("WorkerObserver", "onError: ", e);
        if (stateView == null) return;
        if (showErrorState) stateView.onErrorState();
        else if (showLoading) stateView.onContentState();
    }
}
