/*
 * Sends queued location packets over UDP and reads replies on the same socket, from two threads
 * owned by a lazily created singleton. sendGps records the server address and port and queues a
 * packet. The client thread creates the socket, then every 500 ms resolves the latest address and
 * sends the oldest queued packet. The server thread blocks on receive on that socket and hands
 * each reply to parse, which passes sign-in responses to SignInManager. Both loops run while the
 * volatile isStart is set; clearing it ends the client, which closes the socket. startUDP must run
 * before queued packets go out.
 */
package com.cyvolio.minotia.system.lte.location;

import android.util.Log;

import com.cyvolio.minotia.system.lte.location.signin.SignInDefine;
import com.cyvolio.minotia.system.lte.location.signin.SignInManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UDPHelper {
    private static final String TAG = "UDPHelper";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UDPHelper sUDPHelper = null;
    private volatile boolean isStart = false;
    private Thread mUDPClient = null;
    private Thread mUDPServer = null;

    /**
     * Filled by sendGps callers and drained by the client thread; the synchronized wrapper makes
     * each single add, get or remove atomic.
     */
    private List<byte[]> mDataList = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Created by the client thread and also used by the server thread for receive.
     */
    private DatagramSocket mSocket = null;

    private String mServerIp = null;
    private int mServerPort = 0;

    public static UDPHelper getInstance() {
        if (sUDPHelper == null) {
            sUDPHelper = new UDPHelper();
        }
        return sUDPHelper;
    }

    public void startUDP() {
        // A new client thread is made only when none exists or the last one has ended, so a
        // running client survives and sends control to the restart branch below.
        if (mUDPClient == null || mUDPClient.getState() == Thread.State.TERMINATED) {
            mUDPClient = new Thread(new UDPClient());
        }

        // Replaced unless it is a fresh, unstarted thread, because a Thread can be started only
        // once.
        if (mUDPServer == null || mUDPServer.getState() != Thread.State.NEW) {
            mUDPServer = new Thread(new UDPServer());
        }

        if (mUDPClient.isAlive() == false) {
            // Set before start so the server loop, which reads the flag on entry, does not exit at
            // once.
            isStart = true;
            mUDPClient.start();
            mUDPServer.start();
        } else {
            reStartUDP();
        }
    }

    public void reStartUDP() {
        isStart = false;
        // The 600 ms pause is longer than the client's 500 ms tick, giving the running loop time
        // to see the cleared flag, close the socket and exit before new threads are built.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mUDPClient = null;
        mUDPServer = null;
        startUDP();
    }

    /**
     * Only clears the flag; the client stops after its current sleep and closes the socket, which
     * also ends a receive blocked in the server.
     */
    public void stopUDP() {
        isStart = false;
    }


    /**
     * mdsIp is stored as the destination port. If more than 5 packets are waiting, the whole queue
     * is dropped before adding, so it never exceeds 6: with 6 queued, the next call leaves just
     * the new packet.
     */
    public void sendGps(byte[] location, String mdsServerIp, int mdsIp) {
        Log.d(TAG, " sendGps");
        this.mServerIp = mdsServerIp;
        this.mServerPort = mdsIp;
        if (mDataList.size() > 5) {
            Log.e(TAG, " UDP Gps over 5 package unsend");
            this.mDataList.clear();
        }
        this.mDataList.add(location);
    }

    public boolean isUdpStart() {
        return isStart;
    }

    public class UDPClient implements Runnable {

        @Override
        public void run() {
            // isStart is also set in startUDP before the threads start.
            isStart = true;
            try {
                mSocket = new DatagramSocket();
            } catch (Exception e) {
                Log.d(TAG, " Exception");
                e.printStackTrace();
            }
            while (isStart) {
                try {
                    Thread.sleep(500);
                    // The address is resolved again on every tick from the latest mServerIp, so a
                    // sendGps call with a new server also redirects packets queued earlier.
                    InetAddress serverAddr = InetAddress.getByName(mServerIp);
                    // At most one packet is sent per 500 ms tick.
                    if (mDataList.size() > 0) {
                        byte[] buf = mDataList.get(0);
                        mDataList.remove(0);
                        Log.d(TAG, " send UDP gps packet ");
                        DatagramPacket packet = new DatagramPacket(buf, buf.length, serverAddr, mServerPort);
                        mSocket.send(packet);
                    }
                } catch (InterruptedException e1) {
                    Log.e(TAG, " InterruptedException ");
                    e1.printStackTrace();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Log.e(TAG, " UnknownHostException ");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, " IOException ");
                }
            }
            Log.d(TAG, " UDPClient out ");
            if (mSocket != null) {
                // Closing the socket makes a receive blocked in the server throw, so that thread
                // can re-check the flag.
                mSocket.close();
            }
            // Cleared on exit so the server loop stops too, even if the client ended for another
            // reason.
            isStart = false;
        }

    }

    public class UDPServer implements Runnable {
        private boolean isAlive = false;
        /**
         * Fixed 100-byte buffer reused for every receive; a longer datagram is cut to fit.
         */
        private byte msg[] = new byte[100];

        @Override
        public void run() {
            DatagramPacket mPacket = new DatagramPacket(msg, msg.length);
            Log.d(TAG, "udpserver isStart= " + isStart);
            // This loop runs while isStart is set; until the client creates the socket it
            // busy-spins.
            while (isStart) {

                try {
                    if (mSocket != null) {
                        mSocket.receive(mPacket);
                        String string = new String(mPacket.getData(), mPacket.getOffset(), mPacket.getLength());
                        Log.d(TAG, "length = " + mPacket.getLength());
                        Log.d(TAG, "data = " + mPacket.getData());
                        // msg.length is always 100, so parse always runs and gets the whole
                        // buffer, not just the received length.
                        if (msg.length > 0) {
                            parse(msg);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each byte is written as two lowercase hex digits, so 0x0A becomes "0a" and -1 becomes "ff".
     */
    private void printByteArrayForHex(byte msg[]) {
        StringBuilder sb = new StringBuilder();

        for (byte b : msg) {
            String st = Integer.toHexString(b & 0xFF);
            if (st.length() == 1) {
                st = "0" + st;
            }
            sb.append(st);
        }
        Log.i(TAG, "udp responese = " + sb.toString());
    }

    public void parse(byte[] body) {
        if (body.length <= 0) {
            return;
        }
        // The first byte is read as unsigned, 0 to 255, so a byte of -1 becomes 255; types other
        // than the sign-in response are ignored.
        short type = (short) (body[0] & 0xff);
        Log.d(TAG, " parse type ==" + type);
        if (type == SignInDefine.RSP_MSG_TYPE) {
            SignInManager.getInstance().parsePunchRsp(body);
        }
    }
}
