// Framework stand-in.
package com.socio.frame.provider.helper;

import androidx.fragment.app.Fragment;
import com.socio.frame.view.fragment.BaseFragment;

public final class FragmentHelper {
    public static boolean checkBackPressed(Fragment f) { return f instanceof BaseFragment && ((BaseFragment<?, ?>) f).onBackPressed(); }
}
