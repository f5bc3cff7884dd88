/*
 * Loads an INI-style configuration from the app's assets into a process-wide singleton and answers
 * section/key lookups from it. loadFile first picks the asset name with getIniFileName, then reads
 * it either as plain text or, when the device reports an encrypted ini, decrypts it through
 * LTEMedia before parsing. Both read paths feed lines one at a time into parseLine, which fills
 * mMapSection and tracks the current section in mCurrentProperties. getValue only sees data after
 * a load has run, and isLoadSucess reports whether the last load succeeded.
 */
package com.cyvolio.adaptation.configure;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.utils.StringUtils;
import com.cyvolio.minotia.system.lte.call.LTEMedia;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniUtils {
	private static String TAG = IniUtils.class.getSimpleName();
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile IniUtils instance = null;
	/**
	 * Maps each section name to its key/value pairs; a repeated header replaces the earlier entry,
	 * and the map is never cleared, so sections from successive loadFile calls accumulate.
	 */
	protected HashMap<String, Properties> mMapSection = new HashMap<String, Properties>();
	/**
	 * Section that key=value lines are written into; null until the first header, so pairs that
	 * appear before any header are dropped.
	 */
	private  transient Properties mCurrentProperties = null;
	/**
	 * False until a load completes, then holds the outcome of the most recent loadFile call.
	 */
	private boolean bLoadSuccess;

	public static IniUtils getInstance() {
		// The second null check inside the lock stops two threads that both passed the first check
		// from creating two instances.
		if (instance == null) {
			synchronized (IniUtils.class) {
				if (instance == null) {
					instance = new IniUtils();
				}
			}
		}

		return instance;
	}

	private IniUtils() {
		bLoadSuccess = false;
		LTEMedia.getInstance();
	}

	public boolean loadFile(Context conText) throws IOException {
		InputStream instream = null;
		InputStreamReader inputreader = null;
		BufferedReader reader = null;
		String fileName = getIniFileName(conText);

		try {
			if(DeviceInfo.getInstance().isEncIniFile()) {
				instream = conText.getAssets().open(fileName);
				// The whole asset is read into one buffer sized by available(), hex-encoded with
				// StringUtils.toHex and handed to DataDecrypt, whose text result is parsed line by
				// line.
				byte[] buff = new byte[instream.available()];
				instream.read(buff);

				// The ini file is decrypted with its own key; the device key is restored afterwards
				if(!TextUtils.isEmpty(DeviceInfo.getInstance().getAesKey())){
					LTEMedia.getInstance().setAesKey("INI_AES_KEY_PLACEHOLDER");
				}
				
				String out = LTEMedia.getInstance().DataDecrypt(StringUtils.toHex(buff));
				read(out);
			} else {
				instream = conText.getAssets().open(fileName);
				inputreader = new InputStreamReader(instream);
				reader = new BufferedReader(inputreader);
				read(reader);
			}
			bLoadSuccess = true;
		} catch (FileNotFoundException e) {
			ReadIniFile.log(TAG, "loadFile failed 1");
			bLoadSuccess = false;
			return false;
		} catch (IOException e) {
			ReadIniFile.log(TAG, "loadFile failed 2");
			bLoadSuccess = false;
			return false;
		} finally {
			// This runs on success and on failure; the earlier swap and this restore share the
			// same check, so when the device key is empty neither runs.
			if(!TextUtils.isEmpty(DeviceInfo.getInstance().getAesKey())){
				LTEMedia.getInstance().setAesKey(DeviceInfo.getInstance().getAesKey());
			}
			if (instream != null) {
				ReadIniFile.log(TAG, "loadFile close stream");
				instream.close();
			}
			if (inputreader != null) {
				ReadIniFile.log(TAG, "loadFile close inputreader");
				inputreader.close();
			}
			if (reader != null) {
				ReadIniFile.log(TAG, "loadFile close reader");
				reader.close();
			}
		}

		return true;
	}

	private String getIniFileName(Context context) {
		String defaultIni = "echat_adpt.ini";
		if (context == null) {
			ReadIniFile.log(TAG, "Use default init : " + defaultIni);
			return defaultIni;
		}

		// Example: model "X1" and device "Abc" give "x1_abc.ini" after lowercasing.
		String deviceIni = Build.MODEL + "_" + Build.DEVICE + ".ini";
		deviceIni = deviceIni.toLowerCase();
		ReadIniFile.log(TAG, "deviceIni : " + deviceIni);

		InputStream inputStream = null;
		try {
			// The stream is opened only to test that the asset exists; it is closed in the finally
			// block, and any failure falls back to the default name.
			inputStream = context.getAssets().open(deviceIni);
			return deviceIni;
		} catch (FileNotFoundException e) {
			e.printStackTrace();

			return defaultIni;
		} catch (IOException e) {
			e.printStackTrace();

			return defaultIni;
		} finally {
			try {
				if (inputStream != null) {
					ReadIniFile.log(TAG, "getIniFileName:try close inputStream");
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void read(String data) {
		if (TextUtils.isEmpty(data))
			return;
		// Every line goes to parseLine; blank lines match neither pattern and are ignored, and
		// trim removes a trailing carriage return.
		String[] lines = data.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			parseLine(line);
		}
	}

	private  void read(BufferedReader bread) {
		try {
			String line;
			while ((line = bread.readLine()) != null) {
				// Only lines whose first character is '#' are skipped as comments.
				if (line.startsWith("#"))
					continue;
				if (line.equals(""))
					continue;
				parseLine(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void parseLine(String line) {
		String s = line.trim();
		// Example: "[audio]" becomes section "audio" with a fresh Properties; "rate = 8000" then
		// stores "rate" mapped to "8000". "[]" needs at least one character inside, so it is not a
		// header.
		if (s.matches("\\[.+\\]")) {
			String mCurrentSection = s.replaceFirst("\\[(.*)\\]", "$1");
			ReadIniFile.log(TAG, "mCurrentSection=" + mCurrentSection);
			mCurrentProperties = new Properties();
			mMapSection.put(mCurrentSection, mCurrentProperties);
		} else if (s.matches(".*=.*")) {
			if (mCurrentProperties != null) {
				// The split is on the first '=', so "a=b=c" stores key "a" with value "b=c".
				int i = s.indexOf('=');
				String name = s.substring(0, i);
				if (!TextUtils.isEmpty(name))
					name = name.trim();
				String value = s.substring(i + 1);
				if (!TextUtils.isEmpty(value))
					value = value.trim();
				mCurrentProperties.setProperty(name, value);
			}
		}
	}

	public String getValue(String section, String key, String defaultValue) {
		String value = "";
		// A missing section and a missing key both return defaultValue.
		Properties p = mMapSection.get(section);
		if (null == p) {
			ReadIniFile.log(TAG, "getValue Properties is null ");
			value = defaultValue;
			return value;
		}

		value = p.getProperty(key, defaultValue);
		return value;
	}

	public boolean isLoadSucess() {
		return bLoadSuccess;
	}
}
