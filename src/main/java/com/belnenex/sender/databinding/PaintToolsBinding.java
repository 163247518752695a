/*
 * Binds the paint_tools layout to typed fields. inflate builds the view tree without attaching it,
 * optionally adds it to a parent, then hands the root to bind. bind looks up the six ImageView
 * children by ID, stops at the first one absent, and wraps the root, which also serves as llTools.
 * Callers use getRoot to place the view and the public fields to wire up the buttons.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class PaintToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBackPro;

  @NonNull
  public final ImageView btnHomePro;

  @NonNull
  public final ImageView btnMin;

  @NonNull
  public final ImageView btnPen;

  @NonNull
  public final ImageView btnScreenCapture;

  @NonNull
  public final ImageView btnTouch;

  /**
   * Same object as rootView, since bind casts the layout root for both.
   */
  @NonNull
  public final LinearLayout llTools;

  private PaintToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBackPro,
      @NonNull ImageView btnHomePro, @NonNull ImageView btnMin, @NonNull ImageView btnPen,
      @NonNull ImageView btnScreenCapture, @NonNull ImageView btnTouch,
      @NonNull LinearLayout llTools) {
    this.rootView = rootView;
    this.btnBackPro = btnBackPro;
    this.btnHomePro = btnHomePro;
    this.btnMin = btnMin;
    this.btnPen = btnPen;
    this.btnScreenCapture = btnScreenCapture;
    this.btnTouch = btnTouch;
    this.llTools = llTools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaintToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaintToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's own root; with true,
    // inflate would return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.paint_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaintToolsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so a break out of this labelled block reaches the
    // throw below with the ID of the first view not found.
    missingId: {
      id = R.id.btn_back_pro;
      ImageView btnBackPro = ViewBindings.findChildViewById(rootView, id);
      if (btnBackPro == null) {
        break missingId;
      }

      id = R.id.btn_home_pro;
      ImageView btnHomePro = ViewBindings.findChildViewById(rootView, id);
      if (btnHomePro == null) {
        break missingId;
      }

      id = R.id.btn_min;
      ImageView btnMin = ViewBindings.findChildViewById(rootView, id);
      if (btnMin == null) {
        break missingId;
      }

      id = R.id.btn_pen;
      ImageView btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btn_screen_capture;
      ImageView btnScreenCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenCapture == null) {
        break missingId;
      }

      id = R.id.btn_touch;
      ImageView btnTouch = ViewBindings.findChildViewById(rootView, id);
      if (btnTouch == null) {
        break missingId;
      }

      // The layout root itself serves as llTools, so the root must be a LinearLayout or this cast
      // throws ClassCastException.
      LinearLayout llTools = (LinearLayout) rootView;

      return new PaintToolsBinding((LinearLayout) rootView, btnBackPro, btnHomePro, btnMin, btnPen,
          btnScreenCapture, btnTouch, llTools);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, for example
    // com.belnenex.sender:id/btn_pen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
