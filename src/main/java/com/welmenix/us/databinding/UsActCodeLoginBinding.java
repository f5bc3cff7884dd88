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
import com.welmenix.us.ui.login.code_login.CodeLoginViewModel;

/**
 * Binding for us_act_code_login holding the views with ids plus the bound CodeLoginViewModel.
 */
public abstract class UsActCodeLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Set through the abstract setViewModel so the subclass can also notify the layout of the
   * change; getViewModel returns null until then.
   */
  @Bindable
  protected CodeLoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed on to
   * ViewDataBinding.
   */
  protected UsActCodeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.rlTitle = rlTitle;
  }

  public abstract void setViewModel(@Nullable CodeLoginViewModel viewModel);

  @Nullable
  public CodeLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UsActCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used when the caller gives none; any passed component must be a
    // DataBindingComponent despite the Object type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @NonNull
  @Deprecated
  public static UsActCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsActCodeLoginBinding>inflateInternal(inflater, R.layout.us_act_code_login, root, attachToRoot, component);
  }

  @NonNull
  public static UsActCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @NonNull
  @Deprecated
  public static UsActCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params from a container are not applied.
    return ViewDataBinding.<UsActCodeLoginBinding>inflateInternal(inflater, R.layout.us_act_code_login, null, false, component);
  }

  @NonNull
  public static UsActCodeLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too much compilation time.
   */
  @Deprecated
  public static UsActCodeLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, so the view must be the root of us_act_code_login tagged
    // "layout/us_act_code_login_0" or the mapper throws.
    return (UsActCodeLoginBinding)bind(component, view, R.layout.us_act_code_login);
  }
}
