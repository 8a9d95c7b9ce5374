package com.fennoren.tts.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.*;

import com.fennoren.tts.entities.SMS;

import java.util.ArrayList;

public class InboxSMSUtils {

	public final static String TAG = "FennorenTTS";

	/**
	 * Returns null when no contact row matches the id.
	 */
	public static String getContactName(Context context, String id) {
		Cursor cur = null;
		String returnValue = null;
		try {
			cur = context.getContentResolver().query(
					Uri.withAppendedPath(Contacts.People.CONTENT_URI, id),
					new String[] { Contacts.People.NAME }, 
					null,
					null,
					null);
			if (cur != null && cur.moveToNext()) {
				returnValue = cur.getString(cur.getColumnIndex(Contacts.People.NAME));
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return returnValue;
	}

	/**
	 * Collects unread inbox SMS dated at or after fromTime, skipping ids already in
	 * alreadySpoken.
	 */
	public static ArrayList<SMS> getUnreadedSMS(Context context, long fromTime, ArrayList<String> alreadySpoken) {
		ArrayList<SMS> smss = new ArrayList<SMS>();
		Cursor cur = null;
		try {
			cur = context.getContentResolver().query(
					Uri.parse("content://sms/inbox"),
					null,
					"read = 0",
					null,
					null);
			while (cur != null && cur.moveToNext()) {
				boolean isInbox = (Telephony.Sms.MESSAGE_TYPE_INBOX == cur.getInt(cur.getColumnIndex("type")));
				if (isInbox) {
					long timestamp = cur.getLong(cur.getColumnIndex("date"));
					if (timestamp >= fromTime) {
						// Ids carry an "s" prefix, so alreadySpoken entries must use the same
						// form.
						String id = "s" + cur.getString(cur.getColumnIndex("_id"));
						if (alreadySpoken.contains(id)) {
							continue;
						}
						String person = cur.getString(cur.getColumnIndex("person"));
						String from = cur.getString(cur.getColumnIndex("address"));
						String body = cur.getString(cur.getColumnIndex("body"));
						// Falls back to the sender address when there is no person id or no
						// contact name.
						if (Utils.isNotEmpty(person)) {
							String contactName = getContactName(context, person);
							if (Utils.isNotEmpty(contactName)) {
								from = contactName;
							}
						}
						smss.add(new SMS(id,from,body));
					}
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return smss;
	}

}
