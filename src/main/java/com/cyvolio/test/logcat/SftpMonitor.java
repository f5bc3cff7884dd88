/*
 * Counts the bytes of a JSch SFTP transfer and logs progress from a background timer. JSch calls
 * init when the transfer starts, which records the start time, and then calls count for each
 * chunk. The first count starts a single-thread scheduler that runs this object every three
 * seconds after a one-second delay, logging kilobytes and the percentage of the constructor's
 * expected total. When the running total equals that total, the timer shuts itself down and logs
 * the elapsed seconds; stop ends it early.
 */
package com.cyvolio.test.logcat;

import com.jcraft.jsch.SftpProgressMonitor;

import java.text.NumberFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.linphone.mediastream.Log;

public class SftpMonitor implements SftpProgressMonitor,Runnable{
    private ScheduledExecutorService executorService;
    private String TAG="SftpMonitor";
    private  long maxCount = 0;
    public  long startTime =0;
    private long uploaded =0;


    private boolean isScheduled = false;

    public SftpMonitor(long maxCount){
        this.maxCount = maxCount;
    }


    @Override
    public void run() {
        NumberFormat numberFormat =NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // For example, 512000 of 1024000 bytes formats as 50.00%, always with two decimal places.
        String result = numberFormat.format((double)uploaded/(double)maxCount);
        Log.d(TAG ,
                "--uploaded--" ,  uploaded/1024+" kb"+", pregress: "+result
              );

        if(uploaded ==maxCount){
            stop();
            long endTime = System.currentTimeMillis();
            Log.d(TAG,"--complete time--",(endTime-startTime)/1000+"s");
        }
    }

    @Override
    public boolean count(long count) {
        if(!isScheduled){
            createThread();
        }
        uploaded = uploaded+count;
        // JSch cancels the transfer when count returns false, so only positive chunk sizes keep it
        // going.
        return count > 0;
    }

    @Override
    public void end() {
        Log.d(TAG,"--end--");
    }

    @Override
    public void init(int op, String src, String dest, long max) {
        Log.d(TAG,"--init start to upload--");
        startTime = System.currentTimeMillis();
    }

    public void createThread() {
        executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleWithFixedDelay(this,1,3, TimeUnit.SECONDS);
        isScheduled  = true;
    }

    public void stop() {
        if (executorService != null) {
            boolean shutdown = executorService.isShutdown();
            if (!shutdown) {
                executorService.shutdown();
            }
        }
    }

}
