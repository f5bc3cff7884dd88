/*
 * Streams an XML document as UTF-8, looks for a Content element, and returns the text that
 * directly follows its start tag.
 */
package com.cyvolio.minotia.system.lte.sip;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class AlarmMessageParser {
	private static final String TAG_CONTENT = "Content";
	private static final String LOG_TAG = "AlarmMessageParser";
	
	public AlarmMessageParser() {}
	/**
	 * Returns the Content text of this document only, or null if it has none.
	 */
	public static String parse(InputStream is) throws Exception {
		// Stays null if there is no Content element, or if its next event is not text.
		String alarmText = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		Log.d(LOG_TAG, "parse begin");
		while (eventType != XmlPullParser.END_DOCUMENT) {
			Log.d(LOG_TAG, "eventType = " + eventType);
			String name = "";
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				Log.d(LOG_TAG, "name =  " + name);
				if (TAG_CONTENT.equals(name)) {
					// The text must be the very next event. Example: <Content>Fire</Content>
					// yields "Fire". If several Content elements carry text, the last one wins.
					eventType = parser.next();
					if (eventType == XmlPullParser.TEXT) {
						alarmText = parser.getText();
					}
					Log.d(LOG_TAG, "alarm text = " + alarmText);
				}
				break;
			case XmlPullParser.END_TAG:
				Log.d(LOG_TAG, "alarm text parse END_TAG end");
				break;
			default:
				break;
			}
			// After a matched Content, this step moves past its text event.
			eventType = parser.next();			
		}
		Log.d(LOG_TAG, "parse end");
		return alarmText;
	}
}
