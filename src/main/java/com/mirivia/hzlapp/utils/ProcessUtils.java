/*
 * Runs a list of commands one after another on a new background thread, then calls the listener's
 * finish on that thread. For each command, exec starts the process and a Worker thread that drains
 * stderr and stdout in parallel and waits for the process to exit. exec waits for the worker for
 * at most the timeout, then destroys the process whether or not it finished. Output is decoded as
 * GBK and logged; exit codes and output are not returned to the caller.
 */
package com.mirivia.hzlapp.utils;

import com.welmenix.mvvm.utils.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProcessUtils {

    /**
     * @param cmds     shell脚本列表
     * @param timeout  超时时间
     */
    public static void executeProcess(final String[] cmds, final Object lock, final long timeout,
                                      final ProcessListener l) {
        //串行执行cmds
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each command blocks in exec until its worker ends or the timeout passes, so
                // three commands with a timeout of 5000 wait at most about 15 s in total.
                for (String item : cmds) {
                    exec(item, timeout);
                }
                // finish runs on the background thread, not the caller's, and is reached even when
                // a command fails to start, since exec catches and prints that error.
                l.finish();
            }
        }).start();
    }

    /**
     * @param cmd     shell脚本
     * @param timeout 超时时间
     */
    private static void exec(String cmd, long timeout) {
        Process process = null;
        Worker worker = null;
        try {
            // Runtime.exec(String) splits the string on whitespace and starts the program
            // directly, so no shell interprets pipes or redirections.
            process = Runtime.getRuntime().exec(cmd);
            worker = new Worker(process);
            worker.start();
            // Returns when the worker ends or after timeout milliseconds; per Thread.join, a
            // timeout of 0 waits with no limit.
            worker.join(timeout);
        } catch (InterruptedException e) {
            if (worker != null) {
                worker.interrupt();
            }
            // Restores the command thread's interrupt flag after an interrupted wait.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Runs on every path, so a command still running at the timeout is killed here.
                process.destroy();
            }
        }
    }

    //读取输出流&错误流
    private static void readStreamInfo(InputStream... reads) {
        // One thread per stream drains stdout and stderr at the same time, so a full pipe on
        // either cannot stall the child; shutdown lets the queued readers finish without waiting
        // for them.
        ExecutorService exec = Executors.newFixedThreadPool(reads.length);
        for (InputStream read : reads) {
            exec.execute(new CacheConsumer(read));
        }
        exec.shutdown();
    }


    private static class Worker extends Thread {
        private final Process process;
        private Worker(Process process) {
            this.process = process;
        }

        public void run() {
            try {
                InputStream error = process.getErrorStream();
                InputStream stdout = process.getInputStream();
                readStreamInfo(error, stdout);
                // An interrupt from exec ends this wait early; the thread then returns without
                // destroying, and exec's finally kills the process instead.
                process.waitFor();
                process.destroy();
            } catch (InterruptedException ignore) {
                return;
            }
        }
    }

    private static class CacheConsumer implements Runnable {
        private InputStream in;

        CacheConsumer(InputStream in) {
            this.in = in;
        }

        public void run() {
            try {
                // Lines are joined with "\n" and logged as one entry only after the stream ends;
                // empty output logs nothing.
                final BufferedReader buffer = new BufferedReader(new InputStreamReader(in, "GBK"));
                String line;
                StringBuilder result = new StringBuilder();
                while ((line = buffer.readLine()) != null) {
                    result.append(line).append("\n");
                }
                if (result.length() > 0) {
                    KLog.d("ProcessCacheConsumer", "==> " + result.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                try {
                    // The stream is closed on every path, including after a read error.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Package-private, so only code in this package can implement the listener that executeProcess
     * takes.
     */
    interface ProcessListener {
        void finish();
    }

}
