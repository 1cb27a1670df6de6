// Framework stand-in.
package com.socio.frame.view.fragment.dialog;

import com.socio.frame.view.fragment.BaseFragmentView;

public interface BaseDialogFragmentView extends BaseFragmentView { }
