/*
 * Moshi adapter that builds a GlobalManufResult from the raw string row. It copies the make as is
 * and parses the four percentages to floats. On output it writes one string of the values joined
 * by ", ".
 */
package com.solmeno.rootcheckp.Results;

import unnamed.GlobalManufResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class GlobalManufResultJsonAdapter {

    @FromJson
    GlobalManufResult globalManufResultFromJson( GlobalManufResultJson j) {
        GlobalManufResult globalManufResult = new GlobalManufResult();

        globalManufResult.deviceMake = j.device_make;
        try {
            // If a string is null or not a number, valueOf throws and this field keeps whatever
            // the constructor gave it; each percentage is tried on its own.
            globalManufResult.easyPercent = Float.valueOf(j.easy_percent);
        } catch(Exception ex){}

        try {
            globalManufResult.mediumPercent = Float.valueOf(j.medium_percent);
        } catch(Exception ex){}

        try {
            globalManufResult.hardPercent = Float.valueOf(j.hard_percent);
        } catch(Exception ex){}

        try {
            globalManufResult.expertPercent = Float.valueOf(j.expert_percent);
        } catch(Exception ex){}

        return globalManufResult;
    }

    @ToJson
    String globalResultToJson(GlobalManufResult globalManufResult) {
        return globalManufResult.deviceMake + ", " + globalManufResult.easyPercent + ", " +
        globalManufResult.mediumPercent + ", " + globalManufResult.hardPercent + ", " +
        globalManufResult.expertPercent;
    }
}
