/*
 * Copies seven strings from a PatientFeedbackInfoBean into the feedback row's text views whenever
 * a rebind runs. The constructor maps the layout's sixteen views into an array, hands fifteen of
 * them to the base class, clears the binding tags, and calls invalidateAll so the first pass
 * writes every text. setFeedbackInfo and invalidateAll only mark bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock, calls each bean accessor
 * once, and writes all seven texts, passing nulls when the bean is null.
 */
package com.zalratec.mtyl.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean;

public class ItemPatientFeedbackBindingImpl extends ItemPatientFeedbackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The eight id-only views (the icon, header, four labels and two dividers) take slots 8 to 15.
    // Slots 1 to 7 hold the seven text views that carry expressions and slot 0 the root, for 16
    // slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_type, 8);
    sViewsWithIds.put(R.id.textView188, 9);
    sViewsWithIds.put(R.id.textView189, 10);
    sViewsWithIds.put(R.id.textView190, 11);
    sViewsWithIds.put(R.id.textView119, 12);
    sViewsWithIds.put(R.id.view43, 13);
    sViewsWithIds.put(R.id.view44, 14);
    sViewsWithIds.put(R.id.textView191, 15);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemPatientFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ItemPatientFeedbackBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots do not follow parameter order: headerText comes from slot 12 and fourthLabelText from
    // slot 15, while dateText is slot 1 and titleText slot 2. This pairing is what ties each field
    // to its view.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[14]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags are cleared only on the seven text views with expressions; the id-only views keep
    // whatever tag they have.
    this.returnCountText.setTag(null);
    this.dateText.setTag(null);
    this.departmentText.setTag(null);
    this.doctorText.setTag(null);
    this.resultCountText.setTag(null);
    this.noText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Without this call, none of the seven texts would be written until the first setFeedbackInfo.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero word means a pass is still owed, including the all-ones starting value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 1: feedbackInfo
    if (1 == variableId) {
      // Id 1 is the only id accepted; a wrong type throws ClassCastException rather than returning
      // false.
      setFeedbackInfo((PatientFeedbackInfoBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFeedbackInfo(@Nullable PatientFeedbackInfoBean FeedbackInfo) {
    this.mFeedbackInfo = FeedbackInfo;
    synchronized(this) {
      // Bit 0 marks the bean as changed; the OR keeps a pending full-refresh bit.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners with id 1, the same id that setVariable maps to feedbackInfo.
    notifyPropertyChanged(1);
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
      // Clearing under the lock lets a setFeedbackInfo that arrives mid-pass set a new bit and
      // cause another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String textViewReturnCountTextReturnCountC = null;
    java.lang.String textViewDateTextDateS = null;
    java.lang.String textViewDepartmentTextDepartmentName = null;
    java.lang.String textViewDoctorTextDoctorName = null;
    java.lang.String textViewResultCountTextResultCountC = null;
    java.lang.String textViewNoTextNoC = null;
    java.lang.String textViewTitleTextTitle = null;
    com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean feedbackInfo = mFeedbackInfo;

    if ((dirtyFlags & 0x3L) != 0) {
        // result_countC and return_countC are plain method calls rather than getters; each
        // accessor runs once per pass, and only when the bean is non-null.
        if (feedbackInfo != null) {
            // read feedbackInfo.result_countC()
            textViewResultCountTextResultCountC = feedbackInfo.result_countC();
            // read feedbackInfo.department_name
            textViewDepartmentTextDepartmentName = feedbackInfo.getDepartment_name();
            // read feedbackInfo.dateS
            textViewDateTextDateS = feedbackInfo.getDateS();
            // read feedbackInfo.doctor_name
            textViewDoctorTextDoctorName = feedbackInfo.getDoctor_name();
            // read feedbackInfo.noC
            textViewNoTextNoC = feedbackInfo.getNoC();
            // read feedbackInfo.return_countC()
            textViewReturnCountTextReturnCountC = feedbackInfo.return_countC();
            // read feedbackInfo.title
            textViewTitleTextTitle = feedbackInfo.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // All seven texts are written together whenever bit 0 or bit 1 is set, so a null bean clears
      // every one of them.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnCountText, textViewReturnCountTextReturnCountC);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, textViewDateTextDateS);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentText, textViewDepartmentTextDepartmentName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doctorText, textViewDoctorTextDoctorName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultCountText, textViewResultCountTextResultCountC);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noText, textViewNoTextNoC);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, textViewTitleTextTitle);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): feedbackInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
