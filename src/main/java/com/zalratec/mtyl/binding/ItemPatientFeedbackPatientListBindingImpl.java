/*
 * Shows a patient's name, age, mobile and fill-in time from a PatientFeedbackPatientInfoBean. It
 * keeps the last three views private and passes the name text to the base class. Pending work
 * lives in the two-bit mDirtyFlags: setPatientInfo sets bit 0, invalidateAll sets bit 1, and each
 * requests a rebind. executeBindings takes and clears the bits under the lock, calls the four
 * getters once, and writes all four texts, using nulls when the bean is null. This binding's
 * variable id is 2, so setVariable with id 1 returns false.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean;

public class ItemPatientFeedbackPatientListBindingImpl extends ItemPatientFeedbackPatientListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The container and the two labels have no expressions, so they are found by id and placed in
    // slots 5 to 7. Slot 0 is the root and slots 1 to 4 hold the name, age, mobile and time texts,
    // for 8 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintLayout30, 5);
    sViewsWithIds.put(R.id.textView192, 6);
    sViewsWithIds.put(R.id.textView193, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * The base class does not expose these three views; only executeBindings writes to them.
   */
  @NonNull
  private final android.widget.TextView ageText;
  @NonNull
  private final android.widget.TextView mobileText;
  @NonNull
  private final android.widget.TextView fillInTimeText;

  public ItemPatientFeedbackPatientListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemPatientFeedbackPatientListBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The container comes from slot 5, the labels from slots 6 and 7, and the name from slot 1.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The private views are read from slots 2 to 4 after super returns, and their tags are cleared
    // here one by one.
    this.ageText = (android.widget.TextView) bindings[2];
    this.ageText.setTag(null);
    this.mobileText = (android.widget.TextView) bindings[3];
    this.mobileText.setTag(null);
    this.fillInTimeText = (android.widget.TextView) bindings[4];
    this.fillInTimeText.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2L drops a pending bean bit, but the 0x3L test still triggers a full pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero word, including the all-ones starting value, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 2: patientInfo
    if (2 == variableId) {
      // A variable of the wrong type throws ClassCastException here rather than returning false.
      setPatientInfo((PatientFeedbackPatientInfoBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPatientInfo(@Nullable PatientFeedbackPatientInfoBean PatientInfo) {
    this.mPatientInfo = PatientInfo;
    synchronized(this) {
      // Bit 0 marks the bean as changed; the OR keeps a pending full-refresh bit.
      mDirtyFlags |= 0x1L;
    }
    // Id 2 matches the id that setVariable maps to patientInfo.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this always reports false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock lets a setPatientInfo that arrives mid-pass set a new bit and
      // schedule another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String textViewAgeTextAgeS = null;
    java.lang.String textViewMobileTextMobile = null;
    java.lang.String textViewNameTextName = null;
    java.lang.String textViewFillInTimeTextFillInTime = null;
    com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean patientInfo = mPatientInfo;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null bean leaves all four locals null, so all four texts are cleared.
        if (patientInfo != null) {
            // read patientInfo.ageS
            textViewAgeTextAgeS = patientInfo.getAgeS();
            // read patientInfo.mobile
            textViewMobileTextMobile = patientInfo.getMobile();
            // read patientInfo.fill_in_time
            textViewFillInTimeTextFillInTime = patientInfo.getFill_in_time();
            // read patientInfo.name
            textViewNameTextName = patientInfo.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // All four texts are written together whenever bit 0 or bit 1 is set.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, textViewAgeTextAgeS);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileText, textViewMobileTextMobile);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fillInTimeText, textViewFillInTimeTextFillInTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, textViewNameTextName);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): patientInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
