/*
 * Binding type for the item_patient_feedback layout. It gives typed access to an icon, twelve text
 * views and two divider views, and holds one bindable PatientFeedbackInfoBean. The inflate
 * overloads differ only in whether a parent and a DataBindingComponent are supplied, with
 * DataBindingUtil's default component filled in when none is given. bind wraps a view already
 * inflated from the same layout. The bean is set through the abstract setFeedbackInfo; the
 * implementation fills seven of the text views from it and leaves the icon, header, labels and
 * dividers unwritten.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean;

public abstract class ItemPatientFeedbackBinding extends ViewDataBinding {
  /**
   * executeBindings never writes typeIcon, headerText, the four label texts or the two dividers,
   * so any change to them has to go through these fields.
   */
  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final TextView thirdLabelText;

  @NonNull
  public final TextView fourthLabelText;

  @NonNull
  public final TextView returnCountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView departmentText;

  @NonNull
  public final TextView doctorText;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final TextView noText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  /**
   * Last bean passed to setFeedbackInfo; null until then.
   */
  @Bindable
  protected PatientFeedbackInfoBean mFeedbackInfo;

  /**
   * Takes fifteen views in field order; the subclass reads each one from a fixed slot of its
   * bindings array, so reordering these parameters breaks that pairing.
   */
  protected ItemPatientFeedbackBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView typeIcon, TextView headerText, TextView labelText,
      TextView secondLabelText, TextView thirdLabelText, TextView fourthLabelText,
      TextView returnCountText, TextView dateText, TextView departmentText, TextView doctorText,
      TextView resultCountText, TextView noText, TextView titleText, View dividerFirst,
      View dividerSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeIcon = typeIcon;
    this.headerText = headerText;
    this.labelText = labelText;
    this.secondLabelText = secondLabelText;
    this.thirdLabelText = thirdLabelText;
    this.fourthLabelText = fourthLabelText;
    this.returnCountText = returnCountText;
    this.dateText = dateText;
    this.departmentText = departmentText;
    this.doctorText = doctorText;
    this.resultCountText = resultCountText;
    this.noText = noText;
    this.titleText = titleText;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
  }

  public abstract void setFeedbackInfo(@Nullable PatientFeedbackInfoBean feedbackInfo);

  @Nullable
  public PatientFeedbackInfoBean getFeedbackInfo() {
    return mFeedbackInfo;
  }

  @NonNull
  public static ItemPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true the inflated view
    // is added to root.
    return DataBindingUtil.<ItemPatientFeedbackBinding>inflate(inflater, R.layout.item_patient_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.<ItemPatientFeedbackBinding>inflate(inflater, R.layout.item_patient_feedback, null, false, component);
  }

  public static ItemPatientFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPatientFeedbackBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from item_patient_feedback.
    return (ItemPatientFeedbackBinding)bind(component, view, R.layout.item_patient_feedback);
  }
}
