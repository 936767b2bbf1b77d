/*
 * Binding type for item_patient_feedback_patient_list. It exposes a container layout, two label
 * texts and a name text, and holds one bindable PatientFeedbackPatientInfoBean. The inflate and
 * bind overloads all resolve to that layout, filling in DataBindingUtil's default component when
 * none is passed. The age, mobile and fill-in time text views are not fields of this type, so
 * callers change them only by setting the bean through the abstract setPatientInfo.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean;

public abstract class ItemPatientFeedbackPatientListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView nameText;

  /**
   * Last bean passed to setPatientInfo; null until then.
   */
  @Bindable
  protected PatientFeedbackPatientInfoBean mPatientInfo;

  /**
   * Stores the four views the subclass takes from its bindings array; the parameter order must
   * match that mapping.
   */
  protected ItemPatientFeedbackPatientListBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout containerLayout, TextView firstLabel,
      TextView secondLabel, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.nameText = nameText;
  }

  public abstract void setPatientInfo(@Nullable PatientFeedbackPatientInfoBean patientInfo);

  @Nullable
  public PatientFeedbackPatientInfoBean getPatientInfo() {
    return mPatientInfo;
  }

  @NonNull
  public static ItemPatientFeedbackPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPatientFeedbackPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true the inflated view
    // is added to root.
    return DataBindingUtil.<ItemPatientFeedbackPatientListBinding>inflate(inflater, R.layout.item_patient_feedback_patient_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPatientFeedbackPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPatientFeedbackPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.<ItemPatientFeedbackPatientListBinding>inflate(inflater, R.layout.item_patient_feedback_patient_list, null, false, component);
  }

  public static ItemPatientFeedbackPatientListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPatientFeedbackPatientListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from item_patient_feedback_patient_list.
    return (ItemPatientFeedbackPatientListBinding)bind(component, view, R.layout.item_patient_feedback_patient_list);
  }
}
