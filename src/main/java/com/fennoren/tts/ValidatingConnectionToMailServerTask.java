package com.fennoren.tts;

import android.os.AsyncTask;

import com.fennoren.tts.entities.Setup;
import com.fennoren.tts.utils.InboxEmailUtils;

import javax.mail.MessagingException;

public class ValidatingConnectionToMailServerTask extends AsyncTask<Void, Void, Boolean> {

	private SetupActivity activity; 
	private Setup setup;

	public ValidatingConnectionToMailServerTask(SetupActivity activity, Setup setup) {
		this.activity = activity;
		this.setup = setup;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Stays true unless connecting throws a MessagingException.
		boolean isOk = true;
		try {
			InboxEmailUtils.connect(setup);
		} catch (MessagingException e) {
			isOk = false;
		}
		return isOk;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		// Runs on the UI thread, so the activity receives the result there.
		activity.checkValidatingConnectionToMailServerTask(result);
	}

}
