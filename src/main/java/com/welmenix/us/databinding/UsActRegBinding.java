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
import com.welmenix.us.ui.register.RegViewModel;

/**
 * Binding for us_act_reg holding the views with ids plus the bound RegViewModel.
 */
public abstract class UsActRegBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final RelativeLayout rlTitle;

  @Bindable
  protected RegViewModel mViewModel;

  protected UsActRegBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, EditText etName, EditText etPhone, EditText etPwd, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.rlTitle = rlTitle;
  }

  public abstract void setViewModel(@Nullable RegViewModel viewModel);

  @Nullable
  public RegViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UsActRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @NonNull
  @Deprecated
  public static UsActRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsActRegBinding>inflateInternal(inflater, R.layout.us_act_reg, root, attachToRoot, component);
  }

  @NonNull
  public static UsActRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @NonNull
  @Deprecated
  public static UsActRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UsActRegBinding>inflateInternal(inflater, R.layout.us_act_reg, null, false, component);
  }

  @NonNull
  public static UsActRegBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @Deprecated
  public static UsActRegBinding bind(@NonNull View view, @Nullable Object component) {
    return (UsActRegBinding)bind(component, view, R.layout.us_act_reg);
  }
}
