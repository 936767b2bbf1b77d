/*
 * Declares the view fields and the inflate and bind entry points for the
 * item_specialist_team_member layout, and keeps the bound member in mMemberInfo. inflate goes
 * through DataBindingUtil with that layout id. bind goes through the app's DataBinderMapperImpl,
 * which checks the root tag and builds DoctorListItemBindingImpl. A subclass supplies
 * setMemberInfo.
 */
package com.zalratec.mtyl.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean;

/**
 * Base binding for item_specialist_team_member: a doctor row bound from a
 * SpecialistTeamMemberInfoBean (name, title, expert level, rate and consulting fee).
 */
public abstract class DoctorListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView busyImage;

  @NonNull
  public final ImageView offlineImage;

  @NonNull
  public final TextView rateLabelText;

  @NonNull
  public final TextView feeLabelText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView expertLevelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView consultingFeeText;

  @NonNull
  public final TextView priceUnitText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView specialityText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  /**
   * Only getMemberInfo reads it here; it stays null until something assigns it.
   */
  @Bindable
  protected SpecialistTeamMemberInfoBean mMemberInfo;

  /**
   * Receives every child view already found by the caller; the argument order must match the field
   * order. _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of
   * observed fields.
   */
  protected DoctorListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView busyImage, ImageView offlineImage, TextView rateLabelText,
      TextView feeLabelText, TextView addressText, TextView currencyText, TextView expertLevelText,
      TextView nameText, TextView consultingFeeText, TextView priceUnitText, TextView rateText,
      TextView specialityText, TextView titleText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.busyImage = busyImage;
    this.offlineImage = offlineImage;
    this.rateLabelText = rateLabelText;
    this.feeLabelText = feeLabelText;
    this.addressText = addressText;
    this.currencyText = currencyText;
    this.expertLevelText = expertLevelText;
    this.nameText = nameText;
    this.consultingFeeText = consultingFeeText;
    this.priceUnitText = priceUnitText;
    this.rateText = rateText;
    this.specialityText = specialityText;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  public abstract void setMemberInfo(@Nullable SpecialistTeamMemberInfoBean memberInfo);

  @Nullable
  public SpecialistTeamMemberInfoBean getMemberInfo() {
    return mMemberInfo;
  }

  @NonNull
  public static DoctorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so it behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoctorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DoctorListItemBinding>inflate(inflater, R.layout.item_specialist_team_member, root, attachToRoot, component);
  }

  @NonNull
  public static DoctorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoctorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the root comes back unattached and gets
    // no layout params from a parent.
    return DataBindingUtil.<DoctorListItemBinding>inflate(inflater, R.layout.item_specialist_team_member, null, false, component);
  }

  public static DoctorListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DoctorListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view's tag must be "layout/item_specialist_team_member_0", or the mapper throws
    // IllegalArgumentException. A view from a layout the mappers do not know gives null, which
    // passes through the cast.
    return (DoctorListItemBinding)bind(component, view, R.layout.item_specialist_team_member);
  }
}
