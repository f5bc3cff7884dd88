package com.mirivia.hzlapp.ui.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirivia.hzlapp.R;
import com.mirivia.hzlapp.bean.IconList;
import com.mirivia.hzlapp.rxbus.EventBean;
import com.welmenix.common.web.WebActivity;
import com.welmenix.mvvm.bus.RxBus;

/**
 * <p>描述：主页图标列表</p>
 */
public class HomeAdapter extends BaseQuickAdapter<IconList, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                IconList item = getItem(position);
                if (TextUtils.isEmpty(item.getUrl())) {
                    //无链接的图标为E信会话
                    RxBus.getDefault().post(new EventBean<>(EventBean.BIND_ECHAT, null));
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("title", item.getName());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IconList item) {
        holder.setText(R.id.tv_name, item.getName());
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_icon));
    }
}
