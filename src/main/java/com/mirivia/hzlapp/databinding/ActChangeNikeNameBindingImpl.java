/*
 * Keeps the nickname screen's EditText and submit TextView in step with a ChangeNikeNameViewModel.
 * setViewModel and changes to the model's et_nike_name field set bits in mDirtyFlags and request a
 * rebind. executeBindings then copies the text into the EditText and wires the onSubmit command to
 * the TextView click. Edits in the EditText go back into et_nike_name through
 * mboundView1androidTextAttrChanged, which is installed once after invalidateAll.
 */
package com.mirivia.hzlapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.mirivia.hzlapp.R;

public class ActChangeNikeNameBindingImpl extends ActChangeNikeNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title bar takes slot 3; slots 0 to 2 hold the root, the EditText and the TextView.
        sViewsWithIds.put(R.id.titlebar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActChangeNikeNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, because the highest index used is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActChangeNikeNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: only et_nike_name is registered, in slot 0.
        super(bindingComponent, root, 1
            , (com.welmenix.common.widget.CommonTitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches every mask in executeBindings, since 0x7 and 0x6 both contain it,
                // and on its own it installs the text watcher.
                mDirtyFlags = 0x4L;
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
        // Id 1 is viewModel. Any other id returns false; a non-null object of the wrong type makes
        // the cast throw.
        boolean variableSet = true;
        // variable id of viewModel
        if (1 == variableId) {
            setViewModel((com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass re-read onSubmit (mask 0x6) and et_nike_name (mask 0x7) from the
     * new model.
     */
    public void setViewModel(@Nullable com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEtNikeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEtNikeName(androidx.databinding.ObservableField<java.lang.String> ViewModelEtNikeName, int fieldId) {
        // A fieldId of 0 marks bit 0x1, which only the 0x7 masks test, so a text change updates
        // the EditText without rewiring the click command.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the lock, so changes made during the pass schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnSubmit = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtNikeName = null;
        java.lang.String viewModelEtNikeNameGet = null;
        com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // Worked case: after setViewModel, dirtyFlags is 0x2. Both 0x6 & 0x2 and 0x7 & 0x2 are
            // nonzero, so both the command and the text are refreshed.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onSubmit
                        viewModelOnSubmit = viewModel.onSubmit;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.et_nike_name
                        viewModelEtNikeName = viewModel.et_nike_name;
                    }
                    // Keeps slot 0 listening to the current et_nike_name object; a null field
                    // leaves the slot without a listener.
                    updateRegistration(0, viewModelEtNikeName);


                    if (viewModelEtNikeName != null) {
                        // read viewModel.et_nike_name.get()
                        viewModelEtNikeNameGet = viewModelEtNikeName.get();
                    }
            }
        }
        // With a null model or field, null text is passed to the EditText.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEtNikeNameGet);
        }
        // Only invalidateAll sets 0x4, so the watcher is added once; it looks up mViewModel at the
        // moment it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Clicking the TextView runs onSubmit; with a null model, a null command is passed.
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnSubmit, false);
        }
    }
    /**
     * Copies the EditText text into et_nike_name; if the model or the field is null, the edit is
     * not stored.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_nike_name.get()
            //         is viewModel.et_nike_name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel.et_nike_name != null
            boolean viewModelEtNikeNameJavaLangObjectNull = false;
            // viewModel
            com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameViewModel viewModel = mViewModel;
            // viewModel.et_nike_name
            androidx.databinding.ObservableField<java.lang.String> viewModelEtNikeName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtNikeName = viewModel.et_nike_name;

                viewModelEtNikeNameJavaLangObjectNull = (viewModelEtNikeName) != (null);
                if (viewModelEtNikeNameJavaLangObjectNull) {




                    // Setting the field reaches onChangeViewModelEtNikeName through slot 0, so the
                    // next pass writes the text back into the view.
                    viewModelEtNikeName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.et_nike_name
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
