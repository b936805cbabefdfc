package com.zensatro.marketbanners.rest.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Makes requests to the REST service and provides parsed {@link Object} from
 * this response fed by {@link Gson} according to the provided type.
 */
abstract public class RestController<T> {
	
	protected RestController(Double interfaceVersion) {
		mGson = new GsonBuilder()
			.setVersion(interfaceVersion)
			.create();
	}

	protected T parseJson(URL url, Class<T> classOf) throws IOException,
			IllegalStateException {

		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		
		// Fall back to English when the default locale has no language
		String language = Locale.getDefault().getISO3Language();
		connection.setRequestProperty( "Accept-Language",
				language.length() == 0 ? new Locale("en", "US").getISO3Language() : language);
       
		T result = null;
		try {
			result = parseJson(connection.getInputStream(), classOf);
		} catch (JsonParseException e) {
			// Parsing problem: reported to the caller
			throw new IllegalStateException(e);
		}
		return result;
	}
    
	protected T parseJson(URL url, Type typeOf) throws IOException {

		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		
		connection.setRequestProperty( "Accept-Language", Locale.getDefault().getISO3Language());
       
		final Reader streamReader = new InputStreamReader(connection.getInputStream());
		T result;
		try {
			result = mGson.fromJson(streamReader, typeOf);
		} finally {
			streamReader.close();
		}
		
		return result;
	}

	protected T parseJson(InputStream in, Class<T> classOf) throws IOException, 	JsonParseException {
		
		Reader streamReader = new InputStreamReader(in);
		
		T result;
		try {
			result = mGson.fromJson(streamReader, classOf);
		} finally {
			streamReader.close();
		}
		
		return result;
	}

	protected T parseJson(JsonElement elem, Type typeOf) {
		T result = null;
		try {
			result = mGson.fromJson(elem, typeOf);
		} catch (JsonParseException e) {
			// Parsing problem
		}
		return result;
	}

	private final Gson mGson;

	/** Timeout of the connection (in milliseconds). **/
	private static final int TIMEOUT = 15000;
}
