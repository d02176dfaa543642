/*
 * Stand-in for the maker's statistics SDK (com.meila.datastatistics): not the real SDK.
 */
package com.meila.datastatistics.constant;

import com.meila.datastatistics.biz.DataStatistics;

public class DataStaMeilaConfig {

    /** The client id that the app handed to DataStatistics.setVersionConstent. */
    public static String getUniqueId() {
        return DataStatistics.getUniqueId();
    }
}
