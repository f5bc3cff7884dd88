package com.welmenix.lib_fuse_msg.api;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.lib_fuse_msg.ui.call.CallNumViewModel;
import com.welmenix.lib_fuse_msg.ui.home.contact.ContactViewModel;
import com.welmenix.lib_fuse_msg.ui.home.contact.add.AddContactViewModel;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailViewModel;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.GroupViewModel;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.member.GroupMemberViewModel;

/**
 * <pre>
 *     desc   : 创建带 Application 和 Repository 参数的 ViewModel
 * </pre>
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    @SuppressLint("StaticFieldLeak")
    private static volatile ViewModelFactory INSTANCE;
    private final Application mApplication;
    private final Repository mRepository;

    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory(application, Injection.provideDemoRepository());
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private ViewModelFactory(Application application, Repository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ContactViewModel.class)) {
            return (T) new ContactViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(AddContactViewModel.class)) {
            return (T) new AddContactViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ContactDetailViewModel.class)) {
            return (T) new ContactDetailViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(GroupViewModel.class)) {
            return (T) new GroupViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(GroupMemberViewModel.class)) {
            return (T) new GroupMemberViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(CallNumViewModel.class)) {
            return (T) new CallNumViewModel(mApplication, mRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
