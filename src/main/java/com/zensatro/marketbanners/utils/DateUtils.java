/*
 * Rounds epoch milliseconds down to a UTC day boundary, e.g. midday becomes midnight.
 */
package com.zensatro.marketbanners.utils;

public abstract class DateUtils
{
    public static long truncateToDay(long millis)
    {
        return millis - millis % (1000 * 60 * 60 * 24);
    }
}
