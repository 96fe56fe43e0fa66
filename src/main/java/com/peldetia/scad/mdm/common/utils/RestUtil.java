/*
 * Builds a child data space name by joining register, source system and run id with underscores.
 */
package com.peldetia.scad.mdm.common.utils;

public class RestUtil {

    public RestUtil() {}

    public static String getChildDataSpaceName(String register, String sourceSystem, String runId) {

        // For example, "A", "B", "7" gives "A_B_7"; a null argument appears as "null".
        return register + "_" + sourceSystem + "_" + runId;
    }
}
