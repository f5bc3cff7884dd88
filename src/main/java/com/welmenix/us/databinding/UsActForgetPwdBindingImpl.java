/*
 * Keeps the views of one layout in step with a ForgetPwdViewModel: four EditTexts, a clickable
 * TextView (mboundView4), a back LinearLayout and a submit button. Each of the model's eight
 * observable fields owns one bit of mDirtyFlags, bit 8 (0x100) marks a model swap and bit 9
 * (0x200) a full invalidation. setViewModel, invalidateAll and the change handlers set bits and
 * request a rebind, and executeBindings later takes and clears the whole mask in one step. It
 * reads only the dirty fields, re-registers their observers and pushes the values into the views.
 * The five inverse listeners copy view text back into the matching fields, so text flows both
 * ways.
 */
package com.welmenix.us.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.BR;
import com.welmenix.us.R;

/**
 * Holds the views the parent binding does not expose and runs the dirty-flag cycle; every read and
 * write of mDirtyFlags is inside synchronized(this), so change callbacks from other threads and
 * the rebind pass see one consistent mask.
 */
public class UsActForgetPwdBindingImpl extends UsActForgetPwdBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag, each mapped to the slot it takes in
     * the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rl_title takes slot 8, the last of the nine slots sized in the public constructor, and
        // reaches the parent as rlTitle.
        sViewsWithIds.put(R.id.rl_title, 8);
    }
    /**
     * Slot 0, the root; no attribute is bound on it, so only its tag is reset.
     */
    @NonNull
    private final android.widget.LinearLayout layoutContainer;
    /**
     * Slot 1; clicks run the model's onBack command.
     */
    @NonNull
    private final android.widget.LinearLayout layoutBack;
    /**
     * Slot 4; shows text_send_code, takes its color from send_sms_color and its enabled state from
     * send_sms_enable, runs onSendSMS on click, and also has an inverse listener writing its text
     * back to text_send_code.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Slot 7; enabled from btn_enable and runs onBtnSubmit on click.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton btnSubmit;

    /**
     * Collects the views under root into an array of nine slots (0 to 8) and hands it to the
     * private constructor; the count must be the highest slot index plus one or slot 8 would not
     * fit.
     */
    public UsActForgetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 8 as the local field count, one observer slot for each id 0 to 7 later given to
     * updateRegistration, and the five slots the parent exposes as fields.
     */
    private UsActForgetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Tags on bound views are reset to null once each view is held in a field.
        this.etCode.setTag(null);
        this.etNewPwd.setTag(null);
        this.etNewPwdTwo.setTag(null);
        this.etPhone.setTag(null);
        this.layoutContainer = (android.widget.LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.layoutBack = (android.widget.LinearLayout) bindings[1];
        this.layoutBack.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.btnSubmit = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.btnSubmit.setTag(null);
        // Links the root view to this binding so a later lookup or bind on the same root finds
        // this instance.
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings pass fills every view and
        // installs the text watchers.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x200 instead of OR-ing it in; dropping the other bits loses nothing,
     * because every mask tested in executeBindings includes 0x200, and this is the only bit that
     * also installs the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Called outside the lock; it only schedules a pass, and the views change later in
        // executeBindings.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, while a rebind has been requested and
     * executeBindings has not yet taken the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel; any other id returns false and changes nothing, and a
     * value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welmenix.us.ui.forget.ForgetPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before setting bit 0x100; every read block in executeBindings tests
     * 0x100, so the next pass re-reads all eight fields and three commands from the new model and
     * moves the observer registrations onto its fields, while the text watchers stay as they are.
     */
    public void setViewModel(@Nullable com.welmenix.us.ui.forget.ForgetPwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that its viewModel property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the id that was given
     * to updateRegistration, so case n goes to the handler owning bit 1<<n, and ids outside 0 to 7
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTextSendCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEtNewPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSendSmsColor((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelSendSmsEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelEtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelEtNewPwdTwo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-value notification (fieldId equal to BR._all) and returns true
     * so a rebind follows; any other fieldId returns false and leaves the mask alone. The seven
     * handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeViewModelBtnEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBtnEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, read by the groups tested with 0x302.
     */
    private boolean onChangeViewModelTextSendCode(androidx.databinding.ObservableField<java.lang.String> ViewModelTextSendCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, read by the groups tested with 0x304.
     */
    private boolean onChangeViewModelEtNewPwd(androidx.databinding.ObservableField<java.lang.String> ViewModelEtNewPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, read by the groups tested with 0x308.
     */
    private boolean onChangeViewModelEtCode(androidx.databinding.ObservableField<java.lang.String> ViewModelEtCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, read by the groups tested with 0x310.
     */
    private boolean onChangeViewModelSendSmsColor(androidx.databinding.ObservableInt ViewModelSendSmsColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20, read by the groups tested with 0x320.
     */
    private boolean onChangeViewModelSendSmsEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSendSmsEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40, read by the groups tested with 0x340.
     */
    private boolean onChangeViewModelEtPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelEtPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80, read by the groups tested with 0x380.
     */
    private boolean onChangeViewModelEtNewPwdTwo(androidx.databinding.ObservableField<java.lang.String> ViewModelEtNewPwdTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads the values of each dirty group into locals, then writes
     * them to the views. Each group mask is its field bit plus 0x100 and 0x200; for example 0x310
     * = 0x10 | 0x100 | 0x200, so send_sms_color is re-read when it changed, when the model was
     * swapped or on full invalidation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step; bits set by callbacks while this pass runs
        // go into the fresh mask and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelBtnEnableGet = null;
        java.lang.String viewModelEtNewPwdGet = null;
        androidx.databinding.ObservableInt viewModelSendSmsColor = null;
        java.lang.String viewModelTextSendCodeGet = null;
        int viewModelSendSmsColorGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBtnEnable = null;
        java.lang.Boolean viewModelSendSmsEnableGet = null;
        boolean viewModelSendSmsEnableGetJavaLangBooleanFalse = false;
        java.lang.String viewModelEtPhoneGet = null;
        java.lang.String viewModelEtCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtNewPwdTwo = null;
        java.lang.String viewModelEtNewPwdTwoGet = null;
        boolean viewModelBtnEnableGetJavaLangBooleanFalse = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextSendCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtNewPwd = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnSendSMS = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBtnSubmit = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtPhone = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBack = null;
        // mViewModel is read once. With a null model every field and command local stays null,
        // each updateRegistration drops its observer, texts are set to null, both setEnabled calls
        // get false from safeUnbox, and null commands are passed to the click adapter.
        com.welmenix.us.ui.forget.ForgetPwdViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSendSmsEnable = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtCode = null;

        // 0x3ff covers all ten bits; with an empty mask the reads are skipped and none of the
        // write blocks below match either.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Traced example: a change to btn_enable sets only 0x1, so this is the only read block
            // that runs, and the only write is the 0x301 block calling btnSubmit.setEnabled.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btn_enable
                        viewModelBtnEnable = viewModel.btn_enable;
                    }
                    // Re-registers slot 0 against the field just read; if the model now holds a
                    // different ObservableField, the old one stops being observed. Each
                    // updateRegistration below does the same for its own slot.
                    updateRegistration(0, viewModelBtnEnable);


                    // The safeUnbox that follows turns a null Boolean into false, so a missing
                    // field or value disables the submit button.
                    if (viewModelBtnEnable != null) {
                        // read viewModel.btn_enable.get()
                        viewModelBtnEnableGet = viewModelBtnEnable.get();
                    }
                    // read safeUnbox(viewModel.btn_enable.get())
                    viewModelBtnEnableGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnEnableGet);
            }
            if ((dirtyFlags & 0x302L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.text_send_code
                        viewModelTextSendCode = viewModel.text_send_code;
                    }
                    updateRegistration(1, viewModelTextSendCode);


                    if (viewModelTextSendCode != null) {
                        // read viewModel.text_send_code.get()
                        viewModelTextSendCodeGet = viewModelTextSendCode.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.et_new_pwd
                        viewModelEtNewPwd = viewModel.et_new_pwd;
                    }
                    updateRegistration(2, viewModelEtNewPwd);


                    if (viewModelEtNewPwd != null) {
                        // read viewModel.et_new_pwd.get()
                        viewModelEtNewPwdGet = viewModelEtNewPwd.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {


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
            // The commands are plain fields, not observables, so they get no registration and are
            // re-read only on a model swap or full invalidation.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onSendSMS
                        viewModelOnSendSMS = viewModel.onSendSMS;
                        // read viewModel.onBtnSubmit
                        viewModelOnBtnSubmit = viewModel.onBtnSubmit;
                        // read viewModel.onBack
                        viewModelOnBack = viewModel.onBack;
                    }
            }
            // ObservableInt.get returns a primitive; with no model or field the local stays 0, and
            // that 0 is what setTextColor receives.
            if ((dirtyFlags & 0x310L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.send_sms_color
                        viewModelSendSmsColor = viewModel.send_sms_color;
                    }
                    updateRegistration(4, viewModelSendSmsColor);


                    if (viewModelSendSmsColor != null) {
                        // read viewModel.send_sms_color.get()
                        viewModelSendSmsColorGet = viewModelSendSmsColor.get();
                    }
            }
            // A null field or value unboxes to false and disables mboundView4.
            if ((dirtyFlags & 0x320L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.send_sms_enable
                        viewModelSendSmsEnable = viewModel.send_sms_enable;
                    }
                    updateRegistration(5, viewModelSendSmsEnable);


                    if (viewModelSendSmsEnable != null) {
                        // read viewModel.send_sms_enable.get()
                        viewModelSendSmsEnableGet = viewModelSendSmsEnable.get();
                    }
                    // read safeUnbox(viewModel.send_sms_enable.get())
                    viewModelSendSmsEnableGetJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendSmsEnableGet);
            }
            if ((dirtyFlags & 0x340L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.et_phone
                        viewModelEtPhone = viewModel.et_phone;
                    }
                    updateRegistration(6, viewModelEtPhone);


                    if (viewModelEtPhone != null) {
                        // read viewModel.et_phone.get()
                        viewModelEtPhoneGet = viewModelEtPhone.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.et_new_pwd_two
                        viewModelEtNewPwdTwo = viewModel.et_new_pwd_two;
                    }
                    updateRegistration(7, viewModelEtNewPwdTwo);


                    if (viewModelEtNewPwdTwo != null) {
                        // read viewModel.et_new_pwd_two.get()
                        viewModelEtNewPwdTwoGet = viewModelEtNewPwdTwo.get();
                    }
            }
        }
        // Write phase; each view is touched only when its own group mask matches.
        // TextViewBindingAdapter.setText returns early when the text is unchanged, which stops a
        // value just copied back by an inverse listener from being written again and looping.
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelEtCodeGet);
        }
        // Only full invalidation installs the watchers. Each call passes null for the before, on
        // and after callbacks and only the inverse listener, which copies the view's text into the
        // model.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPwdTwo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewPwdTwoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPwd, viewModelEtNewPwdGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPwdTwo, viewModelEtNewPwdTwoGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelEtPhoneGet);
        }
        // Re-attached on every model swap, so clicks run the current model's commands.
        if ((dirtyFlags & 0x300L) != 0) {

            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutBack, viewModelOnBack, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnSendSMS, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSubmit, viewModelOnBtnSubmit, false);
        }
        // mboundView4 gets color, enabled state and text from three separate groups, so one field
        // changing updates only its own property.
        if ((dirtyFlags & 0x310L) != 0) {

            this.mboundView4.setTextColor(viewModelSendSmsColorGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView4.setEnabled(viewModelSendSmsEnableGetJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTextSendCodeGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.btnSubmit.setEnabled(viewModelBtnEnableGetJavaLangBooleanFalse);
        }
    }
    // Inverse binding listeners
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after etCode's text changes: it reads the text as a String and stores it in
        // viewModel.et_code, doing nothing when the model or field is null. The set notifies the
        // field's observers, this binding included, which sets 0x8 and schedules a setText of the
        // same text that then returns early.
        @Override
        public void onChange() {
            // Inverse of viewModel.et_code.get()
            //         is viewModel.et_code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel
            com.welmenix.us.ui.forget.ForgetPwdViewModel viewModel = mViewModel;
            // viewModel.et_code != null
            boolean viewModelEtCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_code
            androidx.databinding.ObservableField<java.lang.String> viewModelEtCode = null;

            // The model is checked before the field because either can be null, the model before
            // setViewModel and the field if the model leaves it unset.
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
    /**
     * Same round trip for etNewPwd into et_new_pwd, which comes back as bit 0x4.
     */
    private androidx.databinding.InverseBindingListener etNewPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_new_pwd.get()
            //         is viewModel.et_new_pwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNewPwd);
            // localize variables for thread safety
            // viewModel.et_new_pwd != null
            boolean viewModelEtNewPwdJavaLangObjectNull = false;
            // viewModel.et_new_pwd
            androidx.databinding.ObservableField<java.lang.String> viewModelEtNewPwd = null;
            // viewModel
            com.welmenix.us.ui.forget.ForgetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEtNewPwd = viewModel.et_new_pwd;

                viewModelEtNewPwdJavaLangObjectNull = (viewModelEtNewPwd) != (null);
                if (viewModelEtNewPwdJavaLangObjectNull) {




                    viewModelEtNewPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for etNewPwdTwo into et_new_pwd_two, which comes back as bit 0x80.
     */
    private androidx.databinding.InverseBindingListener etNewPwdTwoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_new_pwd_two.get()
            //         is viewModel.et_new_pwd_two.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNewPwdTwo);
            // localize variables for thread safety
            // viewModel
            com.welmenix.us.ui.forget.ForgetPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_new_pwd_two
            androidx.databinding.ObservableField<java.lang.String> viewModelEtNewPwdTwo = null;
            // viewModel.et_new_pwd_two != null
            boolean viewModelEtNewPwdTwoJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEtNewPwdTwo = viewModel.et_new_pwd_two;

                viewModelEtNewPwdTwoJavaLangObjectNull = (viewModelEtNewPwdTwo) != (null);
                if (viewModelEtNewPwdTwoJavaLangObjectNull) {




                    viewModelEtNewPwdTwo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for etPhone into et_phone, which comes back as bit 0x40.
     */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_phone.get()
            //         is viewModel.et_phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_phone != null
            boolean viewModelEtPhoneJavaLangObjectNull = false;
            // viewModel.et_phone
            androidx.databinding.ObservableField<java.lang.String> viewModelEtPhone = null;
            // viewModel
            com.welmenix.us.ui.forget.ForgetPwdViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEtPhone = viewModel.et_phone;

                viewModelEtPhoneJavaLangObjectNull = (viewModelEtPhone) != (null);
                if (viewModelEtPhoneJavaLangObjectNull) {




                    viewModelEtPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView4's text goes into text_send_code (bit 0x2), so text set on this view by any path
     * is also copied into the model.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.text_send_code.get()
            //         is viewModel.text_send_code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.text_send_code != null
            boolean viewModelTextSendCodeJavaLangObjectNull = false;
            // viewModel
            com.welmenix.us.ui.forget.ForgetPwdViewModel viewModel = mViewModel;
            // viewModel.text_send_code
            androidx.databinding.ObservableField<java.lang.String> viewModelTextSendCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelTextSendCode = viewModel.text_send_code;

                viewModelTextSendCodeJavaLangObjectNull = (viewModelTextSendCode) != (null);
                if (viewModelTextSendCodeJavaLangObjectNull) {




                    viewModelTextSendCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btn_enable
        flag 1 (0x2L): viewModel.text_send_code
        flag 2 (0x4L): viewModel.et_new_pwd
        flag 3 (0x8L): viewModel.et_code
        flag 4 (0x10L): viewModel.send_sms_color
        flag 5 (0x20L): viewModel.send_sms_enable
        flag 6 (0x40L): viewModel.et_phone
        flag 7 (0x80L): viewModel.et_new_pwd_two
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
