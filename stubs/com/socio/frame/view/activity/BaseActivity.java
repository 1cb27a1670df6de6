// Framework stand-in.
package com.socio.frame.view.activity;

import android.content.*;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.socio.frame.model.VariableHolder;
import java.util.*;

public abstract class BaseActivity<V, P> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;

    public abstract static class CoreBuilder<B, T> {
        protected abstract Class<T> initClass();
        protected Intent addExtras(Intent extras) { return extras; }
        public Intent build(Context context) { return addExtras(new Intent(context, initClass())); }
        public void start(android.app.Activity activity) { activity.startActivity(build(activity)); }
    }

    protected abstract P initPresenter();
    protected abstract V initBaseView();
    protected abstract int initLayoutId();
    protected void initExtras(Bundle extras) { }
    protected void onActivityCreated(Bundle savedInstanceState) { }
    protected List<VariableHolder> willSaveVariables() { return new ArrayList<>(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        initExtras(extras != null ? extras : new Bundle());
        setContentView(initLayoutId());
        VariableHolder.restore(willSaveVariables(), savedInstanceState);
        presenter = initPresenter();
        onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VariableHolder.save(willSaveVariables(), outState);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        if (fragment != null) getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void finishActivity() { finish(); }
}
