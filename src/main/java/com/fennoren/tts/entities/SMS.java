package com.fennoren.tts.entities;

import android.content.res.Resources;
import android.speech.tts.TextToSpeech;

import com.fennoren.tts.R;

import java.util.HashMap;

public class SMS extends DataReceived {

	public SMS(String id, String from, String body) {
		super();
		this.setId(id);
		this.setFrom(from);
		this.setBody(body);
	}

	@Override
	public void speak(TextToSpeech mTts, Resources resources) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The id goes only on the body utterance, reported once the sender has been read.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, getId());
		mTts.speak(resources.getString(R.string.smsFrom) + getFrom(),
				   TextToSpeech.QUEUE_ADD,
				   null);
		mTts.speak(resources.getString(R.string.smsBody) + getBody(),
				   TextToSpeech.QUEUE_ADD,
				   params);
	}
	
}
