package com.zensatro.userlexicon;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Safe manager of lexicon files. Allows concurrent read and write from several threads.
 */
public class LexiconFileStore {
	
	// Log tag
	private static final String			logTag	= LexiconFileStore.class.getName();
	/**
	 * volatile is required by the double-checked locking in getInstance. Without it, a thread
	 * skipping the lock could see the instance before its fields are set.
	 */
	private static volatile LexiconFileStore	instance	= null;

	private Context						context		= null;
	/**
	 * Maps each lexicon key to its word-to-count map. A key "k" is persisted in the file
	 * "ul_k.txt".
	 */
	private Map<String, Map<String, Integer>>				cache		= Collections.synchronizedMap(new Hashtable<String, Map<String, Integer>>());
	/**
	 * Set when a lexicon file could not be written during the last save.
	 */
	private boolean						saveFailed	= false;

	// -----------------------------------------------------------------------
	// Construction/Destruction

	private LexiconFileStore(Context context) {
		super();
		this.context = context;
	}

	// -----------------------------------------------------------------------
	// Singletons management

	/**
	 * Allows a lazy and thread-safe creation of a store object.
	 * 
	 * @param applicationContext The context used to access the lexicon files.
	 * @return The single store object.
	 */
	public static LexiconFileStore getInstance(Context applicationContext) {
		// Double-checked locking...
		if (instance == null) {
			synchronized (LexiconFileStore.class) {
				if (instance == null) {
					// Only the context passed on the very first call is kept; contexts given to
					// later calls are ignored.
					instance = new LexiconFileStore(applicationContext);
				}
			}
		}
		return instance;
	}

	// /////// ///////// ///////// ///////// ///////// ///////// ///////// /////////
	// Single item of the store
	// /////// ///////// ///////// ///////// ///////// ///////// ///////// /////////

	// -----------------------------------------------------------------------
	// Public interface

	/**
	 * Updates the in-memory cache of the store with the given lexicon entries.
	 * 
	 * @param key The key of the updated lexicon.
	 * @param wordMap The entries to add to that lexicon.
	 */
	public synchronized void addWords(String key, Map<String, Integer> wordMap) {
		// Retrieves the cache area serving the given key (creates it if necessary)
		Map<String, Integer> area = cache.get(key);
		// A key seen for the first time gets its own area. Later calls merge into that area, and a
		// word already present takes the incoming count.
		if (area == null) {
			area = new Hashtable<String, Integer>();
			cache.put(key, area);
		}
		// Updates the cache
		area.putAll(wordMap);
	}

	/**
	 * Copies the content of the current in-memory cache into the given storage map.
	 * 
	 * @param map A map where the current in-memory cache of the store should be copied.
	 */
	public synchronized void copyInto(Map<String, Map<String, Integer>> map) {
		// The target receives the same inner maps, not copies, so later addWords calls on an
		// existing key show through in it.
		map.clear();
		map.putAll(cache);
	}

	/**
	 * Overrides all stored file content with the in-memory cache and clears the cache itself.
	 */
	public synchronized void saveAndClear() {
		// Clears the existing lexicons (old versions)
		for (String fileName : context.fileList()) {
			// Every persisted lexicon is removed first, so a key no longer in the cache also
			// disappears from storage.
			if (fileName.startsWith("ul_") && fileName.endsWith(".txt")) {
				context.deleteFile(fileName);
			}
		}
		// With an empty cache the store ends with no lexicon file at all.
		saveFailed = false;
		if (!cache.isEmpty()) {
			// Writes down each lexicon in the cache in a different file
			saveAll(cache);
		}
		// Finally clears the cache area, unless a lexicon could not be written
		if (!saveFailed) {
			cache.clear();
		}
	}

	// -----------------------------------------------------------------------
	// Helpers

	/**
	 * Useful to know whether or not the in-memory cache differs from that persisted in files. The name <i>has
	 * changed</i> stands compared to the original lexicon files, not the current in-memory cache.
	 * 
	 * @return True if the lexicon files differ from it, false otherwise.
	 */
	public synchronized boolean hasChanged() {
		Map<String, Map<String, Integer>> originals = new HashMap<String, Map<String, Integer>>();
		// Loads current persistent lexicon files
		loadAllFiles(originals);
		// lexiconKeys holds the keys read from files, and originalKeys holds those of the cache.
		Set<String> lexiconKeys = originals.keySet();
		Set<String> originalKeys = cache.keySet();
		// A discrete norm for sets means that we must check both inclusion directions..
		if (!originalKeys.containsAll(lexiconKeys) || !lexiconKeys.containsAll(originalKeys)) {
			// Filtered out or added lexicon is the minimal difference
			return true;
		}
		// Both key sets are equal here, so cache.get finds every key. Entries compare word and
		// count, so cache {"Paris"=2} against file {"Paris"=3} counts as changed.
		for (String key : lexiconKeys) {
			Map<String, Integer> cacheCollection = cache.get(key);
			// Finds out the origin collection of words from the loaded structure
			Map<String, Integer> fileCollection = originals.get(key);
			Set<Map.Entry<String, Integer>> cacheEntries = cacheCollection.entrySet();
			Set<Map.Entry<String, Integer>> fileEntries = fileCollection.entrySet();
			// Checks whether the collection is included in the origin, and inversely..
			if (!cacheEntries.containsAll(fileEntries) || !fileEntries.containsAll(cacheEntries)) {
				return true;
			}
		}
		// All cached collections did not change..
		return false;
	}
	
