// Stand-in for the framework's base presenter of toolbar fragments.
package com.socio.frame.view.fragment.toolbar;

import com.socio.frame.view.fragment.BaseFragmentPresenterImpl;

public class BaseToolbarFragmentPresenterImpl<V> extends BaseFragmentPresenterImpl<V> { }
