// Framework stand-in.
package com.socio.frame.view.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.*;
import androidx.fragment.app.*;
import com.socio.frame.model.VariableHolder;
import com.socio.frame.view.activity.BaseActivity;
import com.socio.frame.view.dialog.DialogManager;
import com.socio.frame.view.fragment.*;
import com.socio.frame.view.helper.MultiStateFrameLayout;
import java.util.*;
import butterknife.*;
import io.reactivex.disposables.CompositeDisposable;
import static com.socio.frame.view.helper.MultiStateFrameLayout.*;

public abstract class BaseDialogFragment<V, P> extends DialogFragment implements BaseDialogFragmentView {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    protected DialogManager dialogManager;
    public int parentBaseContainerId;
    private MultiStateFrameLayout stateLayout;
    private CompositeDisposable compositeDisposable;
    private Unbinder unbinder;

    public abstract static class CoreBuilder<B, T> extends BaseFragment.CoreBuilder<B, T> { }

    protected abstract P initPresenter();
    protected abstract V initBaseView();
    protected abstract int initLayoutId();
    protected int initDialogStyle() { return 0; }
    protected MultiStateFrameLayout initMultiStateLayout() { return null; }
    protected void initDagger() { }
    protected List<VariableHolder> willSaveVariables() { return new ArrayList<>(); }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogManager = new DialogManager(context);
        if (parentBaseContainerId == 0) parentBaseContainerId = BaseFragment.topContainerId(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, initDialogStyle());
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
        compositeDisposable = new CompositeDisposable();
        if (presenter instanceof BaseFragmentPresenter)
            ((BaseFragmentPresenter<V>) presenter).attachView(initBaseView(), compositeDisposable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VariableHolder.save(willSaveVariables(), outState);
    }

    @Override
    public void onDestroyView() {
        BaseFragment.release(presenter, compositeDisposable, unbinder);
        unbinder = null;
        stateLayout = null;
        super.onDestroyView();
    }

    @Override public void onContentState() { showState(STATE_CONTENT); }
    @Override public void onErrorState() { showState(STATE_ERROR); }
    @Override public void onNoDataState() { showState(STATE_NO_DATA); }
    @Override public void onLoadingState() { showState(STATE_LOADING); }
    @Override public void showSnackbar(String message) { BaseFragment.showSnackbar(this, message); }
    private void showState(int state) { if (stateLayout != null) stateLayout.setState(state); }

    protected void addFragmentToParent(int containerId, Fragment fragment) {
        BaseFragment.addToActivity(getBaseActivity(), containerId, fragment);
    }

    public BaseActivity<?, ?> getBaseActivity() { return (BaseActivity<?, ?>) getActivity(); }
}
