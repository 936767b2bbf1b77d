/*
 * Holds typed references to the views of the item_hospital_manage_in_list layout, which are a name
 * text and three divider views, plus one bindable Item. It also offers static factories that
 * inflate or bind that layout. The overloads without a component pass DataBindingUtil's default
 * DataBindingComponent, and every overload names the same layout resource. The item is written
 * only through the abstract setItem, which the subclass implements to schedule a rebind; getItem
 * just reads the stored field.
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
import com.zalratec.mtyl.mvvm.doctor.bean.Item;

public abstract class ItemHospitalManageInListBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Last value passed to setItem, null until then; a null item makes the subclass set the name
   * text to null.
   */
  @Bindable
  protected Item mItem;

  /**
   * Views are stored exactly as given; the subclass picks each one out of the bindings array it
   * builds, so the parameter order must match that mapping.
   */
  protected ItemHospitalManageInListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView nameText, View dividerView, View topDivider,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.dividerView = dividerView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHospitalManageInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHospitalManageInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added;
    // with true the inflated view is added to root.
    return DataBindingUtil.<ItemHospitalManageInListBinding>inflate(inflater, R.layout.item_hospital_manage_in_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHospitalManageInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHospitalManageInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and no attachment, so the returned root view has no parent layout parameters
    // until it is added somewhere.
    return DataBindingUtil.<ItemHospitalManageInListBinding>inflate(inflater, R.layout.item_hospital_manage_in_list, null, false, component);
  }

  public static ItemHospitalManageInListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHospitalManageInListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from item_hospital_manage_in_list.
    return (ItemHospitalManageInListBinding)bind(component, view, R.layout.item_hospital_manage_in_list);
  }
}
