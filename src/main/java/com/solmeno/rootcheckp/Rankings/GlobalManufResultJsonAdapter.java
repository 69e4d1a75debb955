/*
 * Moshi adapter pair for GlobalManufResult. Reading copies the six fields of a parsed
 * GlobalManufResultJson one to one, with no checks. Writing produces a single comma-separated
 * string, not a JSON object.
 */
package com.solmeno.rootcheckp.Rankings;

import unnamed.GlobalManufResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class GlobalManufResultJsonAdapter {

    @FromJson
    public GlobalManufResult globalManufResultFromJson(GlobalManufResultJson json) {
        GlobalManufResult cg = new GlobalManufResult();

        cg.deviceMake = json.device_make;


        cg.percentOfSumDistinctUserCount = json.percent_of_sum_distinct_user_count;
        cg.easyPercent = json.easy_percent;
        cg.mediumPercent = json.medium_percent;
        cg.hardPercent = json.hard_percent;
        cg.expertPercent = json.expert_percent;


        return cg;
    }

    /**
     * Order is deviceMake followed by the five percentages. For example, a deviceMake of "Acme"
     * yields "Acme, " then each percentage separated by ", ".
     */
    @ToJson
    public String globalResultToJson(GlobalManufResult cg) {
        StringBuilder sb = new StringBuilder();
        sb.append(cg.deviceMake);
        sb.append(", " + cg.percentOfSumDistinctUserCount);
        sb.append(", " + cg.easyPercent);
        sb.append(", " + cg.mediumPercent);
        sb.append(", " + cg.hardPercent);
        sb.append(", " +  cg.expertPercent);


        return   sb.toString();
    }

}
