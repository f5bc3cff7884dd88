/*
 * Maps numeric cause codes to pairs of Android string resource ids and hands that table to a
 * CauseHintList. The int constants name the codes. The static initializer runs once, on first use
 * of the class, and resolves every string id through ResouceUtils.getStringId at that moment.
 * Through makeCauseHintItem it stores one CauseHintItem per code, each tagged with type 21, in a
 * private static list. combinCauseHintList is the only code that reads the list, so callers get
 * the table by passing in their own CauseHintList. Every constant is registered except the
 * BTRUNC_TIPS_ ones.
 */
package com.minotia.main.call;

import com.cyvolio.common.utils.ResouceUtils;

import java.util.ArrayList;

/**
 * The constants form separate numeric ranges rather than one sequence: 0 to 83 with gaps, 160 to
 * 181, and -1 to -3. Several names share one value, so a code received as an int cannot always be
 * traced back to a single constant name. When adding a code, check both its value against the
 * existing ones and whether it needs an entry in the static block, since a constant alone produces
 * no hint.
 */
public class BTrunCCommonCause {
    /**
     * This group, 174 to 181, is registered near the end of the static block, except 181, which
     * sits after BTRUNC_CAUSE_NO_PRE_FIRST. Each of these entries passes the same minotia text id
     * for both strings. 174 and 175 also equal BTRUNC_TIPS_CALL_RELEASE_FAILED and
     * BTRUNC_TIPS_NETWORK_STATE_CONFLICT, so an item for 174 carries the password text, not the
     * release-failed tip.
     */
    public static final int PASSWORD_MODIFIED_BY_ADMINISTRATOR = 174;
    public static final int REGISTER_ACCOUNT_AND_TERMINAL_NOT_MATCH = 175;
    public static final int USER_DO_NOT_JOIN_THE_GROUP = 176;
    public static final int USER_NOT_ACTIVATED = 177;
    public static final int USER_ACCOUNT_EXPIRED = 178;
    public static final int INCONSISTENT_ENCRYPT = 180;
    public static final int USER_TYPE_CHANGED = 181;

    public static final int BTRUNC_CAUSE_SUCCESS = 0;
    public static final int BTRUNC_CAUSE_PTI_MISMATCH = 1;
    public static final int BTRUNC_CAUSE_INVALID_PTI_VALUE = 2;
    public static final int BTRUNC_CAUSE_NET_FAILED = 3;
    public static final int BTRUNC_CAUSE_NET_CONGESTION = 4;
    public static final int BTRUNC_CAUSE_INSUFFICIENT_RES = 5;
    public static final int BTRUNC_CAUSE_AUTHENTICATION_FAILURE = 6;
    public static final int BTRUNC_CAUSE_UNDEFINE_CAUSE = 7;
    public static final int BTRUNC_CAUSE_CREAT_BEARER_FAILED = 8;
    public static final int BTRUNC_CAUSE_LOOPER_TIMEOUT = 9;
    public static final int BTRUNC_CAUSE_PROHIBIT_BY_ADMIN = 10;
    public static final int BTRUNC_CAUSE_INVALID_USER = 11;
    public static final int BTRUNC_CAUSE_NET_NONSUPPORT = 12;
    public static final int BTRUNC_CAUSE_NET_CURRENT_NONSUPPORT = 13;
    public static final int BTRUNC_CAUSE_NOT_OPEN_BUSINESS = 14;
    public static final int BTRUNC_CAUSE_NO_RIGHT_CALLER = 15;
    public static final int BTRUNC_CAUSE_PTI_USED = 16;
    public static final int BTRUNC_CAUSE_CONFLICT_BY_TERMINAL_NET = 17;
    public static final int BTRUNC_CAUSE_MSG_SEMANTICE_ERROR = 18;
    public static final int BTRUNC_CAUSE_INVALID_IE = 19;
    public static final int BTRUNC_CAUSE_NO_FOUND_IE = 20;
    public static final int BTRUNC_CAUSE_ERROR_IE = 21;
    public static final int BTRUNC_CAUSE_CONFLICT_MSG_STATUS = 22;
    public static final int BTRUNC_CAUSE_CONFLICT_NO_ALLOWED_ROAM = 23;
    public static final int BTRUNC_CAUSE_SHUTDOWN_LOGOUT = 24;
    public static final int BTRUNC_CAUSE_STANDARD_LOGOUT = 25;
    public static final int BTRUNC_CAUSE_NEED_REGISTER_AFTER_LOGOUT = 26;
    public static final int BTRUNC_CAUSE_LOGOUT_BY_USERDATA_DELETE = 27;

