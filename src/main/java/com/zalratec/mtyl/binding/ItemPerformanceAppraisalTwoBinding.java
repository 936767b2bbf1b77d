/*
 * Declares a view holder for a list row holding a title TextView, a nested RecyclerView, a
 * LinearLayout and a plain View, bound to a nullable TwoInfoEntity. The inflate and bind factories
 * pass the item_performance_appraisal_two layout to DataBindingUtil. setTwoInfo, implemented by a
 * subclass, is how the entity reaches the row. The RecyclerView, LinearLayout and viewLine are
 * public so callers can set adapters, visibility or styling on them directly.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3;

public abstract class ItemPerformanceAppraisalTwoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View viewLine;

  /**
   * The entity last passed to setTwoInfo. It is null until then, and getTwoInfo returns it as is.
   */
  @Bindable
  protected HospitalPerformanceInfoBean3.TwoInfoEntity mTwoInfo;

  /**
   * Takes the four views found by the subclass. Parameter order is not slot order in the bindings
   * array, so the subclass maps each slot explicitly.
   */
  protected ItemPerformanceAppraisalTwoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView,
      TextView titleText, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.viewLine = viewLine;
  }

  /**
   * Implementations store the entity, set the dirty bit and request a rebind. Null is allowed and
   * empties the title on the next pass.
   */
  public abstract void setTwoInfo(
      @Nullable HospitalPerformanceInfoBean3.TwoInfoEntity twoInfo);

  @Nullable
  public HospitalPerformanceInfoBean3.TwoInfoEntity getTwoInfo() {
    return mTwoInfo;
  }

  @NonNull
  public static ItemPerformanceAppraisalTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPerformanceAppraisalTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemPerformanceAppraisalTwoBinding>inflate(inflater, R.layout.item_performance_appraisal_two, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPerformanceAppraisalTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPerformanceAppraisalTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root with attachToRoot false inflates a detached row with no parent-derived layout
    // params.
    return DataBindingUtil.<ItemPerformanceAppraisalTwoBinding>inflate(inflater, R.layout.item_performance_appraisal_two, null, false, component);
  }

  public static ItemPerformanceAppraisalTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPerformanceAppraisalTwoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must already be inflated from item_performance_appraisal_two. The cast narrows the
    // plain ViewDataBinding that bind returns.
    return (ItemPerformanceAppraisalTwoBinding)bind(component, view, R.layout.item_performance_appraisal_two);
  }
}
