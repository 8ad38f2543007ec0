/*
 * Appends one timestamped, tagged line to a caller-supplied StringBuilder log.
 */
package com.valmenex.terminal.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFormatter {

    public static void appendLogLine(StringBuilder log, String tag, String message) {
        // The timestamp is month-day and time to milliseconds, with no year; a formatter is built
        // per call, so none is shared between threads.
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        log.append(String.format("%s; TAG: %s;   Message: %s; \n", date, tag, message));
    }


}