    public static final int BTRUNC_CAUSE_GROUP_NOT_EXIST = 28;
    public static final int BTRUNC_CAUSE_GROUP_PROHIBITED_BY_ADMIN = 29;
    public static final int BTRUNC_CAUSE_CALLEDPARTY_NOT_EXIST = 30;
    public static final int BTRUNC_CAUSE_CALLEDPARTY_PROHIBITED_BY_ADMIN = 31;
    public static final int BTRUNC_CAUSE_GROUP_MEMBER_NO_AVAILABLE = 32;
    public static final int BTRUNC_CAUSE_CALLEDPARTY_NO_CALL_RIGHT = 33;
    public static final int BTRUNC_CAUSE_CALLEDPARTY_SHUTDOWN = 34;
    public static final int BTRUNC_CAUSE_CALLEDPARTY_NO_RESPONSE = 35;
    public static final int BTRUNC_CAUSE_CALL_RELEASE = 36;
    public static final int BTRUNC_CAUSE_CALL_RELEASE_BY_DAS = 37;
    public static final int BTRUNC_CAUSE_CALL_RELEASE_EXCEPTION = 38;
    public static final int BTRUNC_CAUSE_USER_BUSY = 39;
    public static final int BTRUNC_CAUSE_USER_NO_ANSWER = 40;
    public static final int BTRUNC_CAUSE_USER_REJECT = 41;
    public static final int BTRUNC_CAUSE_RELEASE_BY_HIGH_PRI_USER = 42;
    public static final int BTRUNC_CAUSE_NO_SPEAK_RIGHT = 43;
    public static final int BTRUNC_CAUSE_QUEUE_FULL = 44;
    public static final int BTRUNC_CAUSE_QUEUE_TIMEOUT = 45;
    public static final int BTRUNC_CAUSE_KICKED_OUT_QUEUE = 46;
    public static final int BTRUNC_CAUSE_TERMINAL_RELEASE_CALL = 47;
    public static final int BTRUNC_CAUSE_PILE_OUT_BY_HIGH_PRI_USER = 48;
    public static final int BTRUNC_CAUSE_SPEAKTIMER_WILL_TIMEOUT = 49;
    public static final int BTRUNC_CAUSE_ADD_GROUP_HAVE_EXIST = 50;
    public static final int BTRUNC_CAUSE_DELETE_GROUP_NO_EXIST = 51;
    public static final int BTRUNC_CAUSE_EDIT_GROUP_NO_EXIST = 52;
    public static final int BTRUNC_CAUSE_GROUP_NUMBER_TOO_LARGER = 53;
    public static final int BTRUNC_CAUSE_CHARGES_OWED = 54;
    public static final int BTRUNC_CAUSE_CALL_NO_EXIST = 55;
    public static final int BTRUNC_CAUSE_TERMINAL_KILL_REVIVE = 56;
    public static final int BTRUNC_CAUSE_TERMINAL_KILL_DESTROY = 57;
    /**
     * The numbering jumps from 57 to 68. Of the values in between, only 58 and 59 are taken, by
     * the group-name constants further down. The same applies to 71 and 72 between 70 and 73.
     */
    public static final int BTRUNC_CAUSE_RRC_RELEASE = 68;
    public static final int BTRUNC_CAUSE_RELEASE_REJECT = 69;
    public static final int BTRUNC_CAUSE_LTE_UNREGISTER = 70;
    public static final int BTRUNC_CAUSE_LTE_DISATTACHER_BY_UE = 73;
    public static final int BTRUNC_CAUSE_LTE_DISATTACHER_BY_NET = 74;
    public static final int BTRUNC_CAUSE_LTE_EMERGENCY_ATTACHER = 75;
    public static final int BTRUNC_CAUSE_LOOPER_TIMEOUT_CYCLICITY = 76;
    public static final int BTRUNC_CAUSE_CLUSTER_NO_SUPPORT = 77;
    public static final int BTRUNC_CAUSE_UNDEFINE_IN_UNREGISTER = 78;
    public static final int BTRUNC_CAUSE_ALREADY_HAVE_CALL = 79;
    public static final int BTRUNC_CAUSE_NET_NOT_SUPPORT_ENCRYPTION = 80;
    public static final int BTRUNC_CAUSE_NET_NOT_SUPPORT_HALF_DUPLEX = 81;
    public static final int BTRUNC_CAUSE_USER_DISCONNECT = 82;
    public static final int BTRUNC_CAUSE_CALL_RELEASE_FAILED = 83;

