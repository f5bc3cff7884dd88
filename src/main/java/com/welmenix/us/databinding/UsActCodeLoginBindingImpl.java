package com.welmenix.us.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.BR;
import com.welmenix.us.R;

/**
 * Binds the code-login layout to a CodeLoginViewModel: six observable fields, five click commands
 * and two-way text on the code field.
 */
public class UsActCodeLoginBindingImpl extends UsActCodeLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_code.get()
            //         is viewModel.et_code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel
            com.welmenix.us.ui.login.code_login.CodeLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_code
            androidx.databinding.ObservableField<java.lang.String> viewModelEtCode = null;
            // viewModel.et_code != null
            boolean viewModelEtCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtCode = viewModel.et_code;

                viewModelEtCodeJavaLangObjectNull = (viewModelEtCode) != (null);
                if (viewModelEtCodeJavaLangObjectNull) {




                    viewModelEtCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private long mDirtyFlags = -1;

    public UsActCodeLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UsActCodeLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.etCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welmenix.us.ui.login.code_login.CodeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welmenix.us.ui.login.code_login.CodeLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSendSmsEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTvPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTextSendCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSendSmsColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtnEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBtnEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendSmsEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSendSmsEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelTvPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtCode(androidx.databinding.ObservableField<java.lang.String> ViewModelEtCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextSendCode(androidx.databinding.ObservableField<java.lang.String> ViewModelTextSendCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendSmsColor(androidx.databinding.ObservableInt ViewModelSendSmsColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBtnEnable = null;
        java.lang.Boolean viewModelBtnEnableGet = null;
        boolean viewModelBtnEnableGetBooleanFalse = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSendSmsEnable = null;
        java.lang.Boolean viewModelSendSmsEnableGet = null;
        boolean viewModelSendSmsEnableGetBooleanFalse = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTvPhone = null;
        java.lang.String viewModelTvPhoneGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtCode = null;
        java.lang.String viewModelEtCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextSendCode = null;
        java.lang.String viewModelTextSendCodeGet = null;
        androidx.databinding.ObservableInt viewModelSendSmsColor = null;
        int viewModelSendSmsColorGet = 0;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBack = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnSendSMS = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBtnLogin = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnWeChat = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnQQ = null;
        com.welmenix.us.ui.login.code_login.CodeLoginViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btn_enable
                        viewModelBtnEnable = viewModel.btn_enable;
                    }
                    updateRegistration(0, viewModelBtnEnable);


                    if (viewModelBtnEnable != null) {
                        // read viewModel.btn_enable.get()
                        viewModelBtnEnableGet = viewModelBtnEnable.get();
                    }
                    // read safeUnbox(viewModel.btn_enable.get())
                    viewModelBtnEnableGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnEnableGet);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.send_sms_enable
                        viewModelSendSmsEnable = viewModel.send_sms_enable;
                    }
                    updateRegistration(1, viewModelSendSmsEnable);


                    if (viewModelSendSmsEnable != null) {
                        // read viewModel.send_sms_enable.get()
                        viewModelSendSmsEnableGet = viewModelSendSmsEnable.get();
                    }
                    // read safeUnbox(viewModel.send_sms_enable.get())
                    viewModelSendSmsEnableGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendSmsEnableGet);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tv_phone
                        viewModelTvPhone = viewModel.tv_phone;
                    }
                    updateRegistration(2, viewModelTvPhone);


                    if (viewModelTvPhone != null) {
                        // read viewModel.tv_phone.get()
                        viewModelTvPhoneGet = viewModelTvPhone.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.et_code
                        viewModelEtCode = viewModel.et_code;
                    }
                    updateRegistration(3, viewModelEtCode);


                    if (viewModelEtCode != null) {
                        // read viewModel.et_code.get()
                        viewModelEtCodeGet = viewModelEtCode.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text_send_code
                        viewModelTextSendCode = viewModel.text_send_code;
                    }
                    updateRegistration(4, viewModelTextSendCode);


                    if (viewModelTextSendCode != null) {
                        // read viewModel.text_send_code.get()
                        viewModelTextSendCodeGet = viewModelTextSendCode.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.send_sms_color
                        viewModelSendSmsColor = viewModel.send_sms_color;
                    }
                    updateRegistration(5, viewModelSendSmsColor);


                    if (viewModelSendSmsColor != null) {
                        // read viewModel.send_sms_color.get()
                        viewModelSendSmsColorGet = viewModelSendSmsColor.get();
                    }
            }
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onBack
                        viewModelOnBack = viewModel.onBack;
                        // read viewModel.onSendSMS
                        viewModelOnSendSMS = viewModel.onSendSMS;
                        // read viewModel.onBtnLogin
                        viewModelOnBtnLogin = viewModel.onBtnLogin;
                        // read viewModel.onWeChat
                        viewModelOnWeChat = viewModel.onWeChat;
                        // read viewModel.onQQ
                        viewModelOnQQ = viewModel.onQQ;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTvPhoneGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelEtCodeGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTextSendCodeGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView4.setTextColor(viewModelSendSmsColorGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView4.setEnabled(viewModelSendSmsEnableGetBooleanFalse);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView5.setEnabled(viewModelBtnEnableGetBooleanFalse);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnBack, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnSendSMS, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnBtnLogin, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelOnWeChat, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelOnQQ, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.btn_enable
        flag 1 (0x2L): viewModel.send_sms_enable
        flag 2 (0x4L): viewModel.tv_phone
        flag 3 (0x8L): viewModel.et_code
        flag 4 (0x10L): viewModel.text_send_code
        flag 5 (0x20L): viewModel.send_sms_color
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
