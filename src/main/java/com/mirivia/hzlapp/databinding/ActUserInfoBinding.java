package com.mirivia.hzlapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.ui.mine.user_info.UserInfoViewModel;
import com.welmenix.common.widget.CommonTitleBar;

public abstract class ActUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llChangeNikeName;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final RoundedImageView rivLogo;

  @NonNull
  public final CommonTitleBar titlebar;

  @Bindable
  protected UserInfoViewModel mViewModel;

  protected ActUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llChangeNikeName,
      LinearLayout llPhone,
      LinearLayout llPhoto,
      RoundedImageView rivLogo,
      CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llChangeNikeName = llChangeNikeName;
    this.llPhone = llPhone;
    this.llPhoto = llPhoto;
    this.rivLogo = rivLogo;
    this.titlebar = titlebar;
  }

  public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);

  @Nullable
  public UserInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActUserInfoBinding>inflateInternal(inflater, R.layout.act_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActUserInfoBinding>inflateInternal(inflater, R.layout.act_user_info, null, false, component);
  }

  public static ActUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActUserInfoBinding)bind(component, view, R.layout.act_user_info);
  }
}
