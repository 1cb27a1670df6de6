// Framework stand-in: FrameLayout showing content, error, loading or no-data views.
package com.socio.frame.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class MultiStateFrameLayout extends FrameLayout {
    public static final int STATE_CONTENT = 0, STATE_ERROR = 1, STATE_LOADING = 2, STATE_NO_DATA = 4;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private int state = STATE_CONTENT;

    public MultiStateFrameLayout(Context context) { super(context); }
    public MultiStateFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewForState(View view, int state) {
        View old = stateViews.get(state);
        if (old != null) removeView(old);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(register(view, state));
    }

    private View register(View view, int state) {
        stateViews.put(state, view);
        view.setVisibility(state == this.state ? VISIBLE : GONE);
        return view;
    }

    // The registered view, else a default one (error, no data: TextView; loading: ProgressBar).
    public View getView(int state) {
        View view = stateViews.get(state);
        if (view == null && (state == STATE_ERROR || state == STATE_LOADING || state == STATE_NO_DATA))
            addView(view = register(state == STATE_LOADING ? new ProgressBar(getContext()) : new TextView(getContext()), state),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    public void setState(int state) {
        this.state = state;
        View shown = getView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((stateViews.indexOfValue(child) >= 0 ? child == shown : state == STATE_CONTENT) ? VISIBLE : GONE);
        }
    }

    public int getState() { return state; }

    public void setErrorText(@StringRes int textResId) {
        View view = getView(STATE_ERROR);
        if (view instanceof TextView) ((TextView) view).setText(textResId);
    }

    public void setErrorTintColorResId(@ColorRes int colorResId) {
        View view = getView(STATE_ERROR);
        if (view instanceof TextView) ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
