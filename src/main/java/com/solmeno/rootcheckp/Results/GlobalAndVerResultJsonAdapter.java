/*
 * Moshi adapter that builds a GlobalAndVerResult from the raw string row. It copies the version as
 * is and parses each of the four percentages to a float. On output it writes the object as one
 * string of its values joined by ", ", not as an object with keys.
 */
package com.solmeno.rootcheckp.Results;

import unnamed.GlobalAndVerResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class GlobalAndVerResultJsonAdapter {

    @FromJson
    GlobalAndVerResult globalAndVerResultFromJson( GlobalAndVerResultJson j) {
        GlobalAndVerResult globalAndVerResult = new GlobalAndVerResult();

        globalAndVerResult.deviceVersion = j.device_version;
        try {
            // A null or non-numeric string makes valueOf throw, and the empty catch skips only
            // that field, leaving it as the constructor set it; the later fields are still parsed.
            globalAndVerResult.easyPercent = Float.valueOf(j.easy_percent);
        } catch(Exception ex){}

        try {
            globalAndVerResult.mediumPercent = Float.valueOf(j.medium_percent);
        } catch(Exception ex){}

        try {
            globalAndVerResult.hardPercent = Float.valueOf(j.hard_percent);
        } catch(Exception ex){}

        try {
            globalAndVerResult.expertPercent = Float.valueOf(j.expert_percent);
        } catch(Exception ex){}

        return globalAndVerResult;
    }

    @ToJson
    String globalAndVerResultToJson(GlobalAndVerResult globalAndVerResult) {
        return globalAndVerResult.deviceVersion + ", " + globalAndVerResult.easyPercent + ", " +
        globalAndVerResult.mediumPercent + ", " + globalAndVerResult.hardPercent + ", " +
        globalAndVerResult.expertPercent;
    }
}
