/*
 * Wires activity_guide_list to its base class. sViewsWithIds maps twelve view ids to slots 1 to
 * 12, mapBindings fills a thirteen-slot array from the inflated tree, and the private constructor
 * casts each slot to the type the base constructor expects. Slot 0 is kept as the
 * CoordinatorLayout root. Nothing in the layout is an expression, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a dirty flag, and no view
 * changes after construction.
 */
package com.belnenex.sender.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnenex.sender.R;

public class ActivityGuideListBindingImpl extends ActivityGuideListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the views with ids follow in field order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.avi_connect, 2);
    sViewsWithIds.put(R.id.bt_connect, 3);
    sViewsWithIds.put(R.id.bt_connect1, 4);
    sViewsWithIds.put(R.id.cl_connect_error, 5);
    sViewsWithIds.put(R.id.cl_welcome, 6);
    sViewsWithIds.put(R.id.et_input_ip, 7);
    sViewsWithIds.put(R.id.iv_setting, 8);
    sViewsWithIds.put(R.id.qr_code_scan, 9);
    sViewsWithIds.put(R.id.recycler_mydevice, 10);
    sViewsWithIds.put(R.id.recycler_view, 11);
    sViewsWithIds.put(R.id.tv_warning_text, 12);
  }

  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public ActivityGuideListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen is one root slot plus the twelve table entries; for example, tv_warning_text at 12
    // is the last index of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityGuideListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the observed-field count, which matches onFieldChange returning false. The slot
    // order here must follow the base constructor's parameter order.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.wang.avi.AVLoadingIndicatorView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings reports true until the first executeBindings
    // clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate; only the dirty flags are cleared.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
