/*
 * Declares a view holder for a receive-address row with two AppCompatImageViews and four
 * TextViews, bound to a nullable ReceiveAddressInfoBean. The inflate and bind factories hand the
 * item_receive_address layout to DataBindingUtil. A subclass implements setAddress and fills three
 * of the TextViews from the bean. The image views and tvDefaultReceiveAddressItem are exposed as
 * public fields so callers can attach listeners or change them directly.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean;

public abstract class ItemReceiveAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivEditReceiveAddressItem;

  @NonNull
  public final AppCompatImageView appCompatImageView61;

  @NonNull
  public final TextView tvAddressReceiveAddressItem;

  @NonNull
  public final TextView tvDefaultReceiveAddressItem;

  @NonNull
  public final TextView tvMobileReceiveAddressItem;

  @NonNull
  public final TextView tvNameReceiveAddressItem;

  /**
   * The bean last passed to setAddress. It is null before the first call, and getAddress returns
   * it unchanged.
   */
  @Bindable
  protected ReceiveAddressInfoBean mAddress;

  /**
   * Receives all six views already located in the inflated layout. The subclass decides which
   * bindings slot feeds each parameter.
   */
  protected ItemReceiveAddressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivEditReceiveAddressItem, AppCompatImageView appCompatImageView61,
      TextView tvAddressReceiveAddressItem, TextView tvDefaultReceiveAddressItem,
      TextView tvMobileReceiveAddressItem, TextView tvNameReceiveAddressItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivEditReceiveAddressItem = aivEditReceiveAddressItem;
    this.appCompatImageView61 = appCompatImageView61;
    this.tvAddressReceiveAddressItem = tvAddressReceiveAddressItem;
    this.tvDefaultReceiveAddressItem = tvDefaultReceiveAddressItem;
    this.tvMobileReceiveAddressItem = tvMobileReceiveAddressItem;
    this.tvNameReceiveAddressItem = tvNameReceiveAddressItem;
  }

  /**
   * Implementations store the bean, set the dirty bit and request a rebind. Null clears the bound
   * TextViews on the next pass.
   */
  public abstract void setAddress(@Nullable ReceiveAddressInfoBean address);

  @Nullable
  public ReceiveAddressInfoBean getAddress() {
    return mAddress;
  }

  @NonNull
  public static ItemReceiveAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Attaches the row to root only when attachToRoot is true. Otherwise root supplies only layout
    // params.
    return DataBindingUtil.<ItemReceiveAddressBinding>inflate(inflater, R.layout.item_receive_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiveAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReceiveAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attachment: the row is inflated detached, with no layout params from a
    // container.
    return DataBindingUtil.<ItemReceiveAddressBinding>inflate(inflater, R.layout.item_receive_address, null, false, component);
  }

  public static ItemReceiveAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemReceiveAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from item_receive_address. The cast narrows the base class's return type.
    return (ItemReceiveAddressBinding)bind(component, view, R.layout.item_receive_address);
  }
}
