package com.welmenix.us.api;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.us.ui.forget.ForgetPwdViewModel;
import com.welmenix.us.ui.login.LoginViewModel;
import com.welmenix.us.ui.login.code_login.CodeLoginViewModel;
import com.welmenix.us.ui.login.pwd_login.PwdViewModel;
import com.welmenix.us.ui.register.RegViewModel;

/**
 * Builds this module's view models with the Application and the shared Repository.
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

    @VisibleForTesting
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
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(CodeLoginViewModel.class)) {
            return (T) new CodeLoginViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(PwdViewModel.class)) {
            return (T) new PwdViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(RegViewModel.class)) {
            return (T) new RegViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ForgetPwdViewModel.class)) {
            return (T) new ForgetPwdViewModel(mApplication, mRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
