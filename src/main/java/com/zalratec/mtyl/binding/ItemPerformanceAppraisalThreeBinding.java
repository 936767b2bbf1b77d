/*
 * Declares a view holder for one list row with two TextViews, nameText and valueText, and one
 * nullable bound variable of type ThreeInfoEntity. Callers get an instance from an inflate or bind
 * factory, which passes the item_performance_appraisal_three layout to DataBindingUtil. They then
 * call setThreeInfo. The implementing subclass stores the entity and copies its fields into the
 * two views on the next binding pass. The view fields are final and set once in the constructor,
 * so they always point at the views of this one inflated row.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3;

public abstract class ItemPerformanceAppraisalThreeBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity mThreeInfo;

  /**
   * Receives the two views already found in the inflated layout. _localFieldCount tells the base
   * class how many observable fields the subclass watches.
   */
  protected ItemPerformanceAppraisalThreeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView nameText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.valueText = valueText;
  }

  /**
   * Implementations store the entity, mark it dirty and schedule a rebind. Null is accepted and
   * leaves both views empty after the next pass.
   */
  public abstract void setThreeInfo(
      @Nullable HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity threeInfo);

  @Nullable
  public HospitalPerformanceInfoBean3.TwoInfoEntity.ThreeInfoEntity getThreeInfo() {
    return mThreeInfo;
  }

  @NonNull
  public static ItemPerformanceAppraisalThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default DataBindingComponent set on DataBindingUtil is
    // used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPerformanceAppraisalThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemPerformanceAppraisalThreeBinding>inflate(inflater, R.layout.item_performance_appraisal_three, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPerformanceAppraisalThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPerformanceAppraisalThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root with attachToRoot false gives a detached row whose layout params do not come
    // from any parent. Use the four-argument form inside a RecyclerView adapter.
    return DataBindingUtil.<ItemPerformanceAppraisalThreeBinding>inflate(inflater, R.layout.item_performance_appraisal_three, null, false, component);
  }

  public static ItemPerformanceAppraisalThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPerformanceAppraisalThreeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_performance_appraisal_three. The cast is needed
    // because the base bind returns a plain ViewDataBinding.
    return (ItemPerformanceAppraisalThreeBinding)bind(component, view, R.layout.item_performance_appraisal_three);
  }
}
