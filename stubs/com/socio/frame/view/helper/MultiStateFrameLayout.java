// Framework stand-in.
package com.socio.frame.view.helper;

import android.content.Context;
import android.util.*;
import android.view.*;
import android.widget.*;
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

    // Default views: a TextView for error and no data, a ProgressBar for loading.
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

    public void setErrorText(int textResId) {
        if (getView(STATE_ERROR) instanceof TextView) ((TextView) getView(STATE_ERROR)).setText(textResId);
    }

    public void setErrorTintColorResId(int colorResId) {
        if (getView(STATE_ERROR) instanceof TextView)
            ((TextView) getView(STATE_ERROR)).setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
