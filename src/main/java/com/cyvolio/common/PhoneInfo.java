/*
 * Two phone type codes, LTE as 0 and DMO as 1.
 */
package com.cyvolio.common;

public class PhoneInfo {
    public final static int PHONE_TYPE_LTE = 0;
    public final static int PHONE_TYPE_DMO = 1;
}
