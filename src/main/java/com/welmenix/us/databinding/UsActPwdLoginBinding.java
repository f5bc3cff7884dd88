/*
 * Declares the binding type for the us_act_pwd_login layout. It exposes the phone and password
 * EditTexts and the title bar, holds a PwdViewModel that subclasses bind, and offers static
 * inflate and bind entry points that pass this layout id to the library.
 */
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
import com.welmenix.us.ui.login.pwd_login.PwdViewModel;

public abstract class UsActPwdLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Written only by the subclass's setViewModel and read back through getViewModel.
   */
  @Bindable
  protected PwdViewModel mViewModel;

  /**
   * Receives views the subclass has already found; _localFieldCount sizes its observer slots.
   */
  protected UsActPwdLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, EditText etPwd, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.rlTitle = rlTitle;
  }

  /**
   * Subclasses store the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable PwdViewModel viewModel);

  @Nullable
  public PwdViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component.
   */
  @NonNull
  public static UsActPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsActPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsActPwdLoginBinding>inflateInternal(inflater, R.layout.us_act_pwd_login, root, attachToRoot, component);
  }

  @NonNull
  public static UsActPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsActPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching to one.
    return ViewDataBinding.<UsActPwdLoginBinding>inflateInternal(inflater, R.layout.us_act_pwd_login, null, false, component);
  }

  /**
   * Binds an existing view tree of this layout instead of inflating a new one.
   */
  public static UsActPwdLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsActPwdLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (UsActPwdLoginBinding)bind(component, view, R.layout.us_act_pwd_login);
  }
}
