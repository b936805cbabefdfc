/*
 * Reads one <lang>.lang text file into a list of LanguageEntry objects and a list of resource
 * directory references. parseLine is a small state machine: a Language-Name header, then AddResDir
 * lines up to a blank line, then blocks that each open with a Name: line and close with a blank
 * line. Option lines of a block collect in a key/value table, and load() turns that table into
 * typed fields before the entry is added. All parsing happens in the constructor, and the getters
 * return the live lists.
 */
package com.zensatro.resourcemanager.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class LangConfig {

	private static final String logTag = LangConfig.class.getSimpleName();
	private String languageName = null;
	private final LinkedList<LanguageEntry> languages = new LinkedList<LanguageEntry>();
	private final ArrayList<PathProvider> resourceDirs = new ArrayList<PathProvider>();
	private LanguageEntry currentLanguage = null;
	/**
	 * 0 waits for Language-Name, 3 collects AddResDir lines, 1 waits for a Name: line, 2 reads the
	 * options of one language block.
	 */
	private int parseState = 0;
	
	/**
	 * If <lang>.lang is missing inside path, only a warning is logged and both lists stay empty;
	 * read errors propagate as IOException, and the reader is closed either way.
	 */
	public LangConfig(String path, String lang) throws IOException {
		final String fileName = lang + ".lang";
		File file = new File(path, fileName);
		if (!file.exists() || !file.isFile()) {
			Log.w(logTag, "Impossible to find .lang for " + lang);
		} else {
			BufferedReader buffer = new BufferedReader(new FileReader(file));
			try {
				String s;
				while( (s = buffer.readLine()) != null){
					parseLine(s);
				}
				// A last block without a closing blank line is still loaded and kept here.
				if(currentLanguage != null){
					currentLanguage.load();
					languages.add(currentLanguage);
				}
			} finally {
				buffer.close();
			}
		}
	}

	public List<LanguageEntry> getLanguages(){
		return languages;
	}
	
	public List<PathProvider> getResourceDirs(){
		return resourceDirs;
	}
	
	private void parseLine(String s){
		// Skip comments
		if(!s.trim().startsWith(";") && !s.trim().startsWith("#")){
			switch(parseState){
			case 0:
				// Example: "Language-Name: en US" gives "enUS", since every space is removed from
				// the text between the first and second colon.
				if(s.startsWith("Language-Name:")){
					languageName = s.split(":")[1].replace(" ", "");
					parseState = 3;
				}
				break;
			case 1:
				if(s.startsWith("Name:")){
					// Needs a colon followed by a space; "Name:Foo" is skipped and the state stays
					// 1.
					int i = s.indexOf(": ");
					if(i > 0){
						i += 2;
						String name = s.substring(i).trim();
						currentLanguage = new LanguageEntry(name);
						parseState = 2;
					}
				}
				break;
			case 2:
			{
				// A blank line closes the block; load() reads the option table, so it must run
				// before the table is cleared.
				if(s.length() == 0){
					currentLanguage.load();
					currentLanguage.options.clear();
					languages.add(currentLanguage);
					currentLanguage = null;
					parseState = 1;
				}
				else if(s.contains("SetSpeedMemoryCompromise")){
					// ignored
				}
				else if(s.contains("Use-User-Dictionary:")){
					// ignored
				}
				else if(s.contains("AddResource")){
					ResourceRef rr = new ResourceRef();
					// The path is the trimmed text after the keyword plus one more character.
					rr.path = s.substring("AddResource".length()+1).trim();
					currentLanguage.resources.add(rr);
				}
				else if(s.contains("single_candidate")){
					// ignored
				}
				else if(s.contains("space_candidate:")){
					// The separator is the character right after "space_candidate:" and one space,
					// and split treats it as a regular expression. Example: "space_candidate:
					// ,a,b" splits on "," and adds "a" and "b", skipping the first part.
					int i = "space_candidate:".length()+1;
					String separator = s.substring(i,i+1);
					String[] splittab = s.split(separator);
					int len = splittab.length;
					for(int j = 1 ; j < len ; j++){
						currentLanguage.spaceCandidates.add(splittab[j]);
					}
				}
				else if(s.contains("Input_Type:")){
					// Each space-separated word after the first is added; consecutive spaces add
					// empty strings too.
					String splittab[] = s.split(" ");
					int len = splittab.length;
					for(int j = 1 ; j < len ; j++){
						currentLanguage.inputTypes.add(splittab[j]);
					}
				}
				else if(s.contains("Configuration-Script:")){
					// ignored
				}
				else{
					// The first two non-empty words become key and value, so the key keeps its
					// colon: "smart_space: 1" stores "smart_space:" -> "1"; further words are
					// ignored.
					String[] splittab = s.split(" ");
					String key = null;
					String value = null;
					for(String str : splittab){
						if(str.length() != 0){
							if(key == null){
								key = str.toString();
							}
							else if(value == null){
								value = str.toString();
								break;
							}
						}
					}
					// A line with one word or only spaces has no value, and sets no option.
					if(value != null){
						currentLanguage.options.put(key, value);
					}
				}
				break;
			}
			case 3:
				if(s.contains("AddResDir")){
					// Only lines where AddResDir is not at index 0 are taken.
					if(s.indexOf("AddResDir") > 0){
						ResourceRef res = new ResourceRef();
						String path = s.substring("AddResDir".length()+1).trim();
						// "." is replaced by the Language-Name value; any other path keeps only
						// its last "/" segment, so "res/ocr" gives "ocr".
						if(path.equals(".")){
							res.path = languageName;
						}
						else{
							res.path = path.substring(path.lastIndexOf("/")+1).trim();
						}
						resourceDirs.add(res);
					}
				}
				else if(s.equals("")){
					parseState = 1;
				}
				break;
			}
		}
	}

	public interface PathProvider{
		String getPath();
	}

	public class OptionTable extends Hashtable<String, String>{}

	public class ResourceRef implements PathProvider{
		public String path = null;
		public boolean optional = false;

		@Override
		public String getPath() {
			return path;
		}
	}

	public class LanguageEntry{
		public String name = null;
		public OptionTable options = null;
		public Integer qualityCompromise = null;
		public Integer memoryCompromise = null;
		public boolean disableMultipleLines = false;
		public boolean defaultMode = false;
		public boolean inkScroll = false;
		public ArrayList<PathProvider> resources = new ArrayList<PathProvider>();
		public ArrayList<String> spaceCandidates = new ArrayList<String>();
		public ArrayList<String> inputTypes = new ArrayList<String>();
		public float baselineRatio = 0;
		public float midlineRatio = 0;
		public int boxNbPortrait = 0;
		public int boxNbLandscape = 0;
		public int resultItemType = 0;
		public boolean smartSpace = false;
		public boolean midLine = false;
		public boolean useUserDictionary = false;
		public boolean doubleSizePunct = false;
		public boolean fakeDot = false;
		public boolean rtl = false;
		public boolean fullscreenDisableMultipleLines = false;

		public LanguageEntry(String n){
			this.name = n;
			this.options = new OptionTable();
		}

		/**
		 * Most flags become true for "1" or any value starting with T or t; default_mode needs
		 * exactly "true" and orientation exactly "RTL". A malformed number throws
		 * NumberFormatException to the caller.
		 */
		public void load(){
			String tmp = this.options.get("default_mode:");
			if(tmp != null && tmp.equals("true")){
				this.defaultMode = true;
			}
			tmp = this.options.get("ink_scroll:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.inkScroll = true;
			}
			// Midline ratio and both box counts are read only when baseline_ratio is present;
			// otherwise they stay 0.
			tmp = this.options.get("baseline_ratio:");
			if (tmp != null) {
				this.baselineRatio = Float.parseFloat(tmp);
				tmp = this.options.get("midline_ratio:");
				if (tmp != null) {
					this.midlineRatio = Float.parseFloat(tmp);
				}
				tmp = this.options.get("box_nb_portrait:");
				if (tmp != null) {
					this.boxNbPortrait = Integer.parseInt(tmp);
				}
				tmp = this.options.get("box_nb_landscape:");
				if (tmp != null) {
					this.boxNbLandscape = Integer.parseInt(tmp);
				}
			}
			// Values starting with C or c give 1, with W or w give 2; anything else leaves 0.
			tmp = this.options.get("Result-Item-Type:");
			if(tmp != null){
				if(tmp.startsWith("C") || tmp.startsWith("c")){
					this.resultItemType = 1;
				}
				if(tmp.startsWith("W") || tmp.startsWith("w")){
					this.resultItemType = 2;
				}
			}
			tmp = this.options.get("smart_space:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.smartSpace = true;
			}
			tmp = this.options.get("mid_line:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.midLine = true;
			}
			tmp = this.options.get("Use-User-Dictionary:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.useUserDictionary = true;
			}
			tmp = this.options.get("SetSpeedQualityCompromise");
			if(tmp != null){
				qualityCompromise = Integer.parseInt(tmp);
			}
			tmp = this.options.get("SetSpeedMemoryCompromise");
			if(tmp != null){
				this.memoryCompromise = Integer.parseInt(tmp);
			}
			tmp = this.options.get("fake_dot:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.fakeDot = true;
			}
			tmp = this.options.get("disable_multiple_lines:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.disableMultipleLines = true;
			}
			tmp = this.options.get("double_size_punct:");
			if(tmp != null && (tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t"))){
				this.doubleSizePunct = true;
			}
			// Reset so a repeated load() gives false when the option is gone; the other flags here
			// are only ever set to true.
			this.fullscreenDisableMultipleLines = false;
			tmp = this.options.get("fullscreen_disable_multiple_lines:");
			if(tmp != null){
				this.fullscreenDisableMultipleLines = tmp.equals("1") || tmp.startsWith("T") || tmp.startsWith("t");
			}
			tmp = this.options.get("orientation:");
			if(tmp != null && tmp.equals("RTL")){
				this.rtl = true;
			}
		}

		public String getName(){
			return this.name;
		}

		public Integer getQualityCompromise(){
			return this.qualityCompromise;
		}

		public ArrayList<PathProvider> getResources(){
			return resources;
		}
	}
}
