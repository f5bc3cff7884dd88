/*
 * String constants naming actions and one service class, collected in one place so senders and
 * receivers use identical values. Most share the com.cyvolio prefix, and each value must match
 * exactly wherever it is compared.
 */
package com.cyvolio.common;

public class GotaAction {
    public static final String SWITCH_PHONE_SUCCESS = "com.cyvolio.action.SWITCH_PHONE_SUCCESS";
    public static final String USB_CAMERA = "com.cyvolio.action.usb_camera";
    /**
     * The key actions differ only by the number after "gotakey", so GOTA_KEY's value is a prefix
     * of the three below it.
     */
    public static final String EMERGENCY_KEY = "com.cyvolio.action.gotakey202";
    public static final String PTT_KEY = "com.cyvolio.action.gotakey203";
    public static final String GOTA_KEY = "com.cyvolio.action.gotakey";
    public static final String POWER_KEY = "com.cyvolio.action.gotakey26";
    /**
     * Holds a fully qualified class name, not an action string.
     */
    public static final String GOTARECORDSERVICE = "com.cyvolio.common.GotaRecordService";
    public static final String TURNOFF_FLASHLIGHT = "com.cyvolio.cm.turnoflisgh";

    public static final String USB_OPENED = "com.cyvolio.common.usb_opened";
    public static final String CAMERA_KEY_DOWN = "com.cyvolio.common.CAMERA_KEY_DOWN";

    /**
     * Its prefix differs from every other constant here, so a search by the common prefix does not
     * find it.
     */
    public static final String SERVICE_COMPLETED = "com.caltta.echat.action.SERVICE_COMPLETED";
    public static final String MEDIA_UNINITED_ACTION = "com.cyvolio.common.media_uninited";

    /**
     * Request and result actions come in pairs, one pair for each factory test.
     */
    public static final String DMO_FACTORY_TEST ="com.cyvolio.action.DMO_FACTORY_REQUEST";
    public static final String DMO_FACTORY_TEST_RESULT ="com.cyvolio.action.DMO_FACTORY_RESULT";
    public static final String LTE_FACTORY_TEST ="com.cyvolio.action.LTE_FACTORY_REQUEST";
    public static final String LTE_FACTORY_TEST_RESULT ="com.cyvolio.action.LTE_FACTORY_RESULT";
    public static final String LTE_CALL = "com.cyvolio.action.LTE_CALL";

    public static final String SIDE_KEY_UP = "com.cyvolio.action.SIDE_KEY_UP";
}
