/*
 * Declares the typed view handle for the act_auth layout. It exposes the submit button, the two
 * image views and the title bar as public fields, and holds the AuthViewModel slot that subclasses
 * fill and bind through setViewModel. The static inflate and bind methods pass the act_auth layout
 * id to ViewDataBinding and use the default binding component when the caller gives none.
 */
package com.mirivia.hzlapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.common.widget.CommonTitleBar;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.ui.mine.auth.AuthViewModel;

public abstract class ActAuthBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton acbSubmit;

  @NonNull
  public final ImageView ivDssb;

  @NonNull
  public final ImageView ivFgsb;

  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * Set by the subclass in setViewModel and returned unchanged by getViewModel; null until a view
   * model is set.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * Subclasses call this with views already located in the inflated tree; the local field count
   * tells the base class how many observable slots to track.
   */
  protected ActAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton acbSubmit, ImageView ivDssb, ImageView ivFgsb, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acbSubmit = acbSubmit;
    this.ivDssb = ivDssb;
    this.ivFgsb = ivFgsb;
    this.titlebar = titlebar;
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Attaches the inflated view to root only when attachToRoot is true.
   */
  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActAuthBinding>inflateInternal(inflater, R.layout.act_auth, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and without attaching to any parent.
   */
  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActAuthBinding>inflateInternal(inflater, R.layout.act_auth, null, false, component);
  }

  /**
   * Expects view to be the root of an act_auth layout.
   */
  public static ActAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActAuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActAuthBinding)bind(component, view, R.layout.act_auth);
  }
}
