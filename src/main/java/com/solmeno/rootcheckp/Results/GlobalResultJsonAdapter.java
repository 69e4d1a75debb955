/*
 * Moshi adapter that maps a raw ranked row into a GlobalResult. It copies rank, model, version,
 * root availability and difficulty, then derives deviceMake and displayName from make and model.
 * On output it writes one string of those values joined by ", ", starting with rank.
 */
package com.solmeno.rootcheckp.Results;

import unnamed.GlobalResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class GlobalResultJsonAdapter {

    @FromJson
    GlobalResult globalResultFromJson( GlobalResultJson j) {
        GlobalResult globalResult = new GlobalResult();

        globalResult.rank = j.rank;

        // leave the make out when the model string already contains it
        if (j.device_model != null && j.device_model.toLowerCase().contains(j.device_make.toLowerCase())){//if it contains
            globalResult.deviceMake = "";
        } else {
            globalResult.deviceMake = j.device_make;
        }
        globalResult.deviceModel = j.device_model;

        // Same test again: displayName is the model alone when it already holds the make,
        // otherwise make and model joined by a space, e.g. "Foo" and "X1" give "Foo X1".
        if (j.device_model != null && j.device_model.toLowerCase().contains(j.device_make.toLowerCase())){
            globalResult.displayName = j.device_model;
        } else {
            globalResult.displayName = j.device_make  + " " + j.device_model;
        }

        globalResult.deviceVersion = j.device_version;
        globalResult.rootAvailable = j.root_available;
        globalResult.diffOfSuccess = j.diff_of_success;

        return globalResult;
    }

    @ToJson
    String globalResultToJson(GlobalResult globalResult) {
        return globalResult.rank + ", " + globalResult.deviceMake + ", " + globalResult.deviceModel + ", " +
        globalResult.deviceVersion + ", " + globalResult.rootAvailable + ", " + globalResult.diffOfSuccess;
    }
}
