// Stand-in for the framework's base activity presenter contract.
package com.socio.frame.view.activity;

public interface BaseActivityPresenter<V> { }
