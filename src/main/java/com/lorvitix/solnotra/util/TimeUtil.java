package com.lorvitix.solnotra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {

    /**
     * Parses a server time "yyyy-MM-dd HH:mm:ss"; an unparsable one gives the current time.
     */
    public static Calendar calendarFrom(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
        } catch (ParseException e) {
        }
        return cal;
    }
}
