/*
 * Patterns in SimpleDateFormat syntax that DateUtils formats and parses with; for example,
 * HH_MM_SS_MERGE turns 09:05:07 into 090507.
 */
package com.syvetor.base.utils.date;

public enum DateStyle {
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    HH_MM_SS_MERGE("HHmmss");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
