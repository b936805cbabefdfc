/*
 * Checked exception carrying a message and cause for banner data failures.
 */
package com.zensatro.marketbanners.exception;

public class BannersDataException extends Exception
{
    public BannersDataException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
