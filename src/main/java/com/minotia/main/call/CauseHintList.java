/*
 * Holds one shared list of hint entries keyed by a type and cause pair. Each entry carries a debug
 * resource id, a release resource id and an optional action. Callers append entries through the
 * single instance and then look them up. Every lookup scans the list in insertion order and takes
 * the first entry whose type and cause both match.
 */
package com.minotia.main.call;

import java.util.ArrayList;
import java.util.List;

public class CauseHintList {


    private ArrayList<CauseHintItem> mCauseHints = new ArrayList<CauseHintItem>();

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one list.
     */
    private static CauseHintList sMe = new CauseHintList();

    public static CauseHintList getInstance() {
        return sMe;
    }

    private CauseHintList() {

    }

    /**
     * Entries are appended and never replaced, so for a repeated type and cause pair the lookups
     * keep returning the earlier entry.
     */
    public void addList(List<CauseHintItem> causeHints) {
        mCauseHints.addAll(causeHints);
    }

    /**
     * Returns the debug resource id of the first matching entry, or 0 when nothing matches;
     * getReleaseTip works the same way for the release id.
     */
    public int getDebugTip(int type, int cause) {
        int dbgRes = 0;

        for (CauseHintItem item : mCauseHints) {
            if (item.mType == type
                    && item.mCause == cause) {
                dbgRes = item.mDbgResId;
                break;
            }
        }

        return dbgRes;
    }

    public int getReleaseTip(int type, int cause) {
        int relRes = 0;

        for (CauseHintItem item : mCauseHints) {
            if (item.mType == type
                    && item.mCause == cause) {
                relRes = item.mRelResId;
                break;
            }
        }

        return relRes;
    }

    /**
     * Returns null both when no entry matches and when the matching entry was built without an
     * action.
     */
    public CauseAction getAction(int type, int cause) {
        CauseAction retAction = null;

        for (CauseHintItem item : mCauseHints) {
            if (item.mType == type
                    && item.mCause == cause) {
                retAction = item.mAction;
                break;
            }
        }

        return retAction;
    }

    public  CauseHintItem getItem(int type, int cause) {
        CauseHintItem retItem = null;
        for (CauseHintItem item : mCauseHints) {
            if (item.mType == type
                    && item.mCause == cause) {
                retItem = item;
                break;
            }
        }

        return retItem;
    }

    public interface CauseAction {
        void onCause(int type, int cause);
    }

    public static class CauseHintItem {
        private int mType;
        private int mCause;
        public int mDbgResId;
        public int mRelResId;
        public CauseAction mAction;

        public CauseHintItem(int type, int cause, int dbg, int rel, CauseAction action) {
            mType = type;
            mCause = cause;
            mDbgResId = dbg;
            mRelResId = rel;
            mAction = action;
        }

        /**
         * Builds an entry whose action is null.
         */
        public CauseHintItem(int type, int cause, int dbg, int rel) {
            this(type, cause, dbg, rel, null);
        }
    }
}
