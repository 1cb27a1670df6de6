// Framework stand-in.
package com.socio.frame.view.fragment;

import com.socio.frame.provider.manager.EventBusManager;
import io.reactivex.disposables.*;

public class BaseFragmentPresenterImpl<V> implements BaseFragmentPresenter<V> {
    protected final String TAG = getClass().getSimpleName();
    protected EventBusManager eventBusManager = EventBusManager.getInstance();
    protected V view;
    private CompositeDisposable disposables;

    @Override
    public void attachView(V view, CompositeDisposable compositeDisposable) {
        this.view = view;
        disposables = compositeDisposable != null ? compositeDisposable : new CompositeDisposable();
        eventBusManager.register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        eventBusManager.unregister(this);
        if (disposables != null) disposables.clear();
        view = null;
    }

    public V getView() { return view; }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }
}
