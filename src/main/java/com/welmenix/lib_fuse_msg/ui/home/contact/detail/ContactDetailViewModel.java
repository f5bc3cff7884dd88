/*
 * Holds the state for the contact detail screen. setBinding copies the image, name, call account
 * and user id into fields, and it puts the image and name into the two observable fields the
 * layout reads. If the contact's customizeUserId is the logged-in user's own id, setBinding hides
 * the llNotMe section. onAllCall places a call to commandAccount through GotaSystem, so setBinding
 * has to run first or the call goes to a null account.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.detail;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.databinding.ActContactDetailBinding;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.cyvolio.minotia.system.GotaSystem;

public class ContactDetailViewModel extends BaseViewModel<Repository> {
    private Context mContext;
    private ActContactDetailBinding binding;
    private String imgStr, nameStr, commandAccount, customizeUserId;

    /**
     * Bound by the layout; only setBinding writes these, so they stay empty until it runs.
     */
    public ObservableField<String> image = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();

    public ContactDetailViewModel(Application application, Repository model) {
        super(application, model);
    }

    public void setBinding(Context context, ActContactDetailBinding binding, String imgStr, String nameStr, String commandAccount, String customizeUserId) {
        mContext = context;
        this.binding = binding;
        this.imgStr = imgStr;
        this.nameStr = nameStr;
        this.commandAccount = commandAccount;
        this.customizeUserId = customizeUserId;

        image.set(imgStr);
        name.set(nameStr);

        UserBean.UserInfoBean user = UserComm.user;
        // Hides llNotMe only when both ids are non-empty and equal. For example, "u7" and "u7"
        // hide it, while an empty contact id or "u7" against "u8" leaves it visible.
        if (!TextUtils.isEmpty(user.getCustomizeUserId()) && !TextUtils.isEmpty(customizeUserId) && user.getCustomizeUserId().equals(customizeUserId)) {
            binding.llNotMe.setVisibility(View.GONE);
        }
    }

    public BindingCommand onHalfCall = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public BindingCommand onAllCall = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Reads commandAccount as it was at the last setBinding call; 3 and 0 are passed to
            // makeLTECall unchanged.
            GotaSystem.getInstance().makeLTECall(commandAccount, 3, 0);
        }
    });
}
