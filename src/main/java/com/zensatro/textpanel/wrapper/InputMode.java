package com.zensatro.textpanel.wrapper;

/**
 * Input mode
 */
public enum InputMode {
    /** Text mode */
    TEXT("text"), //$NON-NLS-1$
    /** Email mode */
    EMAIL("email"), //$NON-NLS-1$
    /** Number - default for numeric fields **/
    NUMBER("number"),

    /** Number - only integers **/
    INTEGER("number_integer"),

    /** Number - only integers, including signed **/
    INTEGER_SIGNED("number_signed_integer"),

    /** Number - only numbers, without sign **/
    DECIMAL("number_decimal"),

    /** Number - only numbers, including signed **/
    DECIMAL_SIGNED("number_signed_decimal"),

    /** Phone mode */
    PHONE("phone_number"), //$NON-NLS-1$
          /** URI mode */
    URI("uri"), //$NON-NLS-1$
    /** Character mode */
    CHARACTER("char"), //$NON-NLS-1$
    /** Password mode */
    PASSWORD("char_iso"), //$NON-NLS-1$
    /** Automatic mode */
    AUTOMATIC("automatic"), //$NON-NLS-1$
            ;

    /** The internal String representation of the input mode */
    private final String value;

    /**
     * Private constructor
     * 
     * @param value the internal String representation of the input mode
     */
    private InputMode(final String value) {
        this.value = value;
    }

    /**
     * Returns the internal String representation of the input mode
     * 
     * @return the internal String representation of the input mode
     */
    public String getValue() {
        return value;
    }

}
