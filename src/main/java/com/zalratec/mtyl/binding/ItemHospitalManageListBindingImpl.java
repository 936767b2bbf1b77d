/*
 * Fills the index and type text views from a HospitalManageInfoBean on each rebind, tracking
 * pending work in a two-bit dirty word. setHospitalManageInfo marks bit 0 and invalidateAll sets
 * bit 1, and both request a rebind. executeBindings swaps the word to zero under the lock, reads
 * getIndex and getType once from the current bean, and writes both texts. The RecyclerView is
 * located by its id only so the base class can expose it.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean;

public class ItemHospitalManageListBindingImpl extends ItemHospitalManageListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the RecyclerView lacks a binding expression, so it is found by id and placed in slot 3.
    // Slots 1 and 2 hold the index and type texts and slot 0 the root, which gives the size of 4.
    sViewsWithIds.put(R.id.rvIn_hospitalManageActivity, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemHospitalManageListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemHospitalManageListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's order: the list comes from slot 3, the index
    // from slot 1 and the type from slot 2.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.indexText.setTag(null);
    this.typeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending bean bit is dropped, but the full-refresh bit
        // alone still passes the 0x3L test.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero word counts as pending, including the all-ones starting value before the
        // constructor calls invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 1: hospitalManageInfo
    if (1 == variableId) {
      // A variable of the wrong type throws ClassCastException here rather than returning false.
      setHospitalManageInfo((HospitalManageInfoBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHospitalManageInfo(@Nullable HospitalManageInfoBean HospitalManageInfo) {
    this.mHospitalManageInfo = HospitalManageInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every call reports false and triggers no rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String textViewIndexTextInt = null;
    java.lang.String textViewTypeTextExtra = null;
    com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean hospitalManageInfo = mHospitalManageInfo;

    if ((dirtyFlags & 0x3L) != 0) {
        // Both getters are read together, so a null bean leaves both locals null and clears both
        // texts.
        if (hospitalManageInfo != null) {
            // read hospitalManageInfo.index
            textViewIndexTextInt = hospitalManageInfo.getIndex();
            // read hospitalManageInfo.type
            textViewTypeTextExtra = hospitalManageInfo.getType();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Both texts are written whenever either bit is set, even when only one value differs.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indexText, textViewIndexTextInt);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, textViewTypeTextExtra);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): HospitalManageInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
