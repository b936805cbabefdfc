/*
 * Turns the device's contact records into eight word lexicons, one per kind of contact data, each
 * named by a key in contactKeys. readWords offers all eight keys, and writeWords takes the subset
 * to refresh: for each key present it runs the matching read method and hands the resulting map to
 * the listener's saveWords. Every read method follows the same pattern. It queries the inherited
 * content resolver for a few columns, walks the cursor row by row, passes each text value to
 * countWords to fill a fresh Hashtable, and closes the cursor in a finally block. Each read method
 * assigns the inherited cursor field and closes it before returning, and writeWords calls them one
 * after another.
 */
package com.zensatro.userlexicon.contacts;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.zensatro.userlexicon.LexiconReader;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Reads each contact data kind into a word-to-count map and passes it to listener.saveWords under its
 * key from contactKeys.
 */
public class ContactsLexicon extends LexiconReader {
	// Log tag
	@SuppressWarnings("unused")
	private static final String	logTag	= ContactsLexicon.class.getName();

	// Keys of the contact lexicons
	public static final String	contactKeys[]	= {"contact_name", "contact_email", "contact_notes", "contact_addresses", "contact_instant_messengers", "contact_organizations", "contact_nicknames", "contact_websites" };

	// ---------------------------------------------------------------------------
	// Construction

	public ContactsLexicon(Context context, LexiconWordListener l) {
		// The context and listener go to LexiconReader; the read methods later use context to
		// resolve type labels and listener to deliver maps, both as inherited fields.
		super(context, l);
	}

	// ---------------------------------------------------------------------------
	// Reading

	@Override
	public Set<String> readWords() {
		// Builds a new set on each call, copied from contactKeys, so a caller can change it
		// without altering the shared array.
		return new HashSet<String>(Arrays.asList(contactKeys));
	}

	// ---------------------------------------------------------------------------
	// Writing

	@Override
	public void writeWords(Set<String> words) {
		// Reads contacts data only when a content resolver is available
		if(resolver != null) {
			// Each key is tested on its own, so any subset works. Keys outside contactKeys are
			// ignored, and an empty set saves nothing. saveWords is called in the order of these
			// checks.
			if(words.contains("contact_name"))
				listener.saveWords("contact_name", readNames());
			if(words.contains("contact_email"))
				listener.saveWords("contact_email", readEmails());
			if(words.contains("contact_notes"))
				listener.saveWords("contact_notes", readNotes());
			if(words.contains("contact_addresses"))
				listener.saveWords("contact_addresses", readAddresses());
			if(words.contains("contact_instant_messengers"))
				listener.saveWords("contact_instant_messengers", readMessengers());
			if(words.contains("contact_organizations"))
				listener.saveWords("contact_organizations", readOrganizations());
			if(words.contains("contact_nicknames"))
				listener.saveWords("contact_nicknames", readNicknames());
			if(words.contains("contact_websites"))
				listener.saveWords("contact_websites", readWebsites());
		}
	}

