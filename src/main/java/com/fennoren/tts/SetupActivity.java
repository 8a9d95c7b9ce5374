/*
 * Stores mail account settings typed on screen, tests the connection, and, once speech is ready,
 * repeatedly checks for new SMS and unread mail and reads them aloud. onInit starts the loop by
 * posting this Runnable; each run starts a background check, the results are spoken on the main
 * thread, and only then is the next run posted. Ids of finished utterances go into the session's
 * spoken list, which every later check receives.
 */
package com.fennoren.tts;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.*;

import com.fennoren.tts.entities.*;
import com.fennoren.tts.utils.*;

import java.util.ArrayList;

public class SetupActivity extends Activity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, Runnable {

	/**
	 * Milliseconds between the end of one check and the start of the next.
	 */
	private static final int CHECK_PERIOD = 10000;

	private Session session;
	private TextToSpeech mTts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup);
		session = Session.getInstance(this);
		// The Handler binds to the thread running onCreate, so posted runs and rescheduling happen
		// there.
		session.setHandler(new Handler());
		mTts = new TextToSpeech(this, this);
		Setup setup = session.getSetup();
		field(R.id.server).setText(setup.getServer());
		field(R.id.user).setText(setup.getUser());
		field(R.id.password).setText(setup.getPassword());
	}

	@Override
	protected void onDestroy() {
		// Drops any pending rerun so no check starts after the speech engine is shut down.
		session.getHandler().removeCallbacks(this);
		mTts.shutdown();
		super.onDestroy();
	}

	public void onInit(int status) {
		// Registered before the first check so every completed utterance is recorded.
		mTts.setOnUtteranceCompletedListener(this);
		session.getHandler().post(this);
	}

	public void onUtteranceCompleted(String utteranceId) {
		// Recording the id lets later checks leave this item out; the mail check skips ids such as
		// "e7" found here.
		session.getAlreadySpoken().add(utteranceId);
	}

	public void run() {
		new CheckingNewDataTask().execute();
	}

	private EditText field(int id) {
		return (EditText) findViewById(id);
	}

	/**
	 * Each setter commits to preferences at once, so the typed values are saved even if validation
	 * fails.
	 */
	public void validate(View view) {
		Setup setup = session.getSetup();
		setup.setServer(field(R.id.server).getText().toString());
		setup.setUser(field(R.id.user).getText().toString());
		setup.setPassword(field(R.id.password).getText().toString());
		new ValidatingConnectionToMailServerTask(this, setup).execute();
	}

	/**
	 * Shows the success text for true and the failure text for false.
	 */
	public void checkValidatingConnectionToMailServerTask(Boolean result) {
		Toast.makeText(this, result ? R.string.connectionOk : R.string.connectionFailed, Toast.LENGTH_LONG).show();
	}

	public void speakSMSClicked(View view) {
		// The view must be a CheckBox; its checked state becomes the flag tested in the next
		// check.
		session.setSpeakSmsEnabled(((CheckBox) view).isChecked());
	}

	public void speakEmailClicked(View view) {
		session.setSpeakEmailEnabled(((CheckBox) view).isChecked());
	}

	private class CheckingNewDataTask extends AsyncTask<Void, Void, ArrayList<DataReceived>> {

		@Override
		protected ArrayList<DataReceived> doInBackground(Void... params) {
			ArrayList<DataReceived> data = new ArrayList<DataReceived>();
			if (session.isSpeakSMSEnabled()) {
				data.addAll(InboxSMSUtils.getUnreadedSMS(SetupActivity.this, session.getTapSpeakSMSTimestamp(), session.getAlreadySpoken()));
			}
			if (session.isSpeakEmailEnabled()) {
				try {
					data.addAll(InboxEmailUtils.getUnreadedMails(session.getSetup(), session.getTapSpeakEmailTimestamp(), session.getAlreadySpoken()));
				} catch (Exception e) {
					// The next check tries the server again.
				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(ArrayList<DataReceived> data) {
			// Runs on the main thread after the background work, so each item reaches the speech
			// engine in list order: SMS first, then mail.
			for (DataReceived received : data) {
				received.speak(mTts, getResources());
			}
			// Scheduling only after a check finishes keeps two checks from running at once.
			session.getHandler().postDelayed(SetupActivity.this, CHECK_PERIOD);
		}

	}

}
