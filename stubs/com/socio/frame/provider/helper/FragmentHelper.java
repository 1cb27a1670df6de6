// Framework stand-in: fragment back-press helper.
package com.socio.frame.provider.helper;

import androidx.fragment.app.Fragment;
import com.socio.frame.view.fragment.BaseFragment;

public final class FragmentHelper {
    public static boolean checkBackPressed(Fragment fragment) {
        return fragment instanceof BaseFragment && ((BaseFragment<?, ?>) fragment).onBackPressed();
    }
}
