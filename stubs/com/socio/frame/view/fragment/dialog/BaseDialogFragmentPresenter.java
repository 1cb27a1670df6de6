// Stand-in for the framework's base dialog fragment presenter contract.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentPresenter;

public interface BaseDialogFragmentPresenter<V> extends BaseFragmentPresenter<V> { }
