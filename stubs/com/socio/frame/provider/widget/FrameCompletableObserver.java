// Stand-in for the framework's logging CompletableObserver.
package com.socio.frame.provider.widget;

import com.socio.frame.provider.helper.Logger;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class FrameCompletableObserver implements CompletableObserver {
    private static final String TAG = "FrameCompletableObserver";

    public FrameCompletableObserver() {}

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete()");
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError()", e);
    }
}
