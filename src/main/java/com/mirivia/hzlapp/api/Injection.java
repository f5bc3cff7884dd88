/*
 * Creates an ApiService through RetrofitClient and returns the Repository singleton wrapping it.
 */
package com.mirivia.hzlapp.api;

import com.welmenix.common.http.RetrofitClient;

public class Injection {

  public static Repository provideDemoRepository() {
    ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
    return Repository.getInstance(apiService);
  }

}
