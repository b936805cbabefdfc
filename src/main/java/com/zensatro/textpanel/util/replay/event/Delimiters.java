/*
 * Maps a format to its field separator: space for tik, and comma for debug or any unknown value.
 */
package com.zensatro.textpanel.util.replay.event;

public final class Delimiters {
    static public String delimiterFor(int format) {
        String delim = null;
        
        switch(format) {
        case ReplayEvent.EV_FORMAT_TIK:
            delim = " ";
            break;
        case ReplayEvent.EV_FORMAT_DEBUG:
        default:
            delim = ",";
        }
        
        return delim;
    }
}