	/**
	 * Each read method starts from an empty map on every call and keeps nothing between calls, so
	 * every writeWords rebuilds the lexicon from the current contacts.
	 */
	private Map<String, Integer> readNames() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		String[] projection = new String[] { Contacts.DISPLAY_NAME, };
		Uri contactUri = Contacts.CONTENT_URI;
		// Contacts.CONTENT_URI gives one row per contact, and the null selection keeps all of
		// them, so each contact's display name is passed once.
		cursor = resolver.query(contactUri, projection, null, null, null);
		try {
			// A null cursor or zero rows skips the loop, and the empty map is still returned and
			// saved.
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
					countWords(returnMap, name);
				}
			}
		}
		catch (Exception ignored) {}
		finally {
			// Closing here covers both the normal end and a swallowed exception. In the latter
			// case the returned map holds only the rows counted before the failure.
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readEmails() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		// Email.CONTENT_URI already holds only email rows, so no MIMETYPE selection is needed,
		// unlike the Data queries below.
		String[] projection = new String[] { Email.DATA, Email.TYPE };
		Uri emailUri = Email.CONTENT_URI;
		cursor = resolver.query(emailUri, projection, null, null, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					int type = cursor.getInt(cursor.getColumnIndex(Email.TYPE));
					String email = cursor.getString(cursor.getColumnIndex(Email.DATA));
					countWords(returnMap, email);
					// The localized label of the address type is counted too. For example, a row
					// of TYPE_WORK contributes both the address and the platform's label text for
					// that type.
					countWords(returnMap, context.getString(Email.getTypeLabelResource(type)));

				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readNotes() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		String[] projection = new String[] { Note.NOTE };
		Uri emailUri = Data.CONTENT_URI;
		// The Data table holds every kind of contact detail. This selection, with
		// Note.CONTENT_ITEM_TYPE as its argument, keeps only note rows.
		String selection = Data.MIMETYPE + " = ?";
		String[] selectionArgs = { Note.CONTENT_ITEM_TYPE };
		cursor = resolver.query(emailUri, projection, selection, selectionArgs, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {

				while(cursor.moveToNext()) {
					String note = cursor.getString(cursor.getColumnIndex(Note.NOTE));
					countWords(returnMap, note);
				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readAddresses() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		// Seven postal fields plus TYPE, which is only used to look up the label below.
		String[] projection = new String[] { StructuredPostal.POBOX, StructuredPostal.STREET, StructuredPostal.NEIGHBORHOOD, StructuredPostal.CITY, StructuredPostal.REGION, StructuredPostal.POSTCODE, StructuredPostal.COUNTRY, StructuredPostal.TYPE };
		Uri emailUri = Data.CONTENT_URI;
		String selection = Data.MIMETYPE + " = ?";
		String[] selectionArgs = { StructuredPostal.CONTENT_ITEM_TYPE };
		cursor = resolver.query(emailUri, projection, selection, selectionArgs, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					int type = cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE));
					String pobox = cursor.getString(cursor.getColumnIndex(StructuredPostal.POBOX));
					// Each field is passed exactly as getString returns it, so handling of empty
					// or null fields is left to countWords.
					countWords(returnMap, pobox);
					String street = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
					countWords(returnMap, street);
					String neighborhood = cursor.getString(cursor.getColumnIndex(StructuredPostal.NEIGHBORHOOD));
					countWords(returnMap, neighborhood);
					String city = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
					countWords(returnMap, city);
					String region = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));
					countWords(returnMap, region);
					String postcode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
					countWords(returnMap, postcode);
					String country = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
					countWords(returnMap, country);

					// As with emails, the postal type label, such as home or work, becomes part of
					// the lexicon.
					countWords(returnMap, context.getString(StructuredPostal.getTypeLabelResource(type)));

				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readMessengers() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		String[] projection = new String[] { Im.DATA, Im.TYPE };
		Uri emailUri = Data.CONTENT_URI;
		String selection = Data.MIMETYPE + " = ?";
		String[] selectionArgs = { Im.CONTENT_ITEM_TYPE };
		// Same MIMETYPE filter pattern as notes, here restricted to instant messenger rows.
		cursor = resolver.query(emailUri, projection, selection, selectionArgs, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					int type = cursor.getInt(cursor.getColumnIndex(Im.TYPE));
					String data = cursor.getString(cursor.getColumnIndex(Im.DATA));
					countWords(returnMap, data);
					// Im.TYPE is the kind of handle, not the messaging protocol, so this adds
					// labels such as home or work.
					countWords(returnMap, context.getString(Im.getTypeLabelResource(type)));
				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readOrganizations() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		String[] projection = new String[] { Organization.COMPANY, Organization.TITLE, };
		Uri emailUri = Data.CONTENT_URI;
		String selection = Data.MIMETYPE + " = ?";
		String[] selectionArgs = { Organization.CONTENT_ITEM_TYPE };
		cursor = resolver.query(emailUri, projection, selection, selectionArgs, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
					// Company and job title from the same row both feed the one organizations map.
					countWords(returnMap, name);
					String title = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
					countWords(returnMap, title);
				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readNicknames() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		String[] projection = new String[] { Nickname.NAME };
		Uri emailUri = Data.CONTENT_URI;
		String selection = Data.MIMETYPE + " = ?";
		String[] selectionArgs = { Nickname.CONTENT_ITEM_TYPE };
		cursor = resolver.query(emailUri, projection, selection, selectionArgs, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(Nickname.NAME));
					// Only the nickname text is read; its type column is not projected, so no
					// label is added here.
					countWords(returnMap, name);
				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

	private Map<String, Integer> readWebsites() {
		Hashtable<String, Integer> returnMap = new Hashtable<String, Integer>();
		String[] projection = new String[] { Website.URL };
		Uri emailUri = Data.CONTENT_URI;
		String selection = Data.MIMETYPE + " = ?";
		String[] selectionArgs = { Website.CONTENT_ITEM_TYPE };
		cursor = resolver.query(emailUri, projection, selection, selectionArgs, null);
		try {
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					String url = cursor.getString(cursor.getColumnIndex(Website.URL));
					// The whole URL string is passed as read, with no splitting done in this
					// method.
					countWords(returnMap, url);
				}
			}
		}
		catch (Exception ignored) {}
		finally {
			if(cursor != null) cursor.close();
		}
		return returnMap;
	}

}
