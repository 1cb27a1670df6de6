/*
 * Links the fragment's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * wires the join button and location card to onButtonJoinClick and onLocationCardClick through
 * listeners that filter rapid repeat clicks. unbind reverses all of this: it clears each field,
 * removes the click listeners and drops the target, and it can succeed only once.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.gms.maps.MapView;
import com.socio.frame.provider.widget.DescriptionView;
import com.socio.frame.view.helper.MultiStateFrameLayout;

public class EventOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that state to reject a second call.
   */
  private EventOverviewFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View buttonJoinClickView;

  private View locationCardClickView;

  @UiThread
  public EventOverviewFragment_ViewBinding(final EventOverviewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // the wrong type, so a layout change shows up at bind time rather than as a later null field.
    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_event_overview, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.imageEventHeader = Utils.findRequiredViewAsType(source, R.id.image_event_header, "field 'imageEventHeader'", ImageView.class);
    target.imageEventSmall = Utils.findRequiredViewAsType(source, R.id.image_event_small, "field 'imageEventSmall'", ImageView.class);
    target.textEventTitle = Utils.findRequiredViewAsType(source, R.id.text_event_title, "field 'textEventTitle'", TextView.class);
    target.textEventDate = Utils.findRequiredViewAsType(source, R.id.text_event_date, "field 'textEventDate'", TextView.class);
    target.viewJoinContainer = Utils.findRequiredViewAsType(source, R.id.linear_join_container, "field 'viewJoinContainer'", LinearLayout.class);
    // Looked up once as a plain View because it serves both a field and a click method; it is then
    // cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.button_join, "field 'buttonJoin' and method 'onButtonJoinClick'");
    target.buttonJoin = Utils.castView(view, R.id.button_join, "field 'buttonJoin'", Button.class);
    buttonJoinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonJoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_location_container, "field 'viewLocationContainer' and method 'onLocationCardClick'");
    // Assigned as a plain View, matching the field's declared type, so no cast is needed.
    target.viewLocationContainer = view;
    locationCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationCardClick();
      }
    });
    target.textEventPlaceName = Utils.findRequiredViewAsType(source, R.id.text_event_place_name, "field 'textEventPlaceName'", TextView.class);
    target.textEventPlaceAddress = Utils.findRequiredViewAsType(source, R.id.text_event_place_address, "field 'textEventPlaceAddress'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", DescriptionView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventOverviewFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.imageEventHeader = null;
    target.imageEventSmall = null;
    target.textEventTitle = null;
    target.textEventDate = null;
    target.viewJoinContainer = null;
    target.buttonJoin = null;
    target.viewLocationContainer = null;
    target.textEventPlaceName = null;
    target.textEventPlaceAddress = null;
    target.descriptionView = null;
    target.mapView = null;

    // Removing the listeners stops the views from holding on to the fragment through the anonymous
    // listener classes.
    buttonJoinClickView.setOnClickListener(null);
    buttonJoinClickView = null;
    locationCardClickView.setOnClickListener(null);
    locationCardClickView = null;
  }
}
