/*
 * Wraps one JSch SSH session and its SFTP channel in a lazily created shared instance, so callers
 * can connect with a password or private key, then list, test, download, upload and delete remote
 * files. Every operation reads the two fields that connect fills; disconnect closes both but
 * leaves the references in place, so isConnected checks channel state rather than null alone.
 * downLoad, downloadFile and uploadFile(InputStream, ...) disconnect in a finally block, so the
 * next call finds a closed channel. The directory helpers change the channel's working directory
 * as a side effect, and later relative names resolve against wherever the last cd left it.
 */
package com.cyvolio.test.logcat;

import android.text.TextUtils;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import org.linphone.mediastream.Log;

public class SFTPManager {
    private String TAG = SFTPManager.class.getSimpleName();

    private ChannelSftp sftp = null;
    private Session sshSession = null;

    private SFTPManager() {
    }

    private static SFTPManager sMe;
    private SftpMonitor mMonitor;
    /**
     * Creates the instance on the first call and returns the same one afterwards, so all callers
     * share one session and one channel.
     */
    public static SFTPManager getInstance() {
        if (sMe == null) {
            sMe = new SFTPManager();
        }
        return sMe;
    }

    /**
     * Builds a new JSch client on each call, adds the private key as an identity (with the
     * passphrase when one is set), sets the password only when it is non-empty, then connects the
     * session and opens an sftp channel. A JSchException is logged and swallowed. The result is
     * false only when sftp is still null, so a failed reconnect after an earlier success returns
     * true because the old channel reference remains.
     */
    public synchronized boolean connect(FTPData ftpData) {
        JSch jsch = new JSch();
        boolean result = true;
        try {
            String privatekey = ftpData.privateKey;
            // The passphrase comes from a static field of FTPData, not from the ftpData instance
            // passed in.
            String passphrase = FTPData.passphrase;
            if (!TextUtils.isEmpty(privatekey)) {
                if (!TextUtils.isEmpty(passphrase)) {
                    jsch.addIdentity(privatekey, passphrase);
                } else {
                    jsch.addIdentity(privatekey);
                }
            }

            sshSession = jsch.getSession(ftpData.ftpUser, ftpData.ftpIp, ftpData.ftpPort);
            if (!TextUtils.isEmpty(ftpData.ftpPwd)) {
                sshSession.setPassword(ftpData.ftpPwd);
            }

            Properties sshConfig = new Properties();
            // With host key checking off, the session connects without a known_hosts entry for the
            // server.
            sshConfig.put("StrictHostKeyChecking", "no");
            sshSession.setConfig(sshConfig);
            sshSession.connect();
            Channel channel = sshSession.openChannel("sftp");
            channel.connect();
            // The field is assigned only after the channel connects, so on failure it keeps its
            // previous value.
            sftp = (ChannelSftp) channel;
        } catch (JSchException e) {
            Log.e(TAG, "connect- " + ftpData.ftpIp + ":" + ftpData.ftpPort+ "-exception:",e);
        }

        if (sftp == null) {
            result = false;
        }


        return result;
    }

    /**
     * Closes the channel and then the session, each only if it is connected. The fields are not
     * cleared, which is why downloadFile and getUpLoadStream also test isConnected before reusing
     * the channel.
     */
    public void disconnect() {
        if (sftp != null && sftp.isConnected()) {
            sftp.disconnect();
        }
        if (sshSession != null && sshSession.isConnected()) {
            sshSession.disconnect();
        }
    }

    public boolean isConnected() {
        return null != sftp && sftp.isConnected();
    }

    /**
     * Returns the channel's live stream without reading it, so the caller must consume and close
     * it while the channel is still open. The working directory is left at filePath, and an
     * SftpException is logged and rethrown.
     */
    public InputStream downFile(String filePath, String fileName) throws Exception {

        InputStream inputStream = null;

        try {
            if (sftp == null) {
                connect(null);
            }
            sftp.cd(filePath);
            inputStream = sftp.get(fileName);
        } catch (SftpException e) {
            Log.e(TAG, "文件下载失败或文件不存在！", e);
            throw e;
        }
        return inputStream;
    }

    /**
     * Reads the whole remote file into memory and returns its bytes. On an SftpException it logs
     * and returns null, and it disconnects in every case.
     */
    public byte[] downLoad(String filePath, String fileName) throws Exception {
        byte[] bytes = null;
        try {
            if (sftp == null) {
                connect(null);
            }
            sftp.cd(filePath);
            InputStream inputStream = sftp.get(fileName);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // This buffer is allocated on each call, and each read fills at most this much; for
            // example, a 25 MiB file needs at least three reads.
            byte[] buff = new byte[10 * 1024 * 1024];
            int rc = 0;
            while (-1 != (rc = inputStream.read(buff))) {
                byteArrayOutputStream.write(buff, 0, rc);
            }
            bytes = byteArrayOutputStream.toByteArray();
        } catch (SftpException e) {
            Log.e(TAG, "文件下载失败或文件不存在！", e);
        } finally {
            disconnect();
        }

        return bytes;
    }


