/*
 * A lazily created singleton holding debug properties read from stylus_configuration.txt in
 * StoragePaths.debugDir. The properties start empty and are filled only by reloadConfig, which
 * hasStylusOverloadedProperties also calls. Every other getter reads whatever was last loaded.
 * Until a load happens, the boolean flags read false, the key getter returns null and
 * getBannerServerUrl returns its default. A flag is true only for the exact text "true".
 */
package com.zensatro.textpanel.util;

import com.zensatro.resourcemanager.data.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

/**
 *	global app properties class used to configure a given build.
 *  Must be used to wrap any test, developer configuration code
 *  This class can be configured in the properties file stylus_configuration.txt located in the debug directory
 */

public final class TextPanelConfiguration {

	private Properties properties;
	
	private TextPanelConfiguration() {
		properties = new Properties();
	}
	
	public void reloadConfig(){
		// Clearing first drops keys that were removed from the file. Any IOException, such as a
		// missing file, is swallowed, so having no file means having no properties.
		properties.clear();
		File configFile = null;
		try {
			configFile = new File(StoragePaths.debugDir + "stylus_configuration.txt");
			try (final FileInputStream stylusProperties = new FileInputStream(configFile);
					InputStreamReader reader = new InputStreamReader(stylusProperties)) {
				properties.load(reader);
			}
		} catch (IOException e) {
		}
	}
	
	public boolean hasStylusOverloadedProperties(){
		reloadConfig();
		return !properties.isEmpty();
	}
	
	public String getDebugMessage(){
		StringBuilder builder = new StringBuilder();
		builder.append("Stylus debug configuration :\n");
		for (Enumeration<?> e = properties.propertyNames() ; e.hasMoreElements() ;) {
			String key = (String)e.nextElement();
			builder.append(key);
			builder.append(" = ");
			builder.append(properties.getProperty(key));
			builder.append("\n");
		}
		return builder.toString();
	}
	
	public static TextPanelConfiguration getInstance() {
		return InstanceHolder.instance;
	}
	
	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialisation runs only once even under concurrent calls.
	 */
	private static class InstanceHolder {
		private final static TextPanelConfiguration instance = 
					new TextPanelConfiguration();
	}
	
	public boolean shouldCreateITFFiles() {
		return (properties.containsKey("CREATE_ITF_FILES")) && "true".equals(properties.getProperty("CREATE_ITF_FILES"));
	}

	/**
	 * True for any value, so DATA_TRACKING_IS_ENABLED set to false still counts as an overload.
	 */
	public boolean hasDataTrackingStateOverload(){
		return properties.containsKey("DATA_TRACKING_IS_ENABLED");
	}
	
	public boolean isDataTrackingEnabled(){
		return "true".equals(properties.getProperty("DATA_TRACKING_IS_ENABLED"));
	}
	
	public boolean isInkTestEnabled() {
		return "true".equals(properties.getProperty("INK_TEST_ENABLED"));
	}
	
	public String getBannerServerUrl(String defaultUrl) {
		String url = properties.getProperty("BANNERS_SERVER");
		// Any value that is present wins, even an empty one.
		if(url != null) {
			return url;
		}
		return defaultUrl;
	}
	
	public boolean isTraceEnabled() {
		return "true".equals(properties.getProperty("TRACE_ENABLED"));
	}

	public boolean hasDataTrackingKeyOverload() {
		return properties.containsKey("DATA_TRACKING_KEY");
	}
	
	public String getDataTrackingKey(){
		return properties.getProperty("DATA_TRACKING_KEY");
	}
}
