// Framework stand-in.
package com.socio.frame.view.fragment.toolbar;

import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;

public class BaseToolbarFragmentPresenterImpl<V> extends BaseFragmentPresenterImpl<V> { }
