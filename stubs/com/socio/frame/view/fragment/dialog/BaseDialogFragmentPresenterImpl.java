// Stand-in for the framework's base dialog fragment presenter.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;

public class BaseDialogFragmentPresenterImpl<V> extends BaseFragmentPresenterImpl<V>
        implements BaseDialogFragmentPresenter<V> { }
