/*
 * Drives SetupActivity end to end against a local GreenMail IMAP server and a stub SMS provider,
 * checking the validation toasts and the exact list of spoken texts.
 */
package com.fennoren.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SearchRecentSuggestionsProvider;
import android.database.*;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.icegreen.greenmail.util.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

	private SetupActivity activity;

	/**
	 * Sets a field's text as if the user had typed it.
	 */
	private void type(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Runs posted main-thread work, such as task results and toasts, before the test goes on.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void validatesTheAccountThenSpeaksNewSmsAndMailOnce() throws Exception {
		GreenMail greenMail = new GreenMail(ServerSetupTest.IMAP.dynamicPort());
		greenMail.start();
		greenMail.setUser("reader@localhost", "reader", "secret").deliver(GreenMailUtil.createTextEmail("reader@localhost", "ann@localhost", "News", "Hi", ServerSetupTest.IMAP));
		// The server listens on a dynamic port, which the IMAP connection picks up from system
		// properties.
		System.setProperty("mail.imap.port", "" + greenMail.getImap().getPort());
		// Reads leave the mail unseen.
		System.setProperty("mail.imap.peek", "true");
		// AsyncTask work runs inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
		type(R.id.server, "localhost");
		type(R.id.user, "reader");
		type(R.id.password, "wrong");
		click(R.id.validate);
		assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
		type(R.id.password, "secret");
		click(R.id.validate);
		assertEquals("Connection works", ShadowToast.getTextOfLatestToast());
		click(R.id.speakSMS);
		click(R.id.speakEmail);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Fires the speech callback by hand, which posts the first check.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Lets the posted check and its results run on the main looper; the expected list has each
		// SMS and mail once.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("SMS from 555", "Message: Hello", "E-mail from ann@localhost", "Subject: News", "Content: Hi"), tts.getSpokenTextList());
		greenMail.stop();
	}

	public static class SmsProvider extends SearchRecentSuggestionsProvider {

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "type", "date", "person", "address", "body" });
			long now = System.currentTimeMillis();
			// Of these three rows only this one appears in the expected speech; row 2 has type 2
			// and row 3 is dated 600000 ms (ten minutes) earlier.
			cursor.addRow(new Object[] { 1, 1, now, null, "555", "Hello" });
			cursor.addRow(new Object[] { 2, 2, now, null, "555", "Sent" });
			cursor.addRow(new Object[] { 3, 1, now - 600000, null, "555", "Old" });
			return cursor;
		}

	}

}
