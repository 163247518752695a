/*
 * Holds the twelve views of the activity_guide_list layout as public final fields and offers
 * static inflate and bind factories for that layout. The constructor hands the component, root and
 * observed-field count to ViewDataBinding, then only stores the views it is given. The inflate
 * overloads route through ViewDataBinding.inflateInternal and the bind overloads through
 * ViewDataBinding.bind, all with R.layout.activity_guide_list. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.belnenex.sender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import com.belnenex.sender.R;

/**
 * Data binding base for activity_guide_list: the receiver search and connect screen.
 */
public abstract class ActivityGuideListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AVLoadingIndicatorView aviConnect;

  @NonNull
  public final TextView btConnect;

  @NonNull
  public final TextView btConnect1;

  @NonNull
  public final ConstraintLayout clConnectError;

  @NonNull
  public final ConstraintLayout clWelcome;

  @NonNull
  public final EditText etInputIp;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView qrCodeScan;

  @NonNull
  public final RecyclerView recyclerMydevice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvWarningText;

  /**
   * Arguments are stored by position. ivSetting and qrCodeScan share a type, as do the two
   * RecyclerViews and the three TextViews, so a caller that swaps them compiles and runs but wires
   * the wrong view to each field.
   */
  protected ActivityGuideListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, AVLoadingIndicatorView aviConnect, TextView btConnect, TextView btConnect1, ConstraintLayout clConnectError, ConstraintLayout clWelcome, EditText etInputIp, ImageView ivSetting, ImageView qrCodeScan, RecyclerView recyclerMydevice, RecyclerView recyclerView, TextView tvWarningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.aviConnect = aviConnect;
    this.btConnect = btConnect;
    this.btConnect1 = btConnect1;
    this.clConnectError = clConnectError;
    this.clWelcome = clWelcome;
    this.etInputIp = etInputIp;
    this.ivSetting = ivSetting;
    this.qrCodeScan = qrCodeScan;
    this.recyclerMydevice = recyclerMydevice;
    this.recyclerView = recyclerView;
    this.tvWarningText = tvWarningText;
  }

  @NonNull
  public static ActivityGuideListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so the four-argument overload does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideListBinding>inflateInternal(inflater, R.layout.activity_guide_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attach is false, so the layout comes back detached for the caller to
    // place.
    return ViewDataBinding.<ActivityGuideListBinding>inflateInternal(inflater, R.layout.activity_guide_list, null, false, component);
  }

  public static ActivityGuideListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_guide_list layout, because
    // ViewDataBinding.bind looks up the binding by that layout id.
    return (ActivityGuideListBinding)bind(component, view, R.layout.activity_guide_list);
  }
}
