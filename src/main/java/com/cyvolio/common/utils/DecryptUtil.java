package com.cyvolio.common.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the encrypted account file: its first line is the key line, the rest the content.
 * The cipher itself is not part of this build: decrypt and encrypt fail, so callers keep the
 * settings they already have.
 */
public class DecryptUtil {

    private static final String TAG = "DecryptUtil";

    /** The lines of the encrypted file. */
    public static List<String> getDecryptContent(String filePath) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader br = new BufferedReader(new FileReader(filePath));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            br.close();
        }
        return lines;
    }

    public static String getKey(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        return lines.get(0).trim();
    }

    public static String getContent(List<String> lines) {
        if (lines == null || lines.size() < 2) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < lines.size(); i++) {
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    public static String decrypt(String content, String key) throws Exception {
        Log.w(TAG, "decrypt: cipher not available");
        throw new UnsupportedOperationException("cipher not available");
    }

    public static String encrypt(String content, String key) throws Exception {
        Log.w(TAG, "encrypt: cipher not available");
        throw new UnsupportedOperationException("cipher not available");
    }
}
