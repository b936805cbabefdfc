package com.zensatro.userlexicon.contacts;

import android.content.Context;
import android.provider.ContactsContract;

import com.zensatro.userlexicon.LexiconReader;
import com.zensatro.userlexicon.LexiconSource;

/**
 * Reads contact content to dump it into a lexicon for the recognizer.
 */
public class ContactsLexiconSource extends LexiconSource {

	@SuppressWarnings("unused")
	private static final String	logTag	= ContactsLexiconSource.class.getName();

	// ---------------------------------------------------------------------------
	// Construction

	public ContactsLexiconSource(Context androidContext) {
		// No contacts are read until bindListener runs. It creates the reader and registers
		// observer on Contacts.CONTENT_URI with descendant URIs included.
		super(androidContext);
	}

	// ---------------------------------------------------------------------------
	// Management

	@Override
	public void bindListener(LexiconReader.LexiconWordListener l) {
		// Creates the reader of contacts data
		controller = new ContactsLexicon(context, l);
		// Watches changes in the contacts
		context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
	}

}
