/*
 * Input modes the panel tells apart, each carrying a string value. LanguageController passes
 * getValue() to ResourceClient when it looks up the resource names for a language.
 */
package com.zensatro.textpanel.language;

public enum InputMode {
	TEXT("text"),
	EMAIL("email"),
	NUMBER("number"),
	INTEGER("number_integer"),
	INTEGER_SIGNED("number_signed_integer"),
	DECIMAL("number_decimal"),
	DECIMAL_SIGNED("number_signed_decimal"),
	PHONE("phone_number"),
	URI("uri"),
	CHARACTER("char"),
	PASSWORD("char_iso"),
	AUTOMATIC("automatic");
	
	private final String value;
	
	private InputMode(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
