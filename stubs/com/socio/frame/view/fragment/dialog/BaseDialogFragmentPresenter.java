// Framework stand-in: base dialog presenter.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentPresenter;

public interface BaseDialogFragmentPresenter<V> extends BaseFragmentPresenter<V> { }
