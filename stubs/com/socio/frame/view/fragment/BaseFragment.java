// Framework stand-in.
package com.socio.frame.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.*;
import android.widget.Toast;
import androidx.fragment.app.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import com.google.android.material.snackbar.Snackbar;
import com.socio.frame.model.VariableHolder;
import com.socio.frame.view.activity.BaseActivity;
import com.socio.frame.view.dialog.DialogManager;
import com.socio.frame.view.helper.MultiStateFrameLayout;
import java.util.*;
import butterknife.*;
import io.reactivex.disposables.CompositeDisposable;
import static com.socio.frame.view.helper.MultiStateFrameLayout.*;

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
    protected void onBaseViewsBound(View view) { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogManager = new DialogManager(context);
        if (parentBaseContainerId == 0) parentBaseContainerId = topContainerId(this);
    }

    public static int topContainerId(Fragment f) {
        while (f.getParentFragment() != null) f = f.getParentFragment();
        return f.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VariableHolder.restore(willSaveVariables(), savedInstanceState);
        initDagger();
        presenter = initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(initLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        stateLayout = initMultiStateLayout();
        refreshLayout = initSwipeRefreshLayout();
        if (refreshLayout != null && this instanceof OnRefreshListener) refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        onBaseViewsBound(view);
        compositeDisposable = new CompositeDisposable();
        if (presenter instanceof BaseFragmentPresenter)
            ((BaseFragmentPresenter<V>) presenter).attachView(initBaseView(), compositeDisposable);
    }

    @Override public void onResume() { super.onResume(); if (paused) onResumeOnReturn(); }
    @Override public void onPause() { super.onPause(); paused = true; }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VariableHolder.save(willSaveVariables(), outState);
    }

    @Override
    public void onDestroyView() {
        release(presenter, compositeDisposable, unbinder);
        unbinder = null;
        stateLayout = null;
        refreshLayout = null;
        super.onDestroyView();
    }

    public static void release(Object presenter, CompositeDisposable disposable, Unbinder unbinder) {
        if (presenter instanceof BaseFragmentPresenter) ((BaseFragmentPresenter<?>) presenter).detachView(false);
        if (disposable != null) disposable.dispose();
        if (unbinder != null) unbinder.unbind();
    }

    public boolean onBackPressed() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() == 0) return false;
        manager.popBackStack();
        return true;
    }

    @Override public void onContentState() { showState(STATE_CONTENT); }
    @Override public void onErrorState() { showState(STATE_ERROR); }
    @Override public void onNoDataState() { showState(STATE_NO_DATA); }

    // A pull-to-refresh spinner already shows the load: the content stays.
    @Override public void onLoadingState() { if (refreshLayout == null || !refreshLayout.isRefreshing()) showState(STATE_LOADING); }

    private void showState(int state) {
        if (stateLayout != null) stateLayout.setState(state);
        if (refreshLayout != null && state != STATE_LOADING) refreshLayout.setRefreshing(false);
    }

    @Override public void showSnackbar(String message) { showSnackbar(this, message); }

    public static void showSnackbar(Fragment f, String message) {
        String text = message == null ? "" : message;
        try {
            if (f.getView() != null) {
                Snackbar.make(f.getView(), text, Snackbar.LENGTH_LONG).show();
                return;
            }
        } catch (IllegalArgumentException noSuitableParent) { }
        if (f.getContext() != null) Toast.makeText(f.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public void showSnackbarError(int messageResId) { showSnackbar(getString(messageResId)); }
    public void showToast(int messageResId) { Toast.makeText(requireContext(), messageResId, Toast.LENGTH_SHORT).show(); }

    protected void replaceFragment(int containerId, Fragment fragment) {
        if (fragment != null) getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    protected void addFragmentToParent(int containerId, Fragment fragment) { addToActivity(getBaseActivity(), containerId, fragment); }

    public static void addToActivity(BaseActivity<?, ?> activity, int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(null).commit();
    }

    // A back press while the fragment is still being added waits for that transaction to end.
    protected void activityBackPress() {
        if (isResumed()) getBaseActivity().onBackPressed();
        else new android.os.Handler(android.os.Looper.getMainLooper()).post(getBaseActivity()::onBackPressed);
    }
    protected void finishActivity() { getBaseActivity().finishActivity(); }
    public BaseActivity<?, ?> getBaseActivity() { return (BaseActivity<?, ?>) getActivity(); }
}
