// Stand-in for the framework's base fragment (template methods, states, navigation, saved variables).
package com.socio.frame.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.socio.frame.model.VariableHolder;
import com.socio.frame.view.activity.BaseActivity;
import com.socio.frame.view.dialog.DialogManager;
import com.socio.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment<V, P> extends Fragment implements BaseFragmentView {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    protected DialogManager dialogManager;
    public int parentBaseContainerId;
    private MultiStateFrameLayout stateLayout;
    private SwipeRefreshLayout refreshLayout;
    private CompositeDisposable compositeDisposable;
    private Unbinder unbinder;
    private boolean paused;

    public abstract static class CoreBuilder<B, T> {
        protected abstract Class<T> initClass();

        public T build() {
            try {
                return initClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + initClass(), e);
            }
        }
    }

    protected abstract P initPresenter();
    protected abstract V initBaseView();
    protected abstract int initLayoutId();
    protected MultiStateFrameLayout initMultiStateLayout() { return null; }
    protected SwipeRefreshLayout initSwipeRefreshLayout() { return null; }
    protected void initDagger() { }
    protected void onResumeOnReturn() { }
    protected List<VariableHolder> willSaveVariables() { return new ArrayList<>(); }
    /** Runs after the bindings and before the presenter is attached. */
    protected void onBaseViewsBound(View view) { }
    public P getPresenter() { return presenter; }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        dialogManager = new DialogManager(context);
        if (parentBaseContainerId == 0) parentBaseContainerId = topContainerId(this);
    }

    /** Container id of the top-most ancestor fragment (the fragment itself when it has no parent). */
    public static int topContainerId(Fragment fragment) {
        while (fragment.getParentFragment() != null) fragment = fragment.getParentFragment();
        return fragment.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VariableHolder.restore(willSaveVariables(), savedInstanceState);
        initDagger();
        presenter = initPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(initLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        stateLayout = initMultiStateLayout();
        refreshLayout = initSwipeRefreshLayout();
        if (refreshLayout != null && this instanceof SwipeRefreshLayout.OnRefreshListener)
            refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        onBaseViewsBound(view);
        compositeDisposable = new CompositeDisposable();
        if (presenter instanceof BaseFragmentPresenter)
            ((BaseFragmentPresenter<V>) presenter).attachView(initBaseView(), compositeDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) onResumeOnReturn();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        VariableHolder.save(willSaveVariables(), outState);
    }

    @Override
    public void onDestroyView() {
        if (presenter instanceof BaseFragmentPresenter) ((BaseFragmentPresenter<?>) presenter).detachView(false);
        if (compositeDisposable != null) compositeDisposable.dispose();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        stateLayout = null;
        refreshLayout = null;
        super.onDestroyView();
    }

    public boolean onBackPressed() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() == 0) return false;
        manager.popBackStack();
        return true;
    }

    @Override public void onContentState() { showState(MultiStateFrameLayout.STATE_CONTENT); }
    @Override public void onErrorState() { showState(MultiStateFrameLayout.STATE_ERROR); }
    @Override public void onNoDataState() { showState(MultiStateFrameLayout.STATE_NO_DATA); }

    /** A pull-to-refresh spinner already shows the load, so the content stays visible then. */
    @Override
    public void onLoadingState() {
        if (refreshLayout == null || !refreshLayout.isRefreshing()) showState(MultiStateFrameLayout.STATE_LOADING);
    }

    private void showState(int state) {
        if (stateLayout != null) stateLayout.setState(state);
        if (refreshLayout != null && state != MultiStateFrameLayout.STATE_LOADING) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSnackbar(String message) {
        showSnackbar(this, message);
    }

    /** Snackbar on the fragment's view; a Toast when there is no view or no parent fit for a Snackbar. */
    public static void showSnackbar(Fragment fragment, String message) {
        String text = message == null ? "" : message;
        try {
            if (fragment.getView() != null) {
                Snackbar.make(fragment.getView(), text, Snackbar.LENGTH_LONG).show();
                return;
            }
        } catch (IllegalArgumentException noSuitableParent) {
            // shown as a toast below
        }
        if (fragment.getContext() != null) Toast.makeText(fragment.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public void showSnackbarError(@StringRes int messageResId) { showSnackbar(getString(messageResId)); }

    public void showToast(@StringRes int messageResId) {
        Toast.makeText(requireContext(), messageResId, Toast.LENGTH_SHORT).show();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        if (fragment != null) getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    protected void addFragmentToParent(int containerId, Fragment fragment) {
        addToActivity(getBaseActivity(), containerId, fragment);
    }

    public static void addToActivity(BaseActivity<?, ?> activity, int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(null).commit();
    }

    protected void activityBackPress() { getBaseActivity().onBackPressed(); }
    protected void finishActivity() { getBaseActivity().finishActivity(); }
    public BaseActivity<?, ?> getBaseActivity() { return (BaseActivity<?, ?>) getActivity(); }
}
