/*
 * Binds the change-password screen to a ChangePwdViewModel: three password EditTexts and a submit
 * button, with the title bar passed up to the base class. The constructor maps the views by index,
 * then invalidateAll sets the full-refresh bit and schedules a pass. executeBindings then
 * re-registers observers on the three ObservableField values and writes their strings into the
 * EditTexts. Edits flow back through the three InverseBindingListener fields, which write into the
 * same ObservableFields. Each write reaches onFieldChange, which sets one bit so the next pass
 * refreshes only that field, while setViewModel sets a bit that refreshes every field and the
 * button.
 */
package com.mirivia.hzlapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.ui.mine.changepwd.ChangePwdViewModel;

// The three EditTexts use two-way Data Binding (InverseBindingListener +
// TextWatcher via setTextWatcher) to keep the ChangePwdViewModel's
// old/new/confirm password fields in sync as the user types; mDirtyFlags
// tracks which fields were touched and only re-applies Views for those
// fields (partial re-bind).
public class ActChangePwdBindingImpl extends ActChangePwdBinding  {

    /**
     * No other layouts are included, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title bar is located by id, and it fills slot 5 of the six-slot bindings array;
        // slots 0 to 4 hold the root layout and the four views that carry bound expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 1 shows viewModel.et_old_pwd and writes edits back through
     * mboundView1androidTextAttrChanged.
     */
    @NonNull
    private final EditText mboundView1;
    /**
     * Slot 2 is paired with et_new_pwd in both directions.
     */
    @NonNull
    private final EditText mboundView2;
    /**
     * Slot 3 is paired with et_new_pwd_two in both directions.
     */
    @NonNull
    private final EditText mboundView3;
    /**
     * Slot 4 has its click bound to viewModel.onSubmit, not to any of the text fields.
     */
    @NonNull
    private final AppCompatButton mboundView4;
    // listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Invoked when the user edits the old-password EditText, it
            // pushes the new string back into the ViewModel observable.
            String activityEtOldPwdgetTextToString = TextViewBindingAdapter.getTextString(mboundView1);
            // The view model is read once into a local, so the null check and the write below use
            // the same instance even if setViewModel runs in between.
            ChangePwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_old_pwd
            ObservableField<String> viewModelEtOldPwd = null;
            // viewModel.et_old_pwd != null
            boolean viewModelEtOldPwdJavaLangObjectNull = false;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If there is no view model, or the field is null, the typed text is dropped; nothing
            // is stored or reported.
            if (viewModelJavaLangObjectNull) {
                // viewModel.et_old_pwd
                viewModelEtOldPwd = viewModel.et_old_pwd;
                // viewModel.et_old_pwd != null
                viewModelEtOldPwdJavaLangObjectNull = (viewModelEtOldPwd) != (null);
                if (viewModelEtOldPwdJavaLangObjectNull) {
                    // ObservableField.set notifies the registration made under local id 1, so
                    // onFieldChange sets bit 0x2 and a pass writes the same text back.
                    // TextViewBindingAdapter.setText leaves the EditText alone when the text is
                    // unchanged, so the cursor is not disturbed.
                    viewModelEtOldPwd.set(activityEtOldPwdgetTextToString);
                }
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way sync for the "new password" EditText: writes the new
            // value back into ViewModel.et_new_pwd.
            String activityEtNewPwdgetTextToString = TextViewBindingAdapter.getTextString(mboundView2);
            ChangePwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_new_pwd
            ObservableField<String> viewModelEtNewPwd = null;
            // viewModel.et_new_pwd != null
            boolean viewModelEtNewPwdJavaLangObjectNull = false;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.et_new_pwd
                viewModelEtNewPwd = viewModel.et_new_pwd;
                // viewModel.et_new_pwd != null
                viewModelEtNewPwdJavaLangObjectNull = (viewModelEtNewPwd) != (null);
                if (viewModelEtNewPwdJavaLangObjectNull) {
                    // This set reaches onFieldChange case 0 and sets bit 0x1, so the next pass
                    // refreshes only the second EditText.
                    viewModelEtNewPwd.set(activityEtNewPwdgetTextToString);
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way sync for the "confirm new password" EditText,
            // writing the value into ViewModel.et_new_pwd_two.
            String activityEtNewPwdTwogetTextToString = TextViewBindingAdapter.getTextString(mboundView3);
            ChangePwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_new_pwd_two
            ObservableField<String> viewModelEtNewPwdTwo = null;
            // viewModel.et_new_pwd_two != null
            boolean viewModelEtNewPwdTwoJavaLangObjectNull = false;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.et_new_pwd_two
                viewModelEtNewPwdTwo = viewModel.et_new_pwd_two;
                // viewModel.et_new_pwd_two != null
                viewModelEtNewPwdTwoJavaLangObjectNull = (viewModelEtNewPwdTwo) != (null);
                if (viewModelEtNewPwdTwoJavaLangObjectNull) {
                    // This set reaches onFieldChange case 2 and sets bit 0x4, so the next pass
                    // refreshes only the third EditText.
                    viewModelEtNewPwdTwo.set(activityEtNewPwdTwogetTextToString);
                }
            }
        }
    };
    // Bitmask: bit0 = et_new_pwd dirty, bit1 = et_old_pwd dirty,
    // bit2 = et_new_pwd_two dirty, bit3 = ViewModel swapped,
    // bit4 = full invalidation.
    private long mDirtyFlags = -1L;

    public ActChangePwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns six slots, indexed as in sViewsWithIds
        // and the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActChangePwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable locals this binding tracks: ids 0, 1 and 2, which
        // updateRegistration and onFieldChange use for the three password fields.
        super(bindingComponent, root, 3
            , (CommonTitleBar) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag links the root view to this binding, so DataBindingUtil lookups on that view
        // find this instance.
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first executeBindings pass, which also
        // attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here. 0x10 is part of every mask tested in
                // executeBindings (0x1f, 0x19, 0x1a, 0x18, 0x1c, 0x10), so every view and watcher
                // is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, and a value of another type there fails the cast. Any
        // other id returns false, so the caller knows this layout has no such variable.
        if (1 == variableId) {
            setViewModel((ChangePwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChangePwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the masks 0x19, 0x1a, 0x1c and 0x18. A new view model therefore
            // re-reads all three fields, moves their registrations and rebinds the submit command;
            // with a null model the EditTexts get null text.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's own viewModel property, using id 1 as in
        // setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 for et_new_pwd, 1 for et_old_pwd,
        // 2 for et_new_pwd_two. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEtNewPwd((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEtOldPwd((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEtNewPwdTwo((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEtNewPwd(ObservableField<String> ViewModelEtNewPwd, int fieldId) {
        // fieldId 0 is the whole-value notice that ObservableField.set sends. Returning true makes
        // the base class schedule a pass; returning false ignores the notice.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtOldPwd(ObservableField<String> ViewModelEtOldPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtNewPwdTwo(ObservableField<String> ViewModelEtNewPwdTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set by a change that
            // arrives during this pass stay in mDirtyFlags and cause another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelEtNewPwdTwoGet = null;
        String viewModelEtNewPwdGet = null;
        ChangePwdViewModel viewModel = mViewModel;
        String viewModelEtOldPwdGet = null;
        BindingCommand viewModelOnSubmit = null;
        ObservableField<String> viewModelEtNewPwd = null;
        ObservableField<String> viewModelEtNewPwdTwo = null;
        ObservableField<String> viewModelEtOldPwd = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is bit 0x1 plus the view-model and full-refresh bits. For example, dirtyFlags
            // 0x1 passes this test but fails 0x1a and 0x1c, so only the new-password EditText is
            // touched.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.et_new_pwd
                if (viewModel != null) {
                    viewModelEtNewPwd = viewModel.et_new_pwd;
                }
                // Moves the local-id-0 observer to whichever field object is current, or drops it
                // when that is null, so the fields of a replaced view model no longer trigger
                // passes.
                updateRegistration(0, viewModelEtNewPwd);
                if (viewModelEtNewPwd != null) {
                    // read viewModel.et_new_pwd.get()
                    viewModelEtNewPwdGet = viewModelEtNewPwd.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.et_old_pwd
                if (viewModel != null) {
                    viewModelEtOldPwd = viewModel.et_old_pwd;
                }
                updateRegistration(1, viewModelEtOldPwd);
                if (viewModelEtOldPwd != null) {
                    // read viewModel.et_old_pwd.get()
                    viewModelEtOldPwdGet = viewModelEtOldPwd.get();
                }
            }
            // onSubmit is read only when the view model itself changed or on a full refresh; text
            // edits never rebind the button.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.onSubmit
                viewModelOnSubmit = viewModel.onSubmit;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.et_new_pwd_two
                if (viewModel != null) {
                    viewModelEtNewPwdTwo = viewModel.et_new_pwd_two;
                }
                updateRegistration(2, viewModelEtNewPwdTwo);
                if (viewModelEtNewPwdTwo != null) {
                    // read viewModel.et_new_pwd_two.get()
                    viewModelEtNewPwdTwoGet = viewModelEtNewPwdTwo.get();
                }
            }
        }
        // When the view model or its field is missing, viewModelEtOldPwdGet stays null and that
        // null is passed to setText.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelEtOldPwdGet);
        }
        // The listener fields never change, so the watchers are attached only on a full refresh,
        // which happens after construction or invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelEtNewPwdGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelEtNewPwdTwoGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The click is re-bound only on a view-model change or a full refresh, using whatever
            // onSubmit held when it was read, which may be null.
            ViewAdapter.onClickCommand(this.mboundView4, viewModelOnSubmit, false);
        }
    }
}
