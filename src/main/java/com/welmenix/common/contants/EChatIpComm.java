package com.welmenix.common.contants;

import com.google.gson.Gson;
import com.welmenix.common.bean.EChatIpBean;
import com.welmenix.mvvm.utils.SpUtils;

/**
 * 当前E信服务器地址，保存后重启仍可读取
 */
public class EChatIpComm {
    private static final String KEY_IP = "echat_ip";
    public static EChatIpBean ipBean = new Gson().fromJson((String) SpUtils.getParam(KEY_IP, ""), EChatIpBean.class);

    /**
     * @param bean 服务器地址
     * @param save 是否保存到本地
     */
    public static void SetEChatIp(EChatIpBean bean, boolean save) {
        ipBean = bean;
        if (save) {
            SpUtils.setParam(KEY_IP, bean == null ? "" : new Gson().toJson(bean));
        }
    }
}
