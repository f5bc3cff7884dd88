/*
 * Declares the typed view handle for the act_change_nike_name layout. It exposes only the title
 * bar as a public field, plus a ChangeNikeNameViewModel slot that subclasses fill through
 * setViewModel. The static inflate and bind methods pass that layout id to ViewDataBinding and use
 * the default binding component when the caller gives none.
 */
package com.mirivia.hzlapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.common.widget.CommonTitleBar;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameViewModel;

public abstract class ActChangeNikeNameBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * Null until setViewModel runs; getViewModel returns it as stored.
   */
  @Bindable
  protected ChangeNikeNameViewModel mViewModel;

  /**
   * The local field count is the number of observable slots the subclass registers.
   */
  protected ActChangeNikeNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
  }

  public abstract void setViewModel(@Nullable ChangeNikeNameViewModel viewModel);

  @Nullable
  public ChangeNikeNameViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Attaches to root only when attachToRoot is true.
   */
  @NonNull
  public static ActChangeNikeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActChangeNikeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActChangeNikeNameBinding>inflateInternal(inflater, R.layout.act_change_nike_name, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and without attaching to any parent.
   */
  @NonNull
  public static ActChangeNikeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActChangeNikeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActChangeNikeNameBinding>inflateInternal(inflater, R.layout.act_change_nike_name, null, false, component);
  }

  /**
   * Expects view to be the root of an act_change_nike_name layout.
   */
  public static ActChangeNikeNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActChangeNikeNameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActChangeNikeNameBinding)bind(component, view, R.layout.act_change_nike_name);
  }
}
