// Framework stand-in.
package com.socio.frame.provider.widget;

import com.socio.frame.provider.helper.Logger;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class FrameCompletableObserver implements CompletableObserver {
    @Override public void onSubscribe(Disposable d) { }
    @Override public void onComplete() { Logger.d("FrameCompletableObserver", "onComplete()"); }
    @Override public void onError(Throwable e) { Logger.e("FrameCompletableObserver", "onError()", e); }
}
