/*
 * Interface for getting the result of a UE location request, or an error code.
 */
package com.minotia.map;

import com.minotia.map.vo.UeLocationRsp;

public interface UeLocationCallback {
    /**
     * Error code for a failure with no specific reason.
     */
    public static final int CODE_UNKNOWN = -1;

    void onResponse(UeLocationRsp rspUeLocation);

    void onFailure(int errorCode, Exception e);
}