    /**
     * These three use values inside the BTRUNC_CAUSE_ range but are registered with minotia texts
     * at the end of the static block. Their order there is 57, 58, 59, not the declaration order.
     */
    public static final int NOT_CREATOR_CANNOT_MODIFY_GROUP_NAME = 58;
    public static final int USER_CREATE_GROUP_MEMBER_NUMBER_REACHE_MAX_LIMIT = 59;
    /**
     * 57 is also BTRUNC_CAUSE_TERMINAL_KILL_DESTROY, and both are added to the list. The list
     * therefore holds two items with cause 57 and different strings, the kill-destroy one first.
     * Which one is shown depends on how CauseHintList handles repeated causes.
     */
    public static final int USER_CREATE_GROUP_NUMBER_REACHE_MAX_LIMIT = 57;

    /**
     * Codes 160 to 163 are registered right after BTRUNC_CAUSE_CALL_RELEASE_FAILED. 161 and 162
     * each have a matching BTRUNC_TIPS_ string as their second id.
     */
    public static final int BTRUNC_CAUSE_GROUP_ACTIVE_ING = 160;
    public static final int BTRUNC_CAUSE_USER_OUT_CALL_DISTRICT = 161;
    public static final int BTRUNC_CAUSE_USER_OUT_BUSINESS_DISTRICT = 162;
    public static final int BTRUNC_CAUSE_NO_PRE_FIRST = 163;

    /**
     * The negative values cannot collide with any positive code here. -1 and -2 are registered
     * with only a first text id and 0 as the second. -3 gets the same text in both slots.
     */
    public static final int BTRUNC_CAUSE_OTHERS = -1;
    public static final int REGISTER_CAUSE_RESPONSE_TIMEOUT = -2;

    /**
     * 166 equals BTRUNC_TIPS_BUSINESS_NONSUPPORT. Only this constant is registered, so the item
     * for 166 carries the login-at-other-place text.
     */
    public static final int REGISTER_CAUSE_ACCOUNT_LOGIN_AT_OTHER_PLACE = 166;

    /**
     * 168 equals BTRUNC_TIPS_OTHERS_UNCONNECTED. The item registered for 168 uses the
     * account-forbidden text in both slots.
     */
    public static final int REGISTER_CAUSE_ACCOUNT_FORBIDDEN = 168;

    /**
     * 167 equals BTRUNC_TIPS_NOT_OPEN_BUSINESS. The item for 167 uses the account-not-found text.
     */
    public static final int REGISTER_CAUSE_ACCOUNT_NOT_FOUND = 167;

    /**
     * Registered with the common_call_fail string for both ids. This gives a text to show when no
     * more specific code applies, as long as callers pass -3.
     */
    public static final int DEFAULT_CALL_FAILURE_CAUSE = -3;

    /**
     * 169 equals BTRUNC_TIPS_CALLEDPARTY_SHUTDOWN. The registered item for 169 uses the
     * modify-password-error text.
     */
    public static final int MODIFY_USER_INFO_CAUSE_PWD_ERROR = 169;

    /**
     * 170 equals BTRUNC_TIPS_CALLEDPARTY_NO_RESPONSE. The registered item for 170 uses the
     * user-info-sync-failed text.
     */
    public static final int USER_INFO_SYNC_FAILED = 170;

    /**
     * Same value as BTRUNC_TIPS_USER_OUT_BUSINESS_DISTRICT (173). This constant is registered with
     * its own minotia text.
     */
    public static final int USER_OUT_BUSINESS_DISTRICT = 173;

    /**
     * The BTRUNC_TIPS_ constants are never passed to makeCauseHintItem. Tip strings reach the list
     * only as string ids, for example btrunc_tips_user_out_call_district as the second id of cause
     * 161.
     */
    public static final int BTRUNC_TIPS_USER_OUT_CALL_DISTRICT = 172;
    public static final int BTRUNC_TIPS_USER_OUT_BUSINESS_DISTRICT = 173;

