package com.welmenix.us.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.R;
import com.welmenix.us.ui.forget.ForgetPwdViewModel;

/**
 * Binding for us_act_forget_pwd holding the views with ids plus the bound ForgetPwdViewModel.
 */
public abstract class UsActForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etNewPwdTwo;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RelativeLayout rlTitle;

  @Bindable
  protected ForgetPwdViewModel mViewModel;

  protected UsActForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etNewPwd, EditText etNewPwdTwo, EditText etPhone, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etNewPwd = etNewPwd;
    this.etNewPwdTwo = etNewPwdTwo;
    this.etPhone = etPhone;
    this.rlTitle = rlTitle;
  }

  public abstract void setViewModel(@Nullable ForgetPwdViewModel viewModel);

  @Nullable
  public ForgetPwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UsActForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @NonNull
  @Deprecated
  public static UsActForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsActForgetPwdBinding>inflateInternal(inflater, R.layout.us_act_forget_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static UsActForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @NonNull
  @Deprecated
  public static UsActForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UsActForgetPwdBinding>inflateInternal(inflater, R.layout.us_act_forget_pwd, null, false, component);
  }

  @NonNull
  public static UsActForgetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @Deprecated
  public static UsActForgetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    return (UsActForgetPwdBinding)bind(component, view, R.layout.us_act_forget_pwd);
  }
}
