/*
 * Holder beans: RequestArguments carries a constraints string in and a FilterResult with a member
 * list out.
 */
package com.cyvolio.bean;

import com.cyvolio.common.PubDefine;

import java.util.ArrayList;

public class CustomBeans{


    public static class RequestArguments {
        // Input
        public String constraints;
        // Output
        public FilterResult result;
    }

    public static class FilterResult {
        public ArrayList<PubDefine.MemberInfo> groupList;
    }

}