    /**
     * None of these values 164 to 175 is registered under a tips name. A lookup by 166, 167, 168,
     * 169, 170, 173, 174 or 175 finds the register or minotia item that shares the number, not
     * text related to the tips name.
     */
    public static final int BTRUNC_TIPS_LOOPER_TIMEOUT = 165;
    public static final int BTRUNC_TIPS_NO_RIGHT = 164;
    public static final int BTRUNC_TIPS_BUSINESS_NONSUPPORT = 166;
    public static final int BTRUNC_TIPS_NOT_OPEN_BUSINESS = 167;
    public static final int BTRUNC_TIPS_OTHERS_UNCONNECTED = 168;
    public static final int BTRUNC_TIPS_CALLEDPARTY_SHUTDOWN = 169;
    public static final int BTRUNC_TIPS_CALLEDPARTY_NO_RESPONSE = 170;
    public static final int BTRUNC_TIPS_SPEAKTIMER_WILL_TIMEOUT = 171;
    public static final int BTRUNC_TIPS_CALL_RELEASE_FAILED = 174;
    public static final int BTRUNC_TIPS_NETWORK_STATE_CONFLICT = 175;


    /**
     * Filled once by the static block and never cleared or modified after that, apart from what
     * CauseHintList.addList may do with it. The field is declared before the static block, so it
     * is already non-null when the first add runs, because static initializers run in textual
     * order.
     */
    private static ArrayList<CauseHintList.CauseHintItem> mBTrunCCause = new ArrayList<CauseHintList.CauseHintItem>();
    static {
        // The second argument is the first string id (dbgRes) and the third is relRes. Entries
        // like this one pass 0 for relRes instead of a string id, so only one text is stored for
        // the code.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_SUCCESS, ResouceUtils.getStringId("btrunc_cause_success"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_PTI_MISMATCH, ResouceUtils.getStringId("btrunc_cause_pti_mismatch"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_INVALID_PTI_VALUE, ResouceUtils.getStringId("btrunc_cause_invalid_pti_value"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NET_FAILED, ResouceUtils.getStringId("btrunc_cause_net_failed"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NET_CONGESTION, ResouceUtils.getStringId("btrunc_cause_net_congestion"), 0));
        // The two ids can name different strings: resource insufficiency (code 5) keeps its own
        // first text but reuses btrunc_tips_calledparty_no_response as relRes. Code 35 does the
        // same further down.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_INSUFFICIENT_RES, ResouceUtils.getStringId("btrunc_cause_insufficient_res"), ResouceUtils.getStringId("btrunc_tips_calledparty_no_response")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_AUTHENTICATION_FAILURE, ResouceUtils.getStringId("btrunc_cause_authentication_failure"), ResouceUtils.getStringId("minotia_tips_authentication_failure")));
        // Here the same string id fills both slots, so both texts stored for code 7 are identical.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_UNDEFINE_CAUSE, ResouceUtils.getStringId("btrunc_cause_undefine_cause"), ResouceUtils.getStringId("btrunc_cause_undefine_cause")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CREAT_BEARER_FAILED, ResouceUtils.getStringId("btrunc_cause_creat_bearer_failed"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LOOPER_TIMEOUT, ResouceUtils.getStringId("btrunc_cause_looper_timeout"), ResouceUtils.getStringId("btrunc_cause_looper_timeout")));
        // Codes 10, 15, 43 and 163 share btrunc_tips_no_right as relRes, so they all end with the
        // same second text despite different first texts.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_PROHIBIT_BY_ADMIN, ResouceUtils.getStringId("btrunc_cause_prohibit_by_admin"), ResouceUtils.getStringId("btrunc_tips_no_right")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_INVALID_USER, ResouceUtils.getStringId("btrunc_cause_invalid_user"), ResouceUtils.getStringId("btrunc_cause_invalid_user")));
        // Codes 12 and 13 differ in their first text but share btrunc_tips_business_nonsupport as
        // relRes.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NET_NONSUPPORT, ResouceUtils.getStringId("btrunc_cause_net_nonsupport"), ResouceUtils.getStringId("btrunc_tips_business_nonsupport")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NET_CURRENT_NONSUPPORT, ResouceUtils.getStringId("btrunc_cause_net_current_nonsupport"), ResouceUtils.getStringId("btrunc_tips_business_nonsupport")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NOT_OPEN_BUSINESS, ResouceUtils.getStringId("btrunc_cause_not_open_business"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NO_RIGHT_CALLER, ResouceUtils.getStringId("btrunc_cause_no_right_caller"), ResouceUtils.getStringId("btrunc_tips_no_right")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_PTI_USED, ResouceUtils.getStringId("btrunc_cause_pti_used"), 0));
        // Codes 17 and 23 both use btrunc_tips_network_state_conflict as relRes, looked up by
        // resource name even though the int constant 175 is never registered.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CONFLICT_BY_TERMINAL_NET, ResouceUtils.getStringId("btrunc_cause_conflict_by_terminal_net"), ResouceUtils.getStringId("btrunc_tips_network_state_conflict")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_MSG_SEMANTICE_ERROR, ResouceUtils.getStringId("btrunc_cause_msg_semantice_error"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_INVALID_IE, ResouceUtils.getStringId("btrunc_cause_invalid_ie"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NO_FOUND_IE, ResouceUtils.getStringId("btrunc_cause_no_found_ie"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_ERROR_IE, ResouceUtils.getStringId("btrunc_cause_error_ie"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CONFLICT_MSG_STATUS, ResouceUtils.getStringId("btrunc_cause_conflict_msg_status"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CONFLICT_NO_ALLOWED_ROAM, ResouceUtils.getStringId("btrunc_cause_conflict_no_allowed_roam"), ResouceUtils.getStringId("btrunc_tips_network_state_conflict")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_SHUTDOWN_LOGOUT, ResouceUtils.getStringId("btrunc_cause_shutdown_logout"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_STANDARD_LOGOUT, ResouceUtils.getStringId("btrunc_cause_standard_logout"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NEED_REGISTER_AFTER_LOGOUT, ResouceUtils.getStringId("btrunc_cause_need_register_after_logout"), 0));
        // This is the only entry in the 0 to 27 block whose first id is a minotia string rather
        // than its btrunc_cause_ counterpart. The account-binding kick-off text is used in both
        // slots.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LOGOUT_BY_USERDATA_DELETE, ResouceUtils.getStringId("minotia_tips_account_binded_kick_off"), ResouceUtils.getStringId("minotia_tips_account_binded_kick_off")));

        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_GROUP_NOT_EXIST, ResouceUtils.getStringId("btrunc_cause_group_not_exist"), ResouceUtils.getStringId("btrunc_cause_group_not_exist")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_GROUP_PROHIBITED_BY_ADMIN, ResouceUtils.getStringId("btrunc_cause_group_prohibited_by_admin"), ResouceUtils.getStringId("btrunc_cause_group_prohibited_by_admin")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALLEDPARTY_NOT_EXIST, ResouceUtils.getStringId("btrunc_cause_calledparty_not_exist"), ResouceUtils.getStringId("btrunc_cause_calledparty_not_exist")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALLEDPARTY_PROHIBITED_BY_ADMIN, ResouceUtils.getStringId("btrunc_cause_calledparty_prohibited_by_admin"), ResouceUtils.getStringId("btrunc_cause_calledparty_prohibited_by_admin")));
        // The relRes name btrunc_tips_no_group_member has no matching int constant in this class.
        // It exists only as a string resource name passed to getStringId.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_GROUP_MEMBER_NO_AVAILABLE, ResouceUtils.getStringId("btrunc_cause_group_member_no_available"), ResouceUtils.getStringId("btrunc_tips_no_group_member")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALLEDPARTY_NO_CALL_RIGHT, ResouceUtils.getStringId("btrunc_cause_calledparty_no_call_right"), ResouceUtils.getStringId("btrunc_tips_others_unconnected")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALLEDPARTY_SHUTDOWN, ResouceUtils.getStringId("btrunc_cause_calledparty_shutdown"), ResouceUtils.getStringId("btrunc_tips_calledparty_shutdown")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALLEDPARTY_NO_RESPONSE, ResouceUtils.getStringId("btrunc_cause_calledparty_no_response"), ResouceUtils.getStringId("btrunc_tips_calledparty_no_response")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALL_RELEASE, ResouceUtils.getStringId("btrunc_cause_call_release"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALL_RELEASE_BY_DAS, ResouceUtils.getStringId("btrunc_cause_call_release_by_das"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALL_RELEASE_EXCEPTION, ResouceUtils.getStringId("btrunc_cause_call_release_exception"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_USER_BUSY, ResouceUtils.getStringId("btrunc_cause_user_busy"), ResouceUtils.getStringId("btrunc_cause_user_busy")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_USER_NO_ANSWER, ResouceUtils.getStringId("btrunc_cause_user_no_answer"), ResouceUtils.getStringId("btrunc_cause_user_no_answer")));
        // A rejected call (code 41) shows btrunc_tips_callee_declined as relRes. That name also
        // has no int constant here.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_USER_REJECT, ResouceUtils.getStringId("btrunc_cause_user_reject"), ResouceUtils.getStringId("btrunc_tips_callee_declined")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_RELEASE_BY_HIGH_PRI_USER, ResouceUtils.getStringId("btrunc_cause_release_by_high_pri_user"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NO_SPEAK_RIGHT, ResouceUtils.getStringId("btrunc_cause_no_speak_right"), ResouceUtils.getStringId("btrunc_tips_no_right")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_QUEUE_FULL, ResouceUtils.getStringId("btrunc_cause_queue_full"), ResouceUtils.getStringId("btrunc_cause_queue_full")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_QUEUE_TIMEOUT, ResouceUtils.getStringId("btrunc_cause_queue_timeout"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_KICKED_OUT_QUEUE, ResouceUtils.getStringId("btrunc_cause_kicked_out_queue"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_TERMINAL_RELEASE_CALL, ResouceUtils.getStringId("btrunc_cause_terminal_release_call"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_PILE_OUT_BY_HIGH_PRI_USER, ResouceUtils.getStringId("btrunc_cause_pile_out_by_high_pri_user"), ResouceUtils.getStringId("btrunc_cause_pile_out_by_high_pri_user")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_SPEAKTIMER_WILL_TIMEOUT, ResouceUtils.getStringId("btrunc_cause_speaktimer_will_timeout"), ResouceUtils.getStringId("btrunc_tips_speaktimer_will_timeout")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_ADD_GROUP_HAVE_EXIST, ResouceUtils.getStringId("btrunc_cause_add_group_have_exist"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_DELETE_GROUP_NO_EXIST, ResouceUtils.getStringId("btrunc_cause_delete_group_no_exist"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_EDIT_GROUP_NO_EXIST, ResouceUtils.getStringId("btrunc_cause_edit_group_no_exist"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_GROUP_NUMBER_TOO_LARGER, ResouceUtils.getStringId("btrunc_cause_group_number_too_larger"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CHARGES_OWED, ResouceUtils.getStringId("btrunc_cause_charges_owed"), ResouceUtils.getStringId("btrunc_cause_charges_owed")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALL_NO_EXIST, ResouceUtils.getStringId("btrunc_cause_call_no_exist"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_TERMINAL_KILL_REVIVE, ResouceUtils.getStringId("btrunc_cause_terminal_kill_revive"), ResouceUtils.getStringId("btrunc_cause_terminal_kill_revive")));
        // This is the first of the two items with cause 57. The second, for group-creation limits,
        // is added at the end of the block.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_TERMINAL_KILL_DESTROY, ResouceUtils.getStringId("btrunc_cause_terminal_kill_destroy"), ResouceUtils.getStringId("btrunc_cause_terminal_kill_destroy")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_RRC_RELEASE, ResouceUtils.getStringId("btrunc_cause_rrc_release"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_RELEASE_REJECT, ResouceUtils.getStringId("btrunc_cause_release_reject"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LTE_UNREGISTER, ResouceUtils.getStringId("btrunc_cause_lte_unregister"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LTE_DISATTACHER_BY_UE, ResouceUtils.getStringId("btrunc_cause_lte_disattacher_by_ue"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LTE_DISATTACHER_BY_NET, ResouceUtils.getStringId("btrunc_cause_lte_disattacher_by_net"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LTE_EMERGENCY_ATTACHER, ResouceUtils.getStringId("btrunc_cause_lte_emergency_attacher"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_LOOPER_TIMEOUT_CYCLICITY, ResouceUtils.getStringId("btrunc_cause_looper_timeout_cyclicity"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CLUSTER_NO_SUPPORT, ResouceUtils.getStringId("btrunc_cause_cluster_no_support"), ResouceUtils.getStringId("btrunc_cause_cluster_no_support")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_UNDEFINE_IN_UNREGISTER, ResouceUtils.getStringId("btrunc_cause_undefine_in_unregister"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_ALREADY_HAVE_CALL, ResouceUtils.getStringId("btrunc_cause_already_have_call"), 0));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NET_NOT_SUPPORT_ENCRYPTION, ResouceUtils.getStringId("btrunc_cause_net_not_support_encryption"), ResouceUtils.getStringId("btrunc_cause_net_not_support_encryption")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NET_NOT_SUPPORT_HALF_DUPLEX, ResouceUtils.getStringId("btrunc_cause_net_not_support_half_duplex"), ResouceUtils.getStringId("btrunc_cause_net_not_support_half_duplex")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_USER_DISCONNECT, ResouceUtils.getStringId("btrunc_cause_user_disconnect"), 0));
        // Code 83 pairs with btrunc_tips_call_release_failed, whose int value 174 belongs to the
        // password-modified item instead.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_CALL_RELEASE_FAILED, ResouceUtils.getStringId("btrunc_cause_call_release_failed"), ResouceUtils.getStringId("btrunc_tips_call_release_failed")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_GROUP_ACTIVE_ING, ResouceUtils.getStringId("btrunc_cause_group_active_ing"), 0));

        // Codes 161 and 162 get district tips as relRes. Code 173 (USER_OUT_BUSINESS_DISTRICT) is
        // registered separately below with minotia text.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_USER_OUT_CALL_DISTRICT, ResouceUtils.getStringId("btrunc_cause_user_out_call_district"), ResouceUtils.getStringId("btrunc_tips_user_out_call_district")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_USER_OUT_BUSINESS_DISTRICT, ResouceUtils.getStringId("btrunc_cause_user_out_business_district"), ResouceUtils.getStringId("btrunc_tips_user_out_business_district")));
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_NO_PRE_FIRST, ResouceUtils.getStringId("btrunc_cause_no_pre_first"), ResouceUtils.getStringId("btrunc_tips_no_right")));
        // The value 181 belongs to the 174 to 181 group, but the entry is added here, between the
        // 160s codes and the negative ones. Only list order is affected, not the code.
        mBTrunCCause.add(makeCauseHintItem(USER_TYPE_CHANGED, ResouceUtils.getStringId("minotia_tips_user_type_changed"), ResouceUtils.getStringId("minotia_tips_user_type_changed")));

        // -1 stands for any cause not listed. It has a first text only, with 0 as relRes.
        mBTrunCCause.add(makeCauseHintItem(BTRUNC_CAUSE_OTHERS, ResouceUtils.getStringId("btrunc_cause_others"), 0));
        // The register timeout string is the only entry here whose name has neither a btrunc_ nor
        // a minotia_ prefix, apart from common_call_fail.
        mBTrunCCause.add(makeCauseHintItem(REGISTER_CAUSE_RESPONSE_TIMEOUT, ResouceUtils.getStringId("register_timeout"), 0));
        mBTrunCCause.add(makeCauseHintItem(REGISTER_CAUSE_ACCOUNT_LOGIN_AT_OTHER_PLACE, ResouceUtils.getStringId("minotia_tips_account_login_at_other_place"), ResouceUtils.getStringId("minotia_tips_account_login_at_other_place")));
        mBTrunCCause.add(makeCauseHintItem(REGISTER_CAUSE_ACCOUNT_FORBIDDEN, ResouceUtils.getStringId("minotia_tips_account_forbidden"), ResouceUtils.getStringId("minotia_tips_account_forbidden")));
        mBTrunCCause.add(makeCauseHintItem(REGISTER_CAUSE_ACCOUNT_NOT_FOUND, ResouceUtils.getStringId("minotia_tips_account_not_found"), ResouceUtils.getStringId("minotia_tips_account_not_found")));
        mBTrunCCause.add(makeCauseHintItem(MODIFY_USER_INFO_CAUSE_PWD_ERROR, ResouceUtils.getStringId("minotia_tips_modify_pwd_error"), ResouceUtils.getStringId("minotia_tips_modify_pwd_error")));
        mBTrunCCause.add(makeCauseHintItem(USER_INFO_SYNC_FAILED, ResouceUtils.getStringId("minotia_tips_user_info_sync_failed"), ResouceUtils.getStringId("minotia_tips_user_info_sync_failed")));
        // This entry uses the minotia text. BTRUNC_CAUSE_USER_OUT_BUSINESS_DISTRICT (162) keeps its
        // own btrunc text, so the two codes for the same situation show different messages.
        mBTrunCCause.add(makeCauseHintItem(USER_OUT_BUSINESS_DISTRICT, ResouceUtils.getStringId("minotia_tips_user_out_business_district"), ResouceUtils.getStringId("minotia_tips_user_out_business_district")));
        // -3 gets common_call_fail twice. It is the only negative code with a non-zero relRes.
        mBTrunCCause.add(makeCauseHintItem(DEFAULT_CALL_FAILURE_CAUSE, ResouceUtils.getStringId("common_call_fail"), ResouceUtils.getStringId("common_call_fail")));
        // Codes 174 to 180 follow in declaration order. Each pairs its minotia tip with itself,
        // like the account entries above.
        mBTrunCCause.add(makeCauseHintItem(PASSWORD_MODIFIED_BY_ADMINISTRATOR, ResouceUtils.getStringId("minotia_tips_account_password_modified"), ResouceUtils.getStringId("minotia_tips_account_password_modified")));
        mBTrunCCause.add(makeCauseHintItem(REGISTER_ACCOUNT_AND_TERMINAL_NOT_MATCH, ResouceUtils.getStringId("minotia_tips_account_ue_not_match"), ResouceUtils.getStringId("minotia_tips_account_ue_not_match")));
        mBTrunCCause.add(makeCauseHintItem(USER_DO_NOT_JOIN_THE_GROUP, ResouceUtils.getStringId("minotia_tips_user_not_join_group"), ResouceUtils.getStringId("minotia_tips_user_not_join_group")));
        mBTrunCCause.add(makeCauseHintItem(USER_NOT_ACTIVATED, ResouceUtils.getStringId("minotia_tips_user_not_activated"), ResouceUtils.getStringId("minotia_tips_user_not_activated")));
        mBTrunCCause.add(makeCauseHintItem(USER_ACCOUNT_EXPIRED, ResouceUtils.getStringId("minotia_tips_user_expired"), ResouceUtils.getStringId("minotia_tips_user_expired")));
        mBTrunCCause.add(makeCauseHintItem(INCONSISTENT_ENCRYPT, ResouceUtils.getStringId("minotia_tips_inconsistent_encrypt_setting"), ResouceUtils.getStringId("minotia_tips_inconsistent_encrypt_setting")));

        // This is the second item with cause 57, added after the terminal-kill-destroy item. It is
        // followed by 58 and 59, the other group-limit codes.
        mBTrunCCause.add(makeCauseHintItem(USER_CREATE_GROUP_NUMBER_REACHE_MAX_LIMIT, ResouceUtils.getStringId("minotia_tips_user_create_group_number_reache_max_limit"), ResouceUtils.getStringId("minotia_tips_user_create_group_number_reache_max_limit")));
        mBTrunCCause.add(makeCauseHintItem(NOT_CREATOR_CANNOT_MODIFY_GROUP_NAME, ResouceUtils.getStringId("minotia_tips_not_creator_cannot_modify_group_name"), ResouceUtils.getStringId("minotia_tips_not_creator_cannot_modify_group_name")));
        mBTrunCCause.add(makeCauseHintItem(USER_CREATE_GROUP_MEMBER_NUMBER_REACHE_MAX_LIMIT, ResouceUtils.getStringId("minotia_tips_user_create_group_member_number_reache_max_limit"), ResouceUtils.getStringId("minotia_tips_user_create_group_member_number_reache_max_limit")));

    }

    // 21 is the cause type under which these items are registered in CauseHintList
    private static CauseHintList.CauseHintItem makeCauseHintItem(int cause, int dbgRes, int relRes) {
        // Arguments go to the CauseHintItem constructor in the order type, cause, dbgRes, relRes.
        // Callers here pass the cause first, so mixing up the order at this call would swap codes
        // and ids silently, since all four are ints.
        return new CauseHintList.CauseHintItem(21,
        cause, dbgRes, relRes);
    }

    /**
     * Hands the whole table to the caller's CauseHintList in one call. The table is already built
     * when this runs, because calling a static method initializes the class first.
     */
    public static void combinCauseHintList(CauseHintList lc) {
        // A null lc is ignored: the method returns without touching the table and without
        // throwing.
        if (lc == null) {
            return;
        }

        // Passes the shared static list itself rather than building a new one. Every caller
        // receives the same ArrayList instance.
        lc.addList(mBTrunCCause);
    }
}
