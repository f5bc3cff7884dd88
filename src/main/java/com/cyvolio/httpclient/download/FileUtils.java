/*
 * Helpers for download files on local storage: they split names into base and extension, pick a
 * free name by adding a counter, delete files and ask the media scanner to rescan them, and keep a
 * folder's mp3 files under a count limit. simpleScanningFile ties these together: it matches names
 * with a regex, checks the extension with isMp3, deletes empty files, sorts the rest oldest first
 * and deletes from the front until the limit holds. All members are static, and the only shared
 * state is downloadLastPath, which renameFile writes.
 */
package com.cyvolio.httpclient.download;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.httpclient.util.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Upper bound on the counter suffixes renameFile tries, so the search ends even if every
     * candidate exists.
     */
    private static final int MAX_VERSION = 1000;
    /**
     * Written only when renameFile runs out of counter values; otherwise it keeps its earlier
     * value, or null.
     */
    public static String downloadLastPath;

    /**
     * Returns the first name that does not exist under FilePath, trying the original name, then
     * base-1.ext, base-2.ext and so on. FilePath is joined by plain concatenation, so it must end
     * with a separator. Example: with song.mp3 and song-1.mp3 present, song-2.mp3 is returned. An
     * empty path or name gives null.
     */
    public static String renameFile(String FilePath , String filename) {
        HttpLog.I("renameFile path = " + FilePath + " name= " + filename);
        if (TextUtils.isEmpty(FilePath) || TextUtils.isEmpty(filename)){
            return null;
        }

        String tmpName = filename;
        String filePreName = FileUtils.getFileName(filename);
        int version = 0;
        String extension = FileUtils.getExtensionName(filename);
        while (version < MAX_VERSION) {
            if (FileUtils.fileExist(FilePath
                    + tmpName) == false) {
                return tmpName;
            }
            version++;

            StringBuffer sb = new StringBuffer(256);
            sb.append(filePreName);
            sb.append("-");
            sb.append(version);
            sb.append(".");
            sb.append(extension);
            tmpName = sb.toString();
        }
        // Reached only after every counter value below MAX_VERSION was taken; the last candidate,
        // base-1000.ext, is returned without being checked.
        downloadLastPath = tmpName;
        return tmpName;
    }


    public static boolean fileExist(String allFileName) {
        boolean ret;
        File f = new File(allFileName);
        ret = f.exists();
        return ret;
    }

    /**
     * Text after the last dot, or empty when there is no dot or the dot is the last character:
     * "a.tar.gz" gives "gz", and "a." gives an empty string.
     */
    public static String getExtensionName(String fileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf(".");
            if (dot == -1) {
                return "";
            }
            if ((dot > -1) && (dot < (fileName.length() - 1))) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * Text before the last dot; a name with no dot, or one ending in a dot, comes back whole:
     * "a.tar.gz" gives "a.tar", and "a." stays "a.".
     */
    public static String getFileName(String fileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf(".");
            if (dot == -1) {
                return fileName;
            }
            if ((dot > -1) && (dot < (fileName.length() - 1))) {
                return fileName.substring(0, dot);
            }
        }
        return fileName;
    }

    /**
     * Like getFileName, but the cut starts at the last slash, which stays in the result:
     * "/sdcard/dl/song.mp3" gives "/song".
     */
    public static String getPathFileName(String fileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            int dot = fileName.lastIndexOf(".");
            if (dot == -1) {
                return fileName;
            }
            if ((dot > -1) && (dot < (fileName.length() - 1))) {
                return fileName.substring(fileName.lastIndexOf("/"),dot);
            }
        }
        return fileName;
    }

    /**
     * Deletes only an existing regular file, then broadcasts a scan request so the media index can
     * drop the removed entry; directories and missing paths are ignored.
     */
    public static void deleteFile(Context context,String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
            scanFile(context,filePath);
        }
    }

    /**
     * Applies the single-path delete to each entry; synchronized on the class, so two list
     * deletions don't interleave. A null or empty list returns at once.
     */
    public static synchronized void deleteFile(Context mContext,ArrayList<String> list) {
        Log.d("FileUtils","deleteFile ArrayList ");
        if (list == null || list.size() <= 0) {
            return ;
        }
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists() && file.isFile()) {

                file.delete();
                scanFile(mContext,list.get(i));
            }
        }
    }

    /**
     * Sends an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast carrying a file Uri for the path; a null
     * path sends nothing.
     */
    public static void  scanFile(Context context, String file) {
        if (file == null) {
            return ;
        }
        Log.d("FileUtils","scanFile: scanFile--wy");
        Uri uri = Uri.fromFile(new File(file));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }


    /**
     * Returns this folder's non-empty mp3 files, oldest first, after deleting the oldest ones
     * beyond maxCacheNum; a missing, unreadable or empty folder gives an empty list.
     */
    public static ArrayList<File> simpleScanningFile(Context context , String folderPath, int maxCacheNum)  {
        Log.d("FileUtils","simpleScanningFile");
        ArrayList<File> listAudio = new ArrayList<File>();
        // Both groups exclude dots, so only names with exactly one dot match: "song.mp3" matches,
        // while "my.song.mp3" and "README" do not.
        Pattern mPattern = Pattern.compile("([^\\.]*)\\.([^\\.]*)");
        File folder = new File(folderPath);
        String[] folderNames = folder.list();
        if (folderNames != null && folderNames.length > 0 ) {
            for (String foldeName : folderNames) {
                File file = new File(folder, foldeName);
                if (file.isDirectory()) {
                    // Each subfolder is trimmed on its own with the same limit; the list the
                    // recursive call returns is not merged into listAudio.
                    simpleScanningFile(context,file.getPath(),maxCacheNum);
                } else {
                    Matcher mMatcher = mPattern.matcher(foldeName);
                    if (mMatcher.matches()) {
                        String extension = mMatcher.group(2);
                        if (isMp3(extension)) {
                            // Empty mp3 files are deleted right away and never count toward the
                            // limit.
                            if (file.length() <= 0) {
                                Log.d("FileUtils","delete file length 0");
                                deleteFile(context,file.getAbsolutePath());
                            } else {
                                listAudio.add(file);
                            }
                        }
                    }
                }
            }
            Log.d("FileUtils","before --- list size " + listAudio.size());
            sortFileListByTime(listAudio);
            // Number of files over the limit; the list is sorted oldest first, so index 0 is
            // deleted each time. Example: 7 files with maxCacheNum 5 gives 2, which removes the
            // two oldest.
            int fx = listAudio.size() - maxCacheNum;
            if (fx >  0) {
                for (int i = 0; i < fx; i++) {
                    deleteFile(context,listAudio.get(0).getAbsolutePath());
                    listAudio.remove(0);
                }
            }

           Log.d("FileUtils","after --- list size " + listAudio.size());
        } else {
           Log.d("FileUtils","folderNames not exsist");
        }

        return listAudio;
    }

    /**
     * Prepares a MediaPlayer synchronously on the path or URL and reads its length in
     * milliseconds; any failure leaves 0, and the player is released in every case.
     */
    public static int getAudioDuration(String url) {
        MediaPlayer mp = new MediaPlayer();
        int duration = 0;
        try {
            mp.setDataSource(url);
            mp.prepare();
            duration = mp.getDuration();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            mp.release();
        }
       Log.d("FileUtils","getAudioDuration " + duration);
        return duration;
    }


    /**
     * Case-insensitive, so "MP3" and "Mp3" also count; null gives false.
     */
    public static boolean isMp3(String extension) {
        if (extension == null) {
            return false;
        }
        extension = extension.toLowerCase();

        if ("mp3".equals(extension)) {
            return true;
        }

        return false;
    }

    public static void sortFileListByTime(List<File> list) {
        if (null == list || list.size() <= 0) {
            return ;
        }

        // Orders by ascending lastModified, oldest first; Collections.sort is stable, so files
        // with equal times keep their order.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File arg0, File arg1) {
                if(arg0.lastModified() < arg1.lastModified()){
                    return -1;
                }else if(arg0.lastModified() > arg1.lastModified()){
                    return 1;
                }else{
                    return 0;
                }
            }
        });
    }
}
