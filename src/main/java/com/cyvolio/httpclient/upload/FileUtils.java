/*
 * Reads one fixed-size block of a file at a byte offset, so a file can be sent in pieces.
 */
package com.cyvolio.httpclient.upload;

import com.cyvolio.httpclient.util.HttpLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    /**
     * Opens the file read-only, seeks to offset and does a single read into a blockSize buffer. A
     * short read is copied into an array of exactly that length: a 10-byte file at offset 8 with
     * blockSize 4 gives 2 bytes. End of file or an IOException gives null, and the file is closed
     * either way.
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        HttpLog.I("getBlock offset = " + offset);
        RandomAccessFile raf = null;
        byte[] result = new byte[blockSize];
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            int readSize = raf.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);
                return tmpByte;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
