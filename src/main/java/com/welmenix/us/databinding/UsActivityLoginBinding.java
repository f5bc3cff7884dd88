/*
 * Declares the binding type for the us_activity_login layout. It exposes the phone field and title
 * layout as public views and holds a LoginViewModel as its bindable variable. The static inflate
 * and bind overloads name that layout resource and hand off to ViewDataBinding, and the overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.welmenix.us.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.R;
import com.welmenix.us.ui.login.LoginViewModel;

public abstract class UsActivityLoginBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view tree that a subclass maps, so callers can reach
     * the view without a findViewById lookup.
     */
    @NonNull
    public final EditText etPhone;
    /**
     * Assigned once alongside etPhone, in the same constructor.
     */
    @NonNull
    public final LinearLayout llTitle;

    @Bindable
    protected LoginViewModel mViewModel;

    /**
     * A subclass supplies the observable slot count and the two views it pulled from the inflated
     * layout.
     */
    protected UsActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etPhone
        , LinearLayout llTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.llTitle = llTitle;
    }
    /**
     * Each subclass decides which flags and rebinds a new model triggers.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static UsActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UsActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.us_activity_login and returns the binding created for
        // its root.
        return ViewDataBinding.<UsActivityLoginBinding>inflateInternal(inflater, R.layout.us_activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static UsActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UsActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated view unattached.
        return ViewDataBinding.<UsActivityLoginBinding>inflateInternal(inflater, R.layout.us_activity_login, null, false, component);
    }
    public static UsActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UsActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of us_activity_login.
        return (UsActivityLoginBinding)bind(component, view, R.layout.us_activity_login);
    }
}
