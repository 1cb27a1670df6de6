// Framework stand-in.
package com.socio.frame.view.activity;

public abstract class SimpleActivity<V, P> extends BaseActivity<V, P> {
    @Override protected P initPresenter() { return null; }
    @Override protected V initBaseView() { return null; }
}
