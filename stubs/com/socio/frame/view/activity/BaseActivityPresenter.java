// Framework stand-in: base activity presenter.
package com.socio.frame.view.activity;

public interface BaseActivityPresenter<V> { }
