/*
 * Declares a view holder for a list row with three TextViews, nameText, subTitleText and dateText,
 * bound to a nullable BZGGBean. The inflate and bind factories hand the item_policy layout to
 * DataBindingUtil. A subclass implements setItem and copies the bean's title, sub-title and date
 * into the views on the next binding pass.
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
import com.zalratec.mtyl.common.bean.BZGGBean;

public abstract class ItemPolicyBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView dateText;

  /**
   * The bean last passed to setItem. It is null until the first call, and getItem returns it
   * unchanged.
   */
  @Bindable
  protected BZGGBean mItem;

  /**
   * Receives the three views already located in the inflated layout, plus the observable field
   * count for the base class.
   */
  protected ItemPolicyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView subTitleText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.subTitleText = subTitleText;
    this.dateText = dateText;
  }

  /**
   * Implementations store the bean, mark it dirty and request a rebind. Null empties all three
   * TextViews.
   */
  public abstract void setItem(@Nullable BZGGBean item);

  @Nullable
  public BZGGBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Returns the concrete binding that DataBindingUtil creates for item_policy, attached to root
    // only when attachToRoot is true.
    return DataBindingUtil.<ItemPolicyBinding>inflate(inflater, R.layout.item_policy, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: no parent means no parent-derived layout params for the row.
    return DataBindingUtil.<ItemPolicyBinding>inflate(inflater, R.layout.item_policy, null, false, component);
  }

  public static ItemPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPolicyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_policy. The cast narrows the plain ViewDataBinding
    // that bind returns.
    return (ItemPolicyBinding)bind(component, view, R.layout.item_policy);
  }
}
