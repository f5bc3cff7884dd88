/*
 * Countdown helper that ticks once per second, reports the remaining seconds to a listener on the
 * main thread, and then signals that it has finished.
 */
package com.welmenix.common.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxHelper {

    /**
     * RxJava倒计时
     * @param time 倒计时秒数
     * @return 倒计时订阅
     */
    public static Disposable countdown(long time, final onCountdownOnClickListener listener) {
        // intervalRange emits the values 0 to time starting immediately. With time = 3, the
        // listener sees 3, 2, 1, 0 over three seconds and then onFinish. Disposing the returned
        // Disposable stops the ticks, and onFinish is not called.
        return Flowable.intervalRange(0, time + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A null listener is allowed; the timer still runs but reports nothing.
                        if (listener != null)
                            listener.onCountdown(time - aLong);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (listener != null)
                            listener.onFinish();
                    }
                })
                .subscribe();
    }

    public interface onCountdownOnClickListener {

        void onCountdown(long time);

        void onFinish();

    }
}
