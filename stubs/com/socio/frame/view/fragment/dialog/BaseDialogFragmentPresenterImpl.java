// Framework stand-in.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;

public class BaseDialogFragmentPresenterImpl<V> extends BaseFragmentPresenterImpl<V> implements BaseDialogFragmentPresenter<V> { }
