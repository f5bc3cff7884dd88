/*
 * Packs the paths listed in srcDir into one zip archive at outDir. ZipFolder drops null entries
 * and passes the list to ZipFiles. ZipFiles stores a top-level file under its bare name and
 * expands a top-level directory's children through the recursive NextZipFiles. When
 * KeepDirStructure is true, entry names carry the folder path down from the top-level folder; when
 * false, every file is flattened to its own name at the archive root and duplicate names are
 * skipped with a warning. The Context constructor leaves all fields null, so ZipFolder needs the
 * three-argument constructor.
 */
package com.cyvolio.test.logcat;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class ZipCompress {
    private static String TAG = ZipCompress.class.getSimpleName();
    private static ZipCompress INSTANCE = null;

    private String[] srcDir;
    private String outDir;
    private boolean KeepDirStructure;

    public ZipCompress(Context context){

    }

    public ZipCompress(String[] srcDir, String outDir, boolean KeepDirStructure){
        this.srcDir = srcDir;
        this.outDir = outDir;
        this.KeepDirStructure = KeepDirStructure;
    }

    /**
     * Failing to open the output file throws directly, because it happens before the try; anything
     * later is rethrown as a RuntimeException. finish and close run only when every entry
     * succeeds.
     */
    public void ZipFolder() throws Exception {
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(outDir));
        try {
            List<File> sourceFileList = new ArrayList<>();

            Log.d(TAG, "Begin to zip! ===== folder num :" + srcDir.length);
            for (int i = 0; i < srcDir.length; i++) {
                if (srcDir[i] != null) {
                    File sourceFile = new File(srcDir[i]);
                    sourceFileList.add(sourceFile);
                }
            }

            ZipFiles(sourceFileList, outZip, KeepDirStructure);

            outZip.finish();
            outZip.close();
            Log.d(TAG, "ZipFolder: Zipcompress success!");
        } catch (Exception e) {
            throw new RuntimeException("zip error", e);
        }
    }

    /**
     * The top-level folder name becomes a prefix only when KeepDirStructure is true; for a folder
     * logs holding a.txt, the entry is logs/a.txt, otherwise just a.txt. An empty or unlistable
     * top-level directory still gets its own entry, whatever the flag.
     */
    private void ZipFiles(List<File> sourceFileList, ZipOutputStream outZip, boolean KeepDirStructure)throws Exception{
        Log.d(TAG, "Folder's sourceFileList:" + sourceFileList +
                "\nto ZipPath" + outDir + "\n==========================");

        if(outZip == null){
            return;
        }

        byte[] buffer = new byte[1024*4];
        for(File sourceFile:sourceFileList) {
            String sourceFileName = sourceFile.getName();
            Log.d(TAG, "srcDir-- to zip,folder name is " + sourceFileName);
            if (sourceFile.isFile()) {
                Log.d(TAG, "ZipFiles: " + sourceFile + "is a file , directly put to outZip");
                ZipEntry zipEntry = new ZipEntry(sourceFileName);
                outZip.putNextEntry(zipEntry);
                FileInputStream in = new FileInputStream(sourceFile);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    outZip.write(buffer, 0, len);
                }
                outZip.closeEntry();
                in.close();
            }else{
                File[] listFiles = sourceFile.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File srcfile : listFiles) {
                        if (KeepDirStructure) {
                            NextZipFiles(srcfile, outZip, sourceFileName + "/" + srcfile.getName(), KeepDirStructure);
                        } else {
                            NextZipFiles(srcfile, outZip, srcfile.getName(), KeepDirStructure);
                        }
                    }
                } else {
                    Log.d(TAG, "ZipFiles: " + sourceFile + " is empty folder, + '/' put to outZip ");
                    // This entry ends with File.separator, while nested entries are joined with
                    // '/'.
                    ZipEntry zipEntry = new ZipEntry(sourceFileName + File.separator);
                    outZip.putNextEntry(zipEntry);
                    outZip.closeEntry();
                }
            }
        }
    }

    /**
     * Adds one file under FileNewName, or recurses into a directory and extends the name for each
     * child. putNextEntry throws ZipException for a name already written; with a flattened layout
     * this happens when two folders hold files of the same name. In that case the later file is
     * skipped, while with the structure kept the exception propagates and aborts ZipFolder.
     */
    private static void NextZipFiles(File sourceFile, ZipOutputStream outZip, String FileNewName, boolean KeepDirStructure) throws Exception {
        Log.d(TAG, "NextZipFiles: next zip target "  + FileNewName);
        byte[] buf = new byte[1024*4];
        if (sourceFile.isFile()) {
            ZipEntry zipEntry = new ZipEntry(FileNewName);
            try {
                outZip.putNextEntry(zipEntry);
            } catch (ZipException e) {
                if (KeepDirStructure) {
                    throw e;
                }
                Log.w(TAG, "NextZipFiles: entry already present, skipped " + sourceFile);
                return;
            }
            FileInputStream in = new FileInputStream(sourceFile);
            int len;
            while ((len = in.read(buf)) != -1) {
                outZip.write(buf, 0, len);
            }
            outZip.closeEntry();
            in.close();
        } else {
            File[] listFiles = sourceFile.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    if (KeepDirStructure) {
                        // With the structure kept, names grow one level per recursion; for
                        // example, logs/sub/b.txt comes from logs, then sub, then b.txt.
                        NextZipFiles(file, outZip, FileNewName + "/" + file.getName(), KeepDirStructure);
                    } else {
                        NextZipFiles(file, outZip, file.getName(), KeepDirStructure);
                    }
                }
            } else {
                // Empty directories are only kept when the structure is preserved
                if (KeepDirStructure) {
                    outZip.putNextEntry(new ZipEntry(FileNewName + "/"));
                    outZip.closeEntry();
                }
            }
        }
    }

}
