package com.welmenix.common.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传文件用的表单片段
 */
public class RetrofitUtil {

    /**
     * @param file 要上传的文件
     * @param key  表单字段名
     */
    public static MultipartBody.Part filesToMultipartBodyParts(File file, String key) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }
}
