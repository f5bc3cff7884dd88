/*
 * Collects form fields in an OkHttp FormBody builder; create() builds a form-encoded body from
 * every pair put so far.
 */
package com.cyvolio.httpclient.util;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestParam {
	private FormBody.Builder builder;
	
	public RequestParam() {
		builder = new FormBody.Builder();
	}
	
	public void put(String key, String value) {
		builder.add(key, value);
	}
	
	public RequestBody create() {
		return builder.build();
	}
}
