// Framework stand-in.
package com.socio.frame.view.fragment.dialog;

public abstract class SimpleDialogFragment<V, P> extends BaseDialogFragment<V, P> {
    @Override protected P initPresenter() { return null; }
    @Override protected V initBaseView() { return null; }
}
