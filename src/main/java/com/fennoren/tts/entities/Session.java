package com.fennoren.tts.entities;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Class that holds performing session data
 * 
 */
public class Session {

	/**
	 * One minute, in milliseconds.
	 */
	private static final int TIMESTAMP_MARGIN = 60000;

	private static Session instance;

	private Handler handler;
	private long tapSpeakSMSTimestamp;
	private long tapSpeakEmailTimestamp;
	private ArrayList<String> alreadySpoken;
	private Setup setup;

	/**
	 * Both flags start disabled.
	 */
	private Session(Context context) {
		setSpeakSmsEnabled(false);
		setSpeakEmailEnabled(false);
		setup = new Setup(context);
		alreadySpoken = new ArrayList<String>(64);
	}

	/**
	 * Not synchronized; the context from the first call builds the only instance.
	 */
	public static Session getInstance(Context context) {
		if (instance == null)
			instance = new Session(context);
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setSpeakSmsEnabled(boolean enabled) {
		if (enabled)
			tapSpeakSMSTimestamp = System.currentTimeMillis() - TIMESTAMP_MARGIN;
		else
			tapSpeakSMSTimestamp = Long.MAX_VALUE;
	}

	public void setSpeakEmailEnabled(boolean enabled) {
		if (enabled)
			tapSpeakEmailTimestamp = System.currentTimeMillis() - TIMESTAMP_MARGIN;
		else
			tapSpeakEmailTimestamp = Long.MAX_VALUE;
	}

	public boolean isSpeakSMSEnabled() {
		return System.currentTimeMillis() > tapSpeakSMSTimestamp;
	}

	public boolean isSpeakEmailEnabled() {
		return System.currentTimeMillis() > tapSpeakEmailTimestamp;
	}

	public long getTapSpeakSMSTimestamp() {
		return tapSpeakSMSTimestamp;
	}

	public long getTapSpeakEmailTimestamp() {
		return tapSpeakEmailTimestamp;
	}

	public Handler getHandler() {
		return handler;
	}

	public Setup getSetup() {
		return setup;
	}

	/**
	 * Returns the list itself, so changes by callers persist in the session.
	 */
	public ArrayList<String> getAlreadySpoken() {
		return alreadySpoken;
	}

}
