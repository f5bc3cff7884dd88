package com.mirivia.hzlapp.api;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mirivia.hzlapp.ui.MainViewModel;
import com.mirivia.hzlapp.ui.home.HomeViewModel;
import com.mirivia.hzlapp.ui.mine.auth.AuthViewModel;
import com.mirivia.hzlapp.ui.mine.changepwd.ChangePwdViewModel;
import com.mirivia.hzlapp.ui.mine.user_info.ChangeNikeNameViewModel;
import com.mirivia.hzlapp.ui.mine.user_info.UserInfoViewModel;

/**
 * Builds the app's view models with the Application and the shared Repository.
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

    private ViewModelFactory(Application application, Repository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ChangePwdViewModel.class)) {
            return (T) new ChangePwdViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {
            return (T) new UserInfoViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ChangeNikeNameViewModel.class)) {
            return (T) new ChangeNikeNameViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(AuthViewModel.class)) {
            return (T) new AuthViewModel(mApplication, mRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
