/*
 * Keeps one shared object that passes UI and device events from callers of the notify methods to
 * registered listeners: show and hide dialpad clicks, fragment switches, number picks, headset
 * state and Bluetooth state. The four list-based events ignore a listener that is already
 * registered and call listeners synchronously, on the notifier's thread, in registration order.
 * The fragment and number events each hold a single listener, which the latest add replaces and
 * any remove clears. Show-dialpad listeners are reached through a WeakReference to a list that the
 * instance also holds strongly, so the list stays reachable for as long as the instance is.
 */
package com.minotia.common;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ObserverController {

    /**
     * Wraps the same list that mShowDialpadBtnList holds strongly, so get() returns it while this
     * object lives; every show-dialpad add, remove and notify call goes through this reference.
     */
    private WeakReference<ArrayList<ShowDialpadButtonLitener>> mWeakReference = null;
    private ArrayList<ShowDialpadButtonLitener> mShowDialpadBtnList = new ArrayList<>();
    private ArrayList<HideDialpadButtonLitener> mHideDialpadBtnList = new ArrayList<>();
    private ArrayList<HeadsetStateLitener> mHeadsetListenerList = new ArrayList<>();
    private ArrayList<BluetoothStateLitener> mBluetoothListenerList = new ArrayList<>();
    /**
     * Single slot: a later add replaces any earlier listener instead of adding a second one.
     */
    private FragmentChanged mFragmentChanged;
    private NumberItemChaged mNumChanged;

    /**
     * volatile makes the double-checked creation in getInstace publish a fully built object to
     * other threads.
     */
    private volatile static ObserverController instance = null;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ObserverController getInstace() {
        if (instance == null) {
            synchronized (ObserverController.class) {
                if (instance == null) {
                    instance = new ObserverController();
                }
            }
        }
        return instance;
    }

    public ObserverController() {
        // Field initializers have already run, so this wraps the list created by the
        // mShowDialpadBtnList initializer, not null.
        mWeakReference = new WeakReference<>(mShowDialpadBtnList);
    }

    public interface ShowDialpadButtonLitener {
        void onShowButtonClick();
    }

    public void addShowDialpadBtnListener(ShowDialpadButtonLitener litener) {
        // Registering the same listener twice is a no-op, so each listener is called at most once
        // per notify.
        if (mWeakReference.get() != null && !mWeakReference.get().contains(litener)) {
            mWeakReference.get().add(litener);
        }
    }

    public void removeShowDialpadBtnListener(ShowDialpadButtonLitener litener) {
        // Because add refuses duplicates, one remove fully unregisters the listener.
        if (mWeakReference.get() != null && mWeakReference.get().contains(litener)) {
            mWeakReference.get().remove(litener);
        }
    }

    public interface HideDialpadButtonLitener {
        void onHideButtonClick();
    }

    public void addHideDialpadListener(HideDialpadButtonLitener litener) {
        if (!mHideDialpadBtnList.contains(litener)) {
            mHideDialpadBtnList.add(litener);
        }
    }

    public void removeHideDialpadListener(HideDialpadButtonLitener litener) {
        if (mHideDialpadBtnList.contains(litener)) {
            mHideDialpadBtnList.remove(litener);
        }
    }

    public interface FragmentChanged {
        void onFragmentChanged(int type);
    }

    public void addFragmentChangedListener(FragmentChanged litener) {
        mFragmentChanged = litener;
    }

    /**
     * The argument is ignored: any call clears the slot, even if a different listener was
     * registered after the caller's.
     */
    public void removeFragmentChangedListener(FragmentChanged litener) {
        mFragmentChanged = null;
    }

    public interface NumberItemChaged {
        void onNumberChaged(String number, int netType);
    }

    public void addNumChagedListener(NumberItemChaged litener) {
        mNumChanged = litener;
    }

    /**
     * As with fragments, the argument is ignored and the single slot is cleared.
     */
    public void removeNumChagedListener(NumberItemChaged litener) {
        mNumChanged = null;
    }

    public interface HeadsetStateLitener {
        void onHeadsetStateChanged(int state);
    }

    public void addHeadsetStateListener(HeadsetStateLitener litener) {
        if (!mHeadsetListenerList.contains(litener)) {
            mHeadsetListenerList.add(litener);
        }
    }

    public void removeHeadsetStateListener(HeadsetStateLitener litener) {
        if (mHeadsetListenerList.contains(litener)) {
            mHeadsetListenerList.remove(litener);
        }
    }

    /**
     * Each show-dialpad listener runs before this returns; an empty list calls nothing.
     */
    public void notifyShowDialpadBtnClick() {
        if (mWeakReference.get() != null && mWeakReference.get().size() > 0) {
            for (ShowDialpadButtonLitener litener : mWeakReference.get()) {
                litener.onShowButtonClick();
            }
        }
    }

    public void notifyHideDialpadBtnClick() {
        if (mHideDialpadBtnList.size() > 0) {
            for (HideDialpadButtonLitener litener : mHideDialpadBtnList) {
                litener.onHideButtonClick();
            }
        }
    }

    public void notifyFragmentChanged(int pos) {
        if (mFragmentChanged != null) {
            mFragmentChanged.onFragmentChanged(pos);
        }
    }

    public void notifyNumberChanged(String number, int netType) {
        // Logged on every call, even when no listener is set; the else branch then records the
        // missed delivery.
        log("notify number changed "+ number + " numType " + netType);
        if (mNumChanged != null) {
            mNumChanged.onNumberChaged(number, netType);
        } else {
            log("mNumChanged == null");
        }
    }

    public void notifyHeadsetStateChanged(int state) {
        if (mHeadsetListenerList.size() > 0) {
            for (HeadsetStateLitener litener : mHeadsetListenerList) {
                litener.onHeadsetStateChanged(state);
            }
        }
    }

    public interface BluetoothStateLitener {
        void onBluetoothStateChanged(int state);
    }

    public void addBluetoothStateListener(BluetoothStateLitener litener) {
        if (!mBluetoothListenerList.contains(litener)) {
            mBluetoothListenerList.add(litener);
        }
    }

    public void removeBluetoothStateListener(BluetoothStateLitener litener) {
        if (mBluetoothListenerList.contains(litener)) {
            mBluetoothListenerList.remove(litener);
        }
    }

    public void notifyBTStateChange(int state) {
        if (mBluetoothListenerList.size() > 0) {
            for (BluetoothStateLitener litener : mBluetoothListenerList) {
                litener.onBluetoothStateChanged(state);
            }
        }
    }

    /**
     * The tag is the runtime class's simple name, so a subclass would log under its own name.
     */
    private void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
