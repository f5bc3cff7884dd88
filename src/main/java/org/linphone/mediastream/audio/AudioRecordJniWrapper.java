/*
 * Captures microphone PCM through an android.media.AudioRecord and hands it to native code through
 * two threads that share a static bounded queue. startAudioRecord creates the recorder if there is
 * none and starts a Provider thread. The Provider starts recording once the recorder is
 * initialized, reads chunks and offers a copy of each to the queue. getPCM, given a native pointer
 * and a packet size, starts a static Consumer thread that takes chunks and passes them to putPcm
 * in packets of that size. The volatile flags isRecording and isReadingPcm keep the two loops
 * running, and stopRecord clears them, joins both threads, then stops and releases the recorder
 * and empties the queue.
 */
package org.linphone.mediastream.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.cyvolio.common.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class AudioRecordJniWrapper {
    /**
     * Created lazily by getInstance under double-checked locking; volatile lets threads that read
     * it outside the lock see a fully constructed object.
     */
    private static volatile AudioRecordJniWrapper instance = null;
    public static final String TAG = "AudioRecord-jni";
    /**
     * Shared by the wrapper methods and the Provider thread; release and stopRecord set it to
     * null, after which the wrappers only log.
     */
    public AudioRecord mAudioRecord;
    /**
     * Set by startAudioRecord and cleared by stopRecord; a second startAudioRecord returns early
     * while it is true, and the Provider loop runs only while it is true.
     */
    private volatile boolean isRecording=false;

    /**
     * When true, startAudioRecord opens filename, the Provider writes every queued chunk to it as
     * well, and stopRecord closes it.
     */
    private static boolean bDebugWritePcm=false;
    private String filepath = "/sdcard/record/";
    private String filename = "/sdcard/record/11_out.pcm";
    private FileOutputStream os = null;

    public static boolean bPreRecording=false;

    public AudioRecordJniWrapper() {

    }
    /**
     * Builds the recorder directly from the caller's parameters. The no-argument constructor used
     * by getInstance leaves mAudioRecord null until createAudioRecord runs.
     */
    public AudioRecordJniWrapper(int audioSource,int sampleRateInHz,int channelConfig,int audioFormat,int bufferSizeInBytes)
    {
        Log.i(TAG,"audioSource ="+audioSource+" sampleRateInHz ="+sampleRateInHz+"audioFormat ="+audioFormat);
        mAudioRecord=new AudioRecord( audioSource, sampleRateInHz,channelConfig, audioFormat, bufferSizeInBytes);
    }

    public static AudioRecordJniWrapper getInstance()
    {
        // The unlocked check skips synchronization on every call after the first creation; the
        // second check inside the lock stops two racing callers from both constructing.
        if (instance == null) {
            synchronized (AudioRecordJniWrapper.class) {
                if (instance == null) {
                    instance = new AudioRecordJniWrapper();
                }
            }
         }
        return instance;
    }
    public void startRecording() {
        if (mAudioRecord != null)
        {
            mAudioRecord.startRecording();
        }
        else
        {
            Log.e(TAG,"startRecording() audio record obj is null");
        }
    }

    public void stop() {
        if (mAudioRecord != null)
        {
            mAudioRecord.stop();
        }
        else
        {
            Log.e(TAG,"stop() audio record obj is null");
        }
    }
    public void release() {
        if (mAudioRecord != null)
        {
            mAudioRecord.release();
            mAudioRecord=null;
        }
        else
        {
            Log.e(TAG,"release() audio record obj is null");
        }
    }
    public static int getMinBufferSize(int sampleRateInHz,int channelConfig,int audioFormat)
    {
        return AudioRecord.getMinBufferSize(sampleRateInHz,channelConfig,audioFormat);
    }
    public int getRecordingState () {

        // Defaults to RECORDSTATE_STOPPED, so with no recorder the Provider takes its sleep branch
        // instead of reading.
        int recordstate=AudioRecord.RECORDSTATE_STOPPED;
        if (mAudioRecord != null)
        {
            recordstate=mAudioRecord.getRecordingState();

        }
        else
        {
            Log.e(TAG,"getRecordingState() audio record obj is null");
        }

        return recordstate;
    }
    public int getState() {
        // 0 equals AudioRecord.STATE_UNINITIALIZED, which is reported when there is no recorder.
        int state=0;
        if (mAudioRecord != null)
        {
            state=mAudioRecord.getState();
        }
        else
        {
            Log.e(TAG,"getState() audio record obj is null");
        }

        return state;
    }
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // Stays -1 when there is no recorder; otherwise AudioRecord.read returns the byte count or
        // a negative error code.
        int datalen=-1;
        if (mAudioRecord != null)
        {
            datalen=mAudioRecord.read(audioData,offsetInBytes,sizeInBytes);
        }


        return datalen;
    }
    private static byte[] subBytes(byte[] src, int begin, int len) {
        byte[] bs = new byte[len];
        // Throws IndexOutOfBoundsException if begin plus len runs past the end of src.
        System.arraycopy(src, begin, bs, 0, len);
        return bs;
    }

    /**
     * Written by createAudioRecord and used by the Provider to size its read buffer, so
     * createAudioRecord must run before the Provider starts, as startAudioRecord does.
     */
    private int mMinBufferSize ;
    private static int PCM_BUFF_SIZE = 160000;
    /**
     * The capacity counts byte-array chunks, not bytes; the queue is static and shared by every
     * instance and both threads.
     */
    private static BlockingQueue<byte[]> queue = new LinkedBlockingDeque<>(PCM_BUFF_SIZE);
    private static Thread mCGetPcmThread;
    private Thread mPRecordThread;
    private void createAudioRecord() {
        int sampleRate = 8000;
        int audioSource = DeviceInfo.getInstance().getRecordingSource();
        int recChannel = 2;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // Recomputed on every call, even when an existing recorder is kept; the recorder itself
        // gets twice this size as its buffer.
        mMinBufferSize = AudioRecord.getMinBufferSize(sampleRate, recChannel, audioFormat);
        Log.i(TAG,"mMinBufferSize="+mMinBufferSize);
        if (mAudioRecord == null)
        {
            mAudioRecord = new AudioRecord(audioSource, sampleRate, recChannel, audioFormat, mMinBufferSize * 2);
        }
        else
        {
            Log.i(TAG,"mAudioRecord no need creates");
        }

    }
    public void startAudioRecord() {

        Log.i(TAG,"startAudioRecord() begin");
        if (isRecording == true)
        {
            Log.i(TAG,"startAudioRecord() isRecording");
            return;
        }

        createAudioRecord();

         mPRecordThread= new Provider(queue);
        mPRecordThread.setName("pcm-record-java");
        mPRecordThread.start();

        isRecording=true;
        // Cleared here so that the next getPCM call in this session starts a fresh Consumer.
        isReadingPcm=false;
        if (bDebugWritePcm==true && mAudioRecord != null)
        {
            try {
                File file = new File(filepath);
                if (!file.exists()) {
                    Log.i(TAG," save file path not exist,now create");
                    // mkdir creates only the last directory level, and its result is ignored; if
                    // opening the file then fails, os stays null and the Provider skips the debug
                    // writes.
                    file.mkdir();
                }
                os = new FileOutputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG,"startRecording end ");
    }
    private static volatile boolean isReadingPcm = false;
    public static void getPCM(long nativePtr,int chunkSize) {
        Log.i(TAG,"getPCM chunkSize= "+chunkSize);
        // Only the first call while isReadingPcm is false starts a Consumer. The flag stays true
        // until startAudioRecord or stopRecord clears it, so repeated calls just log.
        if (isReadingPcm == false)
        {
            mCGetPcmThread = new Consumer(queue,nativePtr,chunkSize);
            mCGetPcmThread.setName("pcm-to-c");
            mCGetPcmThread.start();

            isReadingPcm=true;
        }
        else
        {
            Log.i(TAG,"getPCM already started ");
        }
    }


    // Reads PCM from the AudioRecord and pushes it into the shared queue.
    public class Provider extends Thread {

        private BlockingQueue<byte[]> queue;
        /**
         * Makes startRecording run once per Provider; until the recorder reports STATE_INITIALIZED
         * the loop keeps retrying this check.
         */
        private boolean bStartRecording = false;
        private volatile boolean isRunning = true;

        public Provider(BlockingQueue<byte[]> queue) {
            this.queue = queue;

        }

        @Override
        public void run() {
            byte[] audioData = new byte[mMinBufferSize];
            // The loop runs only while isRecording is true. That field is a volatile boolean written
            // by stopRecord on another thread, so when it is false the thread must leave the loop
            // before the AudioRecord is released and set to null.
            while (isRecording == true) {
                if (mAudioRecord != null) {
                    if (bStartRecording == false && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        Log.i(TAG, "startRecording begin ");
                        startRecording();
                        bStartRecording = true;
                    } else {
                        if (getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            // Each read asks for a quarter of the buffer; for example, with
                            // mMinBufferSize 640 it requests 160 bytes, and subBytes then keeps
                            // only the len bytes actually returned.
                            int len = mAudioRecord.read(audioData, 0, audioData.length / 4);
                            if (len > 0) {
                                // A copy is queued because audioData is overwritten by the next
                                // read while the Consumer may still hold the earlier chunk.
                                byte[] pcmbuf = subBytes(audioData, 0, len);
                                if (bDebugWritePcm==true &&  os != null)
                                {
                                    if (len > 0) {

                                        try {
                                            os.write(pcmbuf, 0, len);

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                try {
                                    // If the queue stays full for 200 ms the chunk is dropped and
                                    // logged, so the Provider never blocks indefinitely and an
                                    // interrupt from stopRecord ends the wait.
                                    if (!queue.offer(pcmbuf, 200, TimeUnit.MILLISECONDS)) {
                                        Log.i(TAG, "commit data to queue error ");
                                    }

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // Pauses 10 ms while the recorder is not yet recording instead of
                                // spinning; an interrupt here is logged and the loop condition is
                                // tested again.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }
    // Takes PCM from the shared queue and hands it to native code in fixed-size packets.
    public static class Consumer extends Thread {

        private BlockingQueue<byte[]> queue;

        private int onePacket = 320;
        private long nativePtr;

        public boolean isStart = true;
        public Consumer(BlockingQueue<byte[]> queue,long nativeptr,int size) {
            this.queue = queue;
            // The caller's chunkSize replaces the 320-byte default.
            this.onePacket=size;
            this.nativePtr=nativeptr;
        }

        @Override
        public void run() {


            // isReadingPcm is a volatile static boolean, so this thread observes the change made
            // by stopRecord.
            while (isReadingPcm == true) {

                if (isStart ==true) {
                        try {
                            // take blocks while the queue is empty; stopRecord interrupts this
                            // thread so that it leaves the loop without waiting for another chunk.
                            byte[] date =  queue.take();

                            if (date != null)
                            {
                                int len = date.length;
                                if (len > 0)
                                {
                                    // Example: a 700-byte chunk with onePacket 320 gives n=2 and
                                    // avail=60, so packets go out at offsets 0 and 320, then a
                                    // 60-byte tail at 640. A chunkSize of 0 would make this
                                    // division throw ArithmeticException.
                                    int n=len/onePacket;
                                    int avail=len%onePacket;
                                    Log.i(TAG,"~~~read data from queue avail = "+ avail);
                                    int i=0;
                                    for (i=0;i<n;i++) {
                                        int startpos=i*onePacket;
                                        byte[]onebuf = subBytes(date,startpos,onePacket);
                                        Log.i(TAG,"~~~java put pcm start= "+ startpos +" onepacket ="+onePacket);
                                        putPcm(nativePtr,onebuf,onePacket);
                                        // Spaces full packets 5 ms apart; the tail is sent without
                                        // a pause. An interrupt during this sleep also ends the
                                        // thread through the catch below.
                                        Thread.sleep(5);
                                    }
                                    if (avail>0)
                                    {
                                        int startpos=onePacket*n;
                                        Log.i(TAG,"~~~java put pcm start= "+ startpos +" avail ="+avail);
                                        byte[] ava=subBytes(date,startpos,avail);
                                        // The tail is shorter than onePacket and is passed with
                                        // its real length.
                                        putPcm(nativePtr,ava,avail);
                                    }

                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                }
            }
        }
    }

    public AudioRecord getAudioRecordObj() {
        Log.i(TAG,"getmAudioRecord 11");
        // Creates the recorder on demand with createAudioRecord's fixed settings, so callers never
        // get null unless AudioRecord construction throws.
        if (mAudioRecord ==null)
        {
            createAudioRecord();
        }
        return mAudioRecord;
    }
    public void stopRecord()
    {
        Log.i(TAG,"stopRecord begin");

        if (isRecording == false)
        {
            Log.i(TAG,"stopRecord is not recording");
            return;
        }
        // Consumer is stopped first, then the Provider is joined, and only then is the
        // AudioRecord stopped and released. Each join gives up after 200 ms, and if it is
        // interrupted the thread reference is kept.
        if (mCGetPcmThread != null)
        {
            // The flag is cleared before the interrupt so that, once take is cut short or the
            // current chunk finishes, the loop condition fails.
            isReadingPcm=false;
            mCGetPcmThread.interrupt();
            try {
                mCGetPcmThread.join(200);
                mCGetPcmThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Ends the Provider loop at its next check; the interrupt below also cuts short a pending
        // sleep or offer, both of which catch and fall back to that check.
        isRecording=false;
        if (mPRecordThread != null)
        {
            mPRecordThread.interrupt();
            try {
                mPRecordThread.join(200);
                mPRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This stop and release run on the caller's thread after the Provider, which reads
        // mAudioRecord without any lock, has been joined.
        if (mAudioRecord != null)
        {
            Log.i(TAG,"stopRecord stop then release ");
            // stop is called only on an initialized recorder, while release runs in either case.
            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
            {
                mAudioRecord.stop();
            }
            mAudioRecord.release();
            mAudioRecord=null;
        }
        else
        {
            Log.i(TAG,"stopRecord mAudioRecord is null");
        }

        if (queue !=null)
        {
            // Drops leftover chunks so the next session does not start by delivering stale audio.
            queue.clear();
        }

        Log.i(TAG,"stopRecord end");
        if (bDebugWritePcm==true)
        {

            if (os != null)
            {
                try {
                    os.close();
                    os=null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Implemented natively; receives the pointer given to getPCM together with one packet and its
     * length.
     */
    public static native void putPcm(long nativBufferPtr,byte[] buffer,int len);

}
