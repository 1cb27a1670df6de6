// Framework stand-in.
package com.socio.frame.view.fragment.toolbar;

import android.view.*;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.socio.frame.view.fragment.BaseFragment;

public abstract class BaseToolbarFragment<V, P> extends BaseFragment<V, P>
        implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;

    protected abstract String initToolbarTitle();
    protected int initToolbarMenuResId() { return -1; }
    protected int initNavigationIconRes() { return 0; }
    protected int initBackStackCountLimitOnBackPress() { return 1; }
    public void onNavigationClick() { }
    @Override public boolean onMenuItemClick(MenuItem item) { return false; }
    @Override public void onRefresh() { }

    @Override
    protected void onBaseViewsBound(View view) {
        super.onBaseViewsBound(view);
        toolbar = findToolbar(view);
        if (toolbar == null) return;
        toolbar.setTitle(initToolbarTitle());
        if (initNavigationIconRes() != 0) {
            toolbar.setNavigationIcon(initNavigationIconRes());
            toolbar.setNavigationOnClickListener(v -> onNavigationClick());
        }
        if (initToolbarMenuResId() != -1) {
            toolbar.inflateMenu(initToolbarMenuResId());
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public void setToolbarTitle(String title) { if (toolbar != null) toolbar.setTitle(title); }
    public void setToolbarTitle(int titleResId) { if (toolbar != null) toolbar.setTitle(titleResId); }

    @Override
    public boolean onBackPressed() {
        FragmentManager manager = getChildFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count == 0 || count < initBackStackCountLimitOnBackPress()) return false;
        manager.popBackStack();
        return true;
    }

    @Override public void onDestroyView() { toolbar = null; super.onDestroyView(); }
}
