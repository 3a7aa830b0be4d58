/*
 * Stand-in for Google Play services analytics: GoogleAnalytics, the per-application entry
 * point that makes Trackers. Nothing leaves the device; every tracker it makes is kept in
 * getTrackers() so a test can see which tracking ids were used and what reached them.
 */
package com.google.android.gms.analytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private final Context mContext;
	private final List<Tracker> mTrackers = new ArrayList<Tracker>();

	private GoogleAnalytics(Context context) {
		mContext = context;
	}

	/**
	 * One instance per application: a new application (as in a new test) gets a new one.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new GoogleAnalytics(app);
		}
		return sInstance;
	}

	/** The real library reports activity hits from here; the stand-in keeps nothing. */
	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}

	public synchronized Tracker newTracker(String trackingId) {
		Tracker t = new Tracker(trackingId);
		mTrackers.add(t);
		return t;
	}

	/**
	 * Reads the tracking id from a res/xml tracker file:
	 * &lt;resources&gt;&lt;string name="ga_trackingId"&gt;UA-...&lt;/string&gt;&lt;/resources&gt;
	 */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		XmlResourceParser parser = mContext.getResources().getXml(configResId);
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Reads only ga_trackingId. The real one also applies the file's other settings.
				if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
						&& "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					trackingId = parser.nextText().trim();
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException("bad tracker file " + configResId, e);
		} catch (IOException e) {
			throw new IllegalArgumentException("bad tracker file " + configResId, e);
		} finally {
			parser.close();
		}
		return newTracker(trackingId);
	}

	/** The trackers made so far, in the order they were made. */
	public synchronized List<Tracker> getTrackers() {
		return new ArrayList<Tracker>(mTrackers);
	}
}
