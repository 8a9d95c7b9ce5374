/*
 * Base for a received message with an id, a sender and a body, which each subclass speaks in its
 * own way through a given speech engine and resources.
 */
package com.fennoren.tts.entities;

import android.content.res.Resources;
import android.speech.tts.TextToSpeech;

public abstract class DataReceived {

	private String id;
	private String from;
	private String body;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public abstract void speak(TextToSpeech mTts, Resources resources);

}
