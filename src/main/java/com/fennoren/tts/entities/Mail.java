package com.fennoren.tts.entities;

import android.content.res.Resources;
import android.speech.tts.TextToSpeech;

import com.fennoren.tts.R;

import java.util.HashMap;

public class Mail extends DataReceived {

	private String subject;

	public Mail(String id, String from, String subject, String body) {
		super();
		this.setId(id);
		this.setFrom(from);
		this.setBody(body);
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public void speak(TextToSpeech mTts, Resources resources) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the body utterance carries this id, so its completion marks the whole mail as
		// spoken.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, getId());
		// QUEUE_ADD appends each part in order without cutting off earlier speech.
		mTts.speak(resources.getString(R.string.emailFrom) + getFrom(),
				   TextToSpeech.QUEUE_ADD,
				   null);
		mTts.speak(resources.getString(R.string.emailSubject) + getSubject(),
				TextToSpeech.QUEUE_ADD,
				null);
		mTts.speak(resources.getString(R.string.emailContent) + getBody(),
				   TextToSpeech.QUEUE_ADD,
				   params);
	}
	
}
