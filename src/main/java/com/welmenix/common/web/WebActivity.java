package com.welmenix.common.web;

import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welmenix.common.BR;
import com.welmenix.common.R;
import com.welmenix.common.base.BaseActivity;
import com.welmenix.common.databinding.UsActWebBinding;
import com.welmenix.mvvm.base.BaseViewModel;

/**
 * 网页：打开时带 url 与 title
 */
public class WebActivity extends BaseActivity<UsActWebBinding, BaseViewModel> {
    private String url;
    private String title;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.us_act_web;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar.titleBar(binding.titlebar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {
        binding.titlebar.getCenterTextView().setText(title);
        binding.titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        binding.webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
