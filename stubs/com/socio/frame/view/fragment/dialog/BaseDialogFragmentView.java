// Stand-in for the framework's base dialog fragment view contract.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentView;

public interface BaseDialogFragmentView extends BaseFragmentView { }
