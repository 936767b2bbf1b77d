/*
 * Abstract binding for the item_total_consume_list layout: it exposes eleven views, among them a
 * RelativeLayout, a RecyclerView and a ConstraintLayout, and one bindable DailyConsumeInfoBean.
 * The static inflate and bind overloads obtain an instance through DataBindingUtil for this layout
 * ID, using the default DataBindingComponent when none is given. What setting the bean does to the
 * views is decided by the subclass.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean;

public abstract class ItemTotalConsumeListBinding extends ViewDataBinding {
  @NonNull
  public final TextView consumeTitleText;

  @NonNull
  public final TextView consumeSubtitleText;

  @NonNull
  public final RelativeLayout dashLineLayout;

  @NonNull
  public final RecyclerView consumeRecyclerView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView extraText;

  /**
   * A ConstraintLayout inside the tree, not the layout's root view; the subclass keeps the root in
   * its own field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Null until set; getDailyConsumeInfo returns whatever the subclass setter last stored.
   */
  @Bindable
  protected DailyConsumeInfoBean dailyConsumeInfo;

  /**
   * Parameter order differs from field declaration order, with rootLayout first; subclasses must
   * pass views in this parameter order.
   */
  protected ItemTotalConsumeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView consumeTitleText, TextView consumeSubtitleText,
      RelativeLayout dashLineLayout, RecyclerView consumeRecyclerView, TextView dateText,
      TextView amountText, TextView noteText, TextView statusText, TextView totalText,
      TextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.consumeTitleText = consumeTitleText;
    this.consumeSubtitleText = consumeSubtitleText;
    this.dashLineLayout = dashLineLayout;
    this.consumeRecyclerView = consumeRecyclerView;
    this.dateText = dateText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.totalText = totalText;
    this.extraText = extraText;
  }

  @Nullable
  public DailyConsumeInfoBean getDailyConsumeInfo() {
    return dailyConsumeInfo;
  }

  public abstract void setDailyConsumeInfo(@Nullable DailyConsumeInfoBean dailyConsumeInfo);

  /**
   * attachToRoot works as in LayoutInflater, and root may be null.
   */
  @NonNull
  public static ItemTotalConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTotalConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemTotalConsumeListBinding>inflate(inflater, R.layout.item_total_consume_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTotalConsumeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ItemTotalConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemTotalConsumeListBinding>inflate(inflater, R.layout.item_total_consume_list, null, false, component);
  }

  public static ItemTotalConsumeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from item_total_consume_list.
   */
  public static ItemTotalConsumeListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemTotalConsumeListBinding)bind(component, view, R.layout.item_total_consume_list);
  }
}
