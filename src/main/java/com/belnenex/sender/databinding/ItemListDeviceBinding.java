/*
 * Binds the item_list_device layout, a ConstraintLayout root holding nine required children. Both
 * inflate overloads inflate that layout and hand the root to bind, and bind can also be called on
 * a view inflated elsewhere. bind looks the children up by ID in a fixed order and, at the first
 * one absent, throws with that ID's resource name. rlItem here is a RelativeLayout child found by
 * ID, distinct from the root.
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnenex.sender.R;

public final class ItemListDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aviItem;

  /**
   * Typed as plain View, so only View-level calls such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View btDelete;

  @NonNull
  public final ImageView btDeleteIcon;

  @NonNull
  public final TextView itemDeviceIp;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final HorizontalScrollView rightScroll;

  /**
   * A child found by ID, not the root; like the other children it must exist in the layout or bind
   * throws.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final View vLineDisplay;

  private ItemListDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aviItem,
      @NonNull View btDelete, @NonNull ImageView btDeleteIcon, @NonNull TextView itemDeviceIp,
      @NonNull TextView itemDeviceName, @NonNull ImageView ivNext,
      @NonNull HorizontalScrollView rightScroll, @NonNull RelativeLayout rlItem,
      @NonNull View vLineDisplay) {
    this.rootView = rootView;
    this.aviItem = aviItem;
    this.btDelete = btDelete;
    this.btDeleteIcon = btDeleteIcon;
    this.itemDeviceIp = itemDeviceIp;
    this.itemDeviceName = itemDeviceName;
    this.ivNext = ivNext;
    this.rightScroll = rightScroll;
    this.rlItem = rlItem;
    this.vLineDisplay = vLineDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id holding the missing view's ID; control reaches the
    // return only when all nine are found.
    missingId: {
      id = R.id.avi_item;
      ImageView aviItem = ViewBindings.findChildViewById(rootView, id);
      if (aviItem == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      View btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_delete_icon;
      ImageView btDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteIcon == null) {
        break missingId;
      }

      id = R.id.item_device_ip;
      TextView itemDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIp == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      TextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.right_scroll;
      HorizontalScrollView rightScroll = ViewBindings.findChildViewById(rootView, id);
      if (rightScroll == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.v_line_display;
      View vLineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (vLineDisplay == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so a
      // missing child is reported before a wrong root type would throw ClassCastException.
      return new ItemListDeviceBinding((ConstraintLayout) rootView, aviItem, btDelete, btDeleteIcon,
          itemDeviceIp, itemDeviceName, ivNext, rightScroll, rlItem, vLineDisplay);
    }
    // Turns the failed ID back into its resource name so the message names the view, for example
    // the name of R.id.v_line_display when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
