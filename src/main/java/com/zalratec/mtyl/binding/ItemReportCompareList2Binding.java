/*
 * Declares a view holder for a list row with a CheckBox and a label TextView, bound to a nullable
 * ReportInfoBean. Instances come from the inflate or bind factories, which give the
 * item_report_compare_list2 layout to DataBindingUtil. setReport is left to a subclass, which
 * stores the bean and schedules the views' update. Both views are public final fields, so callers
 * can read or change the CheckBox state directly.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean;

public abstract class ItemReportCompareList2Binding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView label;

  /**
   * The bean last passed to setReport. It is null until then, and getReport returns it as is.
   */
  @Bindable
  protected ReportInfoBean mReport;

  /**
   * Receives the CheckBox and label already located in the inflated layout, plus the observable
   * field count for the base class.
   */
  protected ItemReportCompareList2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.label = label;
  }

  /**
   * Null is accepted here, so implementations must handle a missing report when they bind.
   */
  public abstract void setReport(@Nullable ReportInfoBean report);

  @Nullable
  public ReportInfoBean getReport() {
    return mReport;
  }

  @NonNull
  public static ItemReportCompareList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReportCompareList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemReportCompareList2Binding>inflate(inflater, R.layout.item_report_compare_list2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportCompareList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReportCompareList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates a detached row: null root and attachToRoot false give no parent layout params.
    return DataBindingUtil.<ItemReportCompareList2Binding>inflate(inflater, R.layout.item_report_compare_list2, null, false, component);
  }

  public static ItemReportCompareList2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemReportCompareList2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_report_compare_list2, casting the plain
    // ViewDataBinding that bind returns.
    return (ItemReportCompareList2Binding)bind(component, view, R.layout.item_report_compare_list2);
  }
}
