/*
 * Gives the current wall-clock time in milliseconds since the Unix epoch.
 */
package com.elderia.source;

public class Tools {
    /**
     * Now, in milliseconds.
     */
    public static long _getTimeStamp() {
        return System.currentTimeMillis();
    }
}
