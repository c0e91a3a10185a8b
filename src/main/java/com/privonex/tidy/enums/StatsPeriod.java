package com.privonex.tidy.enums;

/**
 * Two-constant enum with the values today and all_time.
 */
public enum StatsPeriod {
    today, all_time
}