	/**
	 * Selects lexicon entries from persistent files.
	 * Files filtered out do not appear in this store's cache!
	 *  
	 * @param keySet The set of keys to keep in this store's cache.
	 */
	public synchronized void loadFiltered(Set<String> keySet) {
		Map<String, Map<String, Integer>> originals = new HashMap<String, Map<String, Integer>>();
		// Loads current persistent lexicon files
		loadAllFiles(originals);
		// The cache is not cleared first, so keys left out of keySet keep whatever the cache
		// already held.
		for (String key : originals.keySet()) {
			// Dictionary lexicons are all kept when the generic dictionary key is selected
			if (key.startsWith("dictionary_")) {
				// Every "dictionary_" lexicon is loaded only when the generic key is selected;
				// selecting a specific dictionary key alone loads nothing.
				if (keySet.contains("dictionary_xx_XX")) {
					cache.put(key, originals.get(key));
				}
			}
			else if (keySet.contains(key)) {
				cache.put(key, originals.get(key));
			}
		}
	}

	// -----------------------------------------------------------------------
	// Reading methods

	/**
	 * Reads entries from all persistent files related to the lexicon and stores them into the given map. The given
	 * map is cleared first.
	 * 
	 * @param map Storage map of lexicon entries keyed by collection.
	 */
	private void loadAllFiles(Map<String, Map<String, Integer>> map) {
		// Lists the file names
		String[] fileNames = context.fileList();
		// The map is cleared only after listing, so a failing fileList leaves the given map
		// untouched.
		map.clear();
		// Loads each lexicon from its file
		for (String fileName : fileNames) {
			if (fileName.startsWith("ul_") && fileName.endsWith(".txt")) {
				// Extracts the original lexicon key from the file name
				String key = fileName.substring("ul_".length(), fileName.length() - ".txt".length());
				Map<String, Integer> lexicon = new Hashtable<String, Integer>();
				// The entry is added before reading, so a file that cannot be read still shows up
				// as an empty lexicon.
				map.put(key, lexicon);
				loadFile(fileName, lexicon);
			}
		}
	}

	/**
	 * Reads source file and fills up the given map.
	 * 
	 * @param fileName The lexicon source file to read.
	 * @param map A map to fill.
	 */
	private void loadFile(String fileName, Map<String, Integer> map) {
		File file;
		FileReader fileReader;
		BufferedReader bufferedReader;
		try {
			// Opens the file (for read)
			file = new File(context.getFilesDir() + java.io.File.separator + fileName);
			fileReader = new FileReader(file);
			// Use a buffered reader to read line by line
			bufferedReader = new BufferedReader(fileReader);
			// Reads the first line
			String line = bufferedReader.readLine();
			// Iterate over lines of the file
			while (line != null) {
				// Parses the line to expect a key-value pair in the store
				parseLine(line, map);
				// Reads the next line
				line = bufferedReader.readLine();
			}
			// Closes the file
			bufferedReader.close();
			fileReader.close();
		}
		catch (FileNotFoundException e) {
			// Normal at first time: no lexicon file in the app directory
			Log.d(logTag, "No lexicon file yet: " + fileName);
		}
		catch (IOException e) {
			Log.e(logTag, "ERROR WHILE READING LEXICON FILE : " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void parseLine(String line, Map<String, Integer> map) {
		if(line == null || line.isEmpty()) return;							// Empty or null line
		// The last space splits word from count, so "New York 3" gives the word "New York" with
		// count 3.
		int splitIndex = line.lastIndexOf(' ');	// Find the last space separating the word (the key)
		// A line with no space, a leading space or a trailing space is skipped.
		if(splitIndex <= 0 || splitIndex >= line.length() - 1) return;		// Not found, or found at start/end of line
		String word = line.substring(0, splitIndex);			// Keeps the spaces inside the word
		// saveFile writes decimal counts, so they read back unchanged.
		Integer count = Integer.decode(line.substring(splitIndex + 1));
		map.put(word, count);
	}

	// -----------------------------------------------------------------------
	// Writing methods

	/**
	 * Dumps each lexicon separately in each different file related to the lexicon. As a consequence, any trace of
	 * prior lexicon status is destroyed.
	 * 
	 * @param map Dictionary of all entries of each lexicon in the store.
	 */
	private void saveAll(Map<String, Map<String, Integer>> map) {
		if(map.isEmpty()) return;
		for(String key : map.keySet()) {
			// The file name mirrors the key extraction in loadAllFiles: key "contact_name" becomes
			// "ul_contact_name.txt".
			saveFile("ul_" + key + ".txt", map.get(key));
		}
	}

	/**
	 * Writes the given map down to the given file, erasing previous content if any.
	 * 
	 * @param fileName A file name.
	 * @param lexicon A map to save.
	 */
	private void saveFile(String fileName, Map<String, Integer> lexicon) {
		FileOutputStream fileOutputStream = null;
		try {
			// Creates the private stream to write the file content through
			fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
			// Saves each entry into the given file
			for (String key : lexicon.keySet()) {
				// One "word count" line per entry, with the count as the last token, as parseLine
				// expects.
				bufferedWriter.write(key + " " + lexicon.get(key) + "\n");
			}
			bufferedWriter.flush();
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();
		}
		catch (FileNotFoundException e) {
			saveFailed = true;
			e.printStackTrace();
		}
		catch (IOException e) {
			saveFailed = true;
			e.printStackTrace();
		}
		finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
