/*
 * Binds the user-info layout to a UserInfoViewModel whose single observable is user, an
 * ObservableField holding a UserBean.UserInfoBean. executeBindings re-registers on that field,
 * then writes the bean's name and phone into two TextViews and its image path into rivLogo. All
 * three are refreshed together whenever any dirty bit is set. Text changes in the two TextViews
 * flow back through the InverseBindingListener fields, which call setName or setPhone on the
 * current bean. The mask uses bit 0x1 for a user notice, 0x2 for a new view model and 0x4 for a
 * full refresh; the full refresh also attaches the watchers.
 */
package com.mirivia.hzlapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.mvvm.binding.viewadapter.image.ViewAdapter;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.ui.mine.user_info.UserInfoViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActUserInfoBindingImpl extends ActUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without bound expressions are found by id, into slots 4 to 7. Slots 1 to 3
        // hold the image and the two bound TextViews, and slot 0 holds the root.
        sViewsWithIds.put(R.id.titlebar, 4);
        sViewsWithIds.put(R.id.ll_photo, 5);
        sViewsWithIds.put(R.id.ll_change_nike_name, 6);
        sViewsWithIds.put(R.id.ll_phone, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 2 shows the bean's name and feeds edits back through mboundView2androidTextAttrChanged.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Slot 3 has the same two-way pairing for the bean's phone.
     */
    @NonNull
    private final TextView mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way sync for the nickname TextView: feeds edits back into
            // viewModel.user.get().setName(...).
            String activityTvChangeNikeNamegetTextToString = TextViewBindingAdapter.getTextString(mboundView2);
            // Read once into a local, so every null check and the write below see one view model
            // instance.
            UserInfoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.user.get()
            UserBean.UserInfoBean viewModelUserGetValue = null;
            // viewModel.user
            ObservableField<UserBean.UserInfoBean> viewModelUser = null;
            // viewModel.user != null
            boolean viewModelUserJavaLangObjectNull = false;
            // viewModel.user.get() != null
            boolean viewModelUserGetValueJavaLangObjectNull = false;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Three null checks guard the chain viewModel, user, user.get(). If any link is null,
            // the edit is dropped without error.
            if (viewModelJavaLangObjectNull) {
                // viewModel.user
                viewModelUser = viewModel.user;
                // viewModel.user != null
                viewModelUserJavaLangObjectNull = (viewModelUser) != (null);
                if (viewModelUserJavaLangObjectNull) {
                    // viewModel.user.get()
                    viewModelUserGetValue = viewModelUser.get();
                    // viewModel.user.get() != null
                    viewModelUserGetValueJavaLangObjectNull = (viewModelUserGetValue) != (null);
                    if (viewModelUserGetValueJavaLangObjectNull) {
                        // The bean is changed in place rather than through user.set, so the
                        // ObservableField itself sends no change notice for this write.
                        viewModelUserGetValue.setName(activityTvChangeNikeNamegetTextToString);
                    }
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way sync for the phone-number TextView, writing the new
            // text back into viewModel.user.get().setPhone(...).
            String activityTvChangePhonegetTextToString = TextViewBindingAdapter.getTextString(mboundView3);
            UserInfoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.user.get()
            UserBean.UserInfoBean viewModelUserGetValue = null;
            // viewModel.user
            ObservableField<UserBean.UserInfoBean> viewModelUser = null;
            // viewModel.user != null
            boolean viewModelUserJavaLangObjectNull = false;
            // viewModel.user.get() != null
            boolean viewModelUserGetValueJavaLangObjectNull = false;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.user
                viewModelUser = viewModel.user;
                // viewModel.user != null
                viewModelUserJavaLangObjectNull = (viewModelUser) != (null);
                if (viewModelUserJavaLangObjectNull) {
                    // viewModel.user.get()
                    viewModelUserGetValue = viewModelUser.get();
                    // viewModel.user.get() != null
                    viewModelUserGetValueJavaLangObjectNull = (viewModelUserGetValue) != (null);
                    if (viewModelUserGetValueJavaLangObjectNull) {
                        // This is the same in-place write as for the name, driven by the phone
                        // TextView.
                        viewModelUserGetValue.setPhone(activityTvChangePhonegetTextToString);
                    }
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private  long mDirtyFlags = -1L;

    public ActUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means only viewModel.user is observed, under local id 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (RoundedImageView) bindings[1]
            , (CommonTitleBar) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // rivLogo is held by the base class, and its tag is cleared like those of the private
        // views.
        this.rivLogo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so a full refresh rewrites the name, phone and
                // image and also attaches the watchers.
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
        boolean variableSet = true;
        // Id 1 is the viewModel variable and other ids return false. A value of the wrong type
        // fails the cast.
        if (1 == variableId) {
            setViewModel((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read user from the new model. With a null model, all
            // three views receive null values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the user field registered in executeBindings; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((ObservableField<UserBean.UserInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(ObservableField<UserBean.UserInfoBean> ViewModelUser, int fieldId) {
        // fieldId 0 is the whole-value notice from user.set. It sets bit 0x1 and returns true, so
        // a pass is scheduled.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a notice that arrives mid-pass
            // sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userImage = null;
        UserInfoViewModel viewModel = mViewModel;
        ObservableField<UserBean.UserInfoBean> viewModelUser = null;
        String userName = null;
        UserBean.UserInfoBean userGetValue = null;
        String userPhone = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.user
            if (viewModel != null) {
                viewModelUser = viewModel.user;
            }
            // Points the local-id-0 observer at the current user field, or drops it when null, so
            // a replaced model's field stops triggering passes.
            updateRegistration(0, viewModelUser);

                if (viewModelUser != null) {
                    // read viewModel.user.get()
                    userGetValue = viewModelUser.get();
                }


            // If the bean is null, the name, phone and image all stay null and are applied as null
            // below.
            if (userGetValue != null) {
                // read user.phone
                userPhone = userGetValue.getPhone();
                // read user.name
                userName = userGetValue.getName();
                // read user.imagePath
                userImage = userGetValue.getImagePath();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, userName);
            TextViewBindingAdapter.setText(this.mboundView3, userPhone);
            // The image is loaded in the same step as the two texts, so the picture and the text
            // always come from one bean read.
            ViewAdapter.setImageUri(this.rivLogo, userImage, 0);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener fields never change, so attaching the watchers once per full refresh,
            // after construction or invalidateAll, is enough.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
}
