package com.cyvolio.minotia.system.lte;

/**
 * Event codes are distinct powers of two, so they can be combined as bit flags.
 */
public class LTEGroupEvent {

    //Remove Group Number
    public static final int EVENT_REMOVE_GROUP_NUMBER = 2;

    //Change Group Number
    public static final int EVENT_SWITCH_GROUP_INDICATOR = 1;

    //Success loading phone read group information
    public static final int EVENT_SUCCESS_REG_READ_GROUP = 16;

    //Switching Group Call
    public static final int EVENT_SWITCHING_GROUP_CALL = 4;

    //LTE group scanning switching group call failure event
    public static final int EVENT_LTE_SCANGROUP_SWITCH_CALL_FAILURE = 8;
}
