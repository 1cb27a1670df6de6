// Framework stand-in.
package com.socio.frame.view.fragment;

import io.reactivex.disposables.CompositeDisposable;

public interface BaseFragmentPresenter<V> {
    void attachView(V view, CompositeDisposable compositeDisposable);
    void detachView(boolean retainInstance);
}
