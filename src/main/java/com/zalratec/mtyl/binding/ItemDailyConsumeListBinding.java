/*
 * Abstract binding for the item_daily_consume_list layout, holding four TextViews and one bindable
 * DailyConsumeInfoBean.InfoBean variable. The inflate overloads create the layout through
 * DataBindingUtil, the bind overloads wrap a view already inflated from it, and overloads without
 * a component use the default one. Writing the variable into the views is done by the subclass
 * through setInfoBean.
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
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean;

public abstract class ItemDailyConsumeListBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView priceText;

  /**
   * Null until setInfoBean runs; getInfoBean returns the stored reference unchanged.
   */
  @Bindable
  protected DailyConsumeInfoBean.InfoBean infoBean;

  /**
   * Receives views already found by the subclass; the local field count is passed unchanged to
   * ViewDataBinding.
   */
  protected ItemDailyConsumeListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView nameText, TextView numText, TextView unitText,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.numText = numText;
    this.unitText = unitText;
    this.priceText = priceText;
  }

  @Nullable
  public DailyConsumeInfoBean.InfoBean getInfoBean() {
    return infoBean;
  }

  public abstract void setInfoBean(@Nullable DailyConsumeInfoBean.InfoBean infoBean);

  /**
   * As with LayoutInflater, root supplies layout parameters even when attachToRoot is false, and
   * the row is added to root only when it is true.
   */
  @NonNull
  public static ItemDailyConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDailyConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemDailyConsumeListBinding>inflate(inflater, R.layout.item_daily_consume_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout parameters apply and the caller must attach the
   * root view.
   */
  @NonNull
  public static ItemDailyConsumeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDailyConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemDailyConsumeListBinding>inflate(inflater, R.layout.item_daily_consume_list, null, false, component);
  }

  public static ItemDailyConsumeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from item_daily_consume_list.
   */
  public static ItemDailyConsumeListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemDailyConsumeListBinding)bind(component, view, R.layout.item_daily_consume_list);
  }
}