    /**
     * Writes the remote file to localPath + localFileName. The two parts are joined without a
     * separator, so localPath must end with one. Returns true on success and false after logging a
     * local path error or an SFTP error, and disconnects in every case.
     */
    public synchronized boolean downloadFile(String remotePath, String remoteFileName, String localPath, String localFileName) {
        Log.d(TAG, remotePath + "/" +remoteFileName+ "/" +localPath+ "/" +localFileName);
        try {
            if(null == sftp || !isConnected()) {
                connect(null);
            }
            sftp.cd(remotePath);
            File file = new File(localPath+localFileName);
            // mkdirs receives the full file path and creates only its parent, so the folder exists
            // before FileOutputStream opens the file.
            mkdirs(localPath + localFileName);

            sftp.get(remoteFileName, new FileOutputStream(file));
            return true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "不存在文件,Path:" + remotePath + ",file:" + remoteFileName, e);
        } catch (SftpException e) {
            Log.e(TAG, "下载文件处理异常,Path:" + remotePath + ",file:" + remoteFileName, e);
        } finally {
            disconnect();
        }
        return false;
    }



    /**
     * Removes the current working directory from remotePath before calling mkDir; for example,
     * with pwd /home/u and remotePath /home/u/logs, mkDir receives /logs. It then streams input to
     * fileName, with progress reported to mMonitor. Any failure stops the monitor's timer and is
     * rethrown as a plain Exception, and the stream is closed in every case.
     */
    private void uploadFile(String remotePath, String fileName, InputStream input) throws IOException, Exception {
        try {
            if (sftp == null) {
                connect(null);
            }
            mkDir(remotePath.replace(sftp.pwd(), ""));
            sftp.put(input, fileName, mMonitor);
        } catch (Exception e) {
            mMonitor.stop();
            Log.e(TAG, "文件上传异常！", e);
            throw new Exception("文件上传异常:" + e.getMessage());
        } finally {
            if(input!=null){
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * The monitor is created from the file length before the existence check, so mMonitor is
     * replaced even when false is returned. The remote file takes the local file's name.
     */
    public boolean uploadFile(String remotePath, String localPath) {

        File file = new File(localPath);
        mMonitor = new SftpMonitor(file.length());
        if (!file.exists()) {
            Log.d(TAG, "uploadFile:  the localPathlogfile  do not exists");
            return false;
        }

        String remoteFileName = file.getName();
        Log.d(TAG, "uploadFile: remoteFileName==" + remoteFileName);
        return uploadFile(remotePath, remoteFileName, file);
    }



    /**
     * Opens the file and delegates to the private stream upload, which depends on mMonitor being
     * set. Any exception is logged and turned into false.
     */
    public boolean uploadFile(String remotePath, String remoteFileName, File file) {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            uploadFile(remotePath, remoteFileName, input);
        } catch (Exception e) {
            Log.e(TAG, "上传单个文件异常", e);
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.w(TAG, "关闭sftp资源异常", e);
                }
            }
        }
        return true;
    }

    /**
     * Changes into createpath if it is already a directory. Otherwise it walks the path one
     * segment at a time from the root, creating each missing level, and ends with the working
     * directory at the deepest level. Because the rebuilt path is always absolute, a relative path
     * that does not exist is created under /. Returns false only when an SftpException stops the
     * walk.
     */
    private boolean createDir(String createpath) {
        try {
            if (isDirExist(createpath)) {
                this.sftp.cd(createpath);
                return true;
            }
            // Walk the path from the root, creating each missing level
            String pathArry[] = createpath.split("/");
            StringBuffer filePath = new StringBuffer("/");
            for (String path : pathArry) {
                if (path.equals("")) {
                    continue;
                }
                // For /var/log/app, the checks run on /var/, then /var/log/, then /var/log/app/.
                // Empty segments from doubled or edge slashes were skipped just above.
                filePath.append(path + "/");
                if (isDirExist(filePath.toString())) {
                    this.sftp.cd(filePath.toString());
                } else {
                    this.sftp.mkdir(filePath.toString());
                    this.sftp.cd(filePath.toString());
                }

            }
            return true;
        } catch (SftpException e) {
            Log.e(TAG, "sftp创建目录异常", e);
        }
        return false;
    }

    /**
     * Because lstat does not follow links, a symbolic link to a directory reports false. A missing
     * path or any other exception also yields false.
     */
    public boolean isDirExist(String directory) {
        try {
            SftpATTRS sftpATTRS = sftp.lstat(directory);
            return sftpATTRS.isDir();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Serialises the check-then-create step in both getUpLoadStream overloads, so two callers do
     * not both try to create the same remote directory. The cd and put that follow run outside the
     * lock.
     */
    private Object CREATE_PATH_LOCK = new Object();

    /**
     * Creates the parent directory of the given local file path, not the path itself.
     */
    private void mkdirs(String path) {
        File f = new File(path);
        String fs = f.getParent();
        f = new File(fs);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Removes remoteName only if path can be entered. When it cannot, nothing is deleted and true
     * is still returned. An SftpException from rm is logged and rethrown.
     */
    public boolean deleteFile(String path, String remoteName) throws Exception {
        try {
            if(null == sftp){
                connect(null);
            }
            if (openDir(path)) {
                sftp.rm(remoteName);
            }
        } catch (SftpException e) {
            Log.e(TAG, "删除文件【" + path + "/" + remoteName + "】发生异常！", e);
            throw e;
        }
        return true;
    }

    /**
     * Walks dir one segment at a time relative to the current directory. openDir enters a segment
     * that exists; a missing one is created and then entered. Afterwards cd is called with the
     * whole original string. Any SftpException is logged and not thrown.
     */
    public void mkDir(String dir) {
        String[] dirs = dir.split("/");
        try {
            for (int i = 0; i < dirs.length; i++) {
                if (TextUtils.isEmpty(dirs[i])) {
                    continue;
                }
                boolean isExist = openDir(dirs[i]);
                if (!isExist) {
                    sftp.mkdir(dirs[i]);
                    sftp.cd(dirs[i]);
                }
            }
            sftp.cd(dir);
        } catch (SftpException e) {
            Log.e(TAG, "mkDir Exception : " + e);
        }
    }


    /**
     * Callers use this both as an existence test and to set the working directory for later
     * relative names.
     */
    public boolean openDir(String directory) {
        try {
            Log.d(TAG, "opendir: {}", directory);
            sftp.cd(directory);
            return true;
        } catch (SftpException e) {
            Log.d(TAG, "openDir【" + directory + "】 Exception : " + e);
        }
        return false;
    }

    /**
     * Returns an open stream that writes fileName under path + subPath, joined without a
     * separator. The directory is created when it cannot be entered, and the caller must close the
     * stream to complete the transfer.
     */
    public OutputStream getUpLoadStream(String path, String fileName, String subPath) throws Exception {
        if (sftp == null || !isConnected()) {
            connect(null);
        }
        String finalPath = path + subPath;
        synchronized (CREATE_PATH_LOCK) {
            if (!openDir(finalPath)) {
                createDir(finalPath);
            }
        }
        sftp.cd(finalPath);
        OutputStream outputStream = sftp.put(fileName);
        return outputStream;
    }

    /**
     * Same as the three-argument form, without a sub path.
     */
    public OutputStream getUpLoadStream(String path, String fileName) throws Exception {
        if (sftp == null || !isConnected()) {
            connect(null);
        }
        String finalPath = path ;
        synchronized (CREATE_PATH_LOCK) {
            if (!openDir(finalPath)) {
                createDir(finalPath);
            }
        }
        sftp.cd(finalPath);
        OutputStream outputStream = sftp.put(fileName);
        return outputStream;
    }

    /**
     * Creates the directory when it cannot be entered, and leaves both the stream and the
     * connection open for the caller. No progress monitor is attached, and failures are rethrown
     * as a plain Exception carrying the original message.
     */
    public void uploadFileNotClose(InputStream is, String path, String fileName) throws IOException, Exception {
        try {
            if (sftp == null) {
                connect(null);
            }
            if (!openDir(path)) {
                createDir(path);
            }
            sftp.put(is, fileName);

        } catch (Exception e) {
            Log.e(TAG, "文件上传异常！", e);
            throw new Exception("文件上传异常:" + e.getMessage());
        }
    }

    /**
     * Performs the same upload as uploadFileNotClose, but closes the stream (ignoring close
     * errors) and disconnects whatever the outcome.
     */
    public void uploadFile(InputStream is, String path, String fileName) throws IOException, Exception {
        try {
            if (sftp == null) {
                connect(null);
            }
            if (!openDir(path)) {
                createDir(path);
            }
            sftp.put(is, fileName);

        } catch (Exception e) {
            Log.e(TAG, "文件上传异常！", e);
            throw new Exception("文件上传异常:" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            disconnect();
        }
    }


    /**
     * Changes to the root first, so a relative directory is listed from /. An SftpException is
     * wrapped with its cause.
     */
    public Vector<ChannelSftp.LsEntry> listFiles(String directory) throws Exception {
        try {
            if (sftp == null) {
                connect(null);
            }
            sftp.cd("/");
            Vector vector = sftp.ls(directory);
            return vector;
        } catch (SftpException e) {
            throw new Exception("list file error.", e);
        }
    }

    /**
     * Any kind of path counts, because only the success of lstat is tested. Any exception,
     * including a failed connect, gives false.
     */
    public boolean isFileExist(String directory){
        boolean isDirExistFlag = false;
        try {
            if (sftp == null) {
                connect(null);
            }
            sftp.lstat(directory);
            isDirExistFlag = true;
        } catch (Exception e) {
        }
        return isDirExistFlag;
    }


}
