// Framework stand-in.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentPresenter;

public interface BaseDialogFragmentPresenter<V> extends BaseFragmentPresenter<V> { }
