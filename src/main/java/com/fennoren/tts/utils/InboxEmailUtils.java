/*
 * Opens an IMAP store with the saved settings and gathers the unseen INBOX messages that arrived
 * at or after a given time and are not already spoken. The store is closed in every case, even
 * when reading fails.
 */
package com.fennoren.tts.utils;

import com.fennoren.tts.entities.Mail;
import com.fennoren.tts.entities.Setup;

import java.io.IOException;
import java.util.ArrayList;

import javax.mail.*;
import javax.mail.search.FlagTerm;

public class InboxEmailUtils {

	public static Store connect(Setup setup) throws MessagingException {
		// Uses the JVM system properties, so settings such as mail.imap.port apply here.
		Store store = Session.getInstance(System.getProperties()).getStore("imap");
		store.connect(setup.getServer(), setup.getUser(), setup.getPassword());
		return store;
	}

	public static ArrayList<Mail> getUnreadedMails(Setup setup, long fromTime, ArrayList<String> alreadySpoken) throws MessagingException, IOException {
		ArrayList<Mail> mails = new ArrayList<Mail>();
		Store store = connect(setup);
		try {
			Folder inbox = store.getFolder("INBOX");
			// Read-only, so fetching content does not change message flags.
			inbox.open(Folder.READ_ONLY);
			for (Message message : inbox.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false))) {
				// UID 7 gives id "e7"; the cast assumes the folder supports UIDs.
				String id = "e" + ((UIDFolder) inbox).getUID(message);
				if (message.getReceivedDate().getTime() >= fromTime && !alreadySpoken.contains(id)) {
					Object content = message.getContent();
					if (content instanceof Multipart) {
						// For multipart mail only the first part is kept as the body.
						content = ((Multipart) content).getBodyPart(0).getContent();
					}
					mails.add(new Mail(id, message.getFrom()[0].toString(), message.getSubject(), content.toString()));
				}
			}
		} finally {
			store.close();
		}
		return mails;
	}

}
