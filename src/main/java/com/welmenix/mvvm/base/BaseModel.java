package com.welmenix.mvvm.base;

/**
 * 数据仓库基类
 */
public class BaseModel {

    public BaseModel() {
    }

    /**
     * ViewModel销毁时清除Model，与ViewModel共消亡。Model层同样不能持有长生命周期对象
     */
    public void onCleared() {

    }
}
