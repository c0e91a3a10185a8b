/*
 * Converts a Date to epoch milliseconds and back, mapping null to null in both directions.
 */
package com.privonex.tidy.db.converter;

import java.util.Date;

public class DateConverter {

    public static Long toTimestamp(Date date ) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long timeStamp) {
        return timeStamp == null ?  null: new Date(timeStamp);
    }
}
