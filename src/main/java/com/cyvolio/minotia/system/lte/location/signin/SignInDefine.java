/*
 * Holds a response message-type value and named integer codes for punch results.
 */
package com.cyvolio.minotia.system.lte.location.signin;

public class SignInDefine {
    /**
     * Not final, so any code can reassign it; 0xE1 is 225, which fits in a short.
     */
    public static short RSP_MSG_TYPE = 0xE1;

    public static class Result{
        public static final int PUNCH_SUCCESS = 0;
        public static final int PUNCH_FAILED_NOT_IN_VALID_ADDR = 1;
        public static final int PUNCH_FAILED_NETEORK_ABNORMAL = 2;
        public static final int PUNCH_LOCAITON_IS_INVALID = -1;
    }

}
