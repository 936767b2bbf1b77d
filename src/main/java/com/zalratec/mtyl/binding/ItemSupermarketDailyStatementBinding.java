/*
 * Abstract data binding for the item_supermarket_daily_statement layout: four TextViews as public
 * final fields plus one bindable SupermarketDailyStatementInfoBean that a subclass writes into
 * them. The static inflate and bind overloads all go through DataBindingUtil or
 * ViewDataBinding.bind with this layout id, defaulting to the global binding component.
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
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketDailyStatementInfoBean;

public abstract class ItemSupermarketDailyStatementBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvRemark;

  /**
   * Null until a subclass stores a bean; the getter returns this reference as is.
   */
  @Bindable
  protected SupermarketDailyStatementInfoBean mDailyStatementInfo;

  /**
   * All four views are TextViews, so their order alone decides which field gets which view; a swap
   * still compiles.
   */
  protected ItemSupermarketDailyStatementBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView tvName, TextView tvBalance, TextView tvAmount,
      TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvBalance = tvBalance;
    this.tvAmount = tvAmount;
    this.tvRemark = tvRemark;
  }

  /**
   * Null is accepted; implementations pick which views show which bean values.
   */
  public abstract void setDailyStatementInfo(@Nullable SupermarketDailyStatementInfoBean dailyStatementInfo);

  @Nullable
  public SupermarketDailyStatementInfoBean getDailyStatementInfo() {
    return mDailyStatementInfo;
  }

  @NonNull
  public static ItemSupermarketDailyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's global default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSupermarketDailyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root now; false borrows root only for layout parameters.
    return (ItemSupermarketDailyStatementBinding)DataBindingUtil.<ItemSupermarketDailyStatementBinding>inflate(inflater, R.layout.item_supermarket_daily_statement, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSupermarketDailyStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSupermarketDailyStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent, so the top view's layout_ attributes are not applied.
    return (ItemSupermarketDailyStatementBinding)DataBindingUtil.<ItemSupermarketDailyStatementBinding>inflate(inflater, R.layout.item_supermarket_daily_statement, null, false, bindingComponent);
  }

  public static ItemSupermarketDailyStatementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSupermarketDailyStatementBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view inflated from item_supermarket_daily_statement.
    return (ItemSupermarketDailyStatementBinding)bind(bindingComponent, view, R.layout.item_supermarket_daily_statement);
  }
}
