/*
 * Connects a search result row's join icon to the row view it was built from, and clears the field
 * on unbind. Each instance serves one binding, and a second unbind throws.
 */
package com.zalviren.carbon.view.home.pages.events.search.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class LineEventListViewHolder_ViewBinding implements Unbinder {
  private LineEventListViewHolder target;

  @UiThread
  public LineEventListViewHolder_ViewBinding(LineEventListViewHolder target, View source) {
    this.target = target;

    // The row layout has to hold an ImageView with id image_join, or binding throws.
    target.imageJoin = Utils.findRequiredViewAsType(source, R.id.image_join, "field 'imageJoin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineEventListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.imageJoin = null;
  }
}
