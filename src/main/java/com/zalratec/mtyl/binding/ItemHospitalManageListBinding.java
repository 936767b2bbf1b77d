/*
 * Binding type for the item_hospital_manage_list layout. It exposes a RecyclerView, an index text
 * and a type text, and holds one bindable HospitalManageInfoBean. All the static inflate and bind
 * overloads target that one layout, and those without a component use DataBindingUtil's default
 * component. Callers set the bean through the abstract setHospitalManageInfo, and the subclass
 * turns that into a rebind of the two text views. The binding gives the RecyclerView no adapter or
 * data; it is only exposed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean;

public abstract class ItemHospitalManageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView hospitalManageList;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView typeText;

  /**
   * Last bean passed to setHospitalManageInfo; null until then.
   */
  @Bindable
  protected HospitalManageInfoBean mHospitalManageInfo;

  /**
   * Stores the views handed over by the subclass, which takes them from its mapped bindings array
   * in this parameter order.
   */
  protected ItemHospitalManageListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView hospitalManageList, TextView indexText,
      TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hospitalManageList = hospitalManageList;
    this.indexText = indexText;
    this.typeText = typeText;
  }

  public abstract void setHospitalManageInfo(@Nullable HospitalManageInfoBean hospitalManageInfo);

  @Nullable
  public HospitalManageInfoBean getHospitalManageInfo() {
    return mHospitalManageInfo;
  }

  @NonNull
  public static ItemHospitalManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHospitalManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true the inflated view
    // is added to root.
    return DataBindingUtil.<ItemHospitalManageListBinding>inflate(inflater, R.layout.item_hospital_manage_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHospitalManageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHospitalManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.<ItemHospitalManageListBinding>inflate(inflater, R.layout.item_hospital_manage_list, null, false, component);
  }

  public static ItemHospitalManageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHospitalManageListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from item_hospital_manage_list.
    return (ItemHospitalManageListBinding)bind(component, view, R.layout.item_hospital_manage_list);
  }
}
