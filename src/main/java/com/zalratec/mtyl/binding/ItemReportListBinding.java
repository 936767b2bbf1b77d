/*
 * Declares the holder class for the item_report_list layout. It exposes the layout's constraint
 * root and four text views as final fields and keeps the bound ReportInfoBean in a bindable field,
 * while setReport is left to a subclass. The static inflate and bind helpers all go through
 * DataBindingUtil with R.layout.item_report_list, and they use the default binding component when
 * none is passed.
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
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean;

public abstract class ItemReportListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView nameText;

  /**
   * Starts null; ReportDetailBinding.setReport stores its argument here before scheduling a
   * rebind, and getReport returns it as is.
   */
  @Bindable
  protected ReportInfoBean report;

  /**
   * The five views are stored exactly as passed. ReportDetailBinding supplies them from its mapped
   * bindings array and passes 0 for _localFieldCount because it observes no fields.
   */
  protected ItemReportListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout, TextView titleText,
      TextView labelText, TextView valueText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.nameText = nameText;
  }

  public abstract void setReport(@Nullable ReportInfoBean report);

  @Nullable
  public ReportInfoBean getReport() {
    return report;
  }

  @NonNull
  public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload falls back to DataBindingUtil's default component when the caller has none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return DataBindingUtil.<ItemReportListBinding>inflate(inflater, R.layout.item_report_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and does not attach, so the new root gets no parent layout
    // parameters.
    return DataBindingUtil.<ItemReportListBinding>inflate(inflater, R.layout.item_report_list, null, false, bindingComponent);
  }

  public static ItemReportListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemReportListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that has already been inflated from item_report_list. The result is cast
    // because the inherited bind returns a general ViewDataBinding.
    return (ItemReportListBinding)bind(bindingComponent, view, R.layout.item_report_list);
  }
}
