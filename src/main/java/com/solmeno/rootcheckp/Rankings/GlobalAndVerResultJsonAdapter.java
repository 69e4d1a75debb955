/*
 * Moshi adapter pair for GlobalAndVerResult. Reading takes a parsed GlobalAndVerResultJson and
 * copies its six fields one to one, with no checks or conversion. Writing emits one string of
 * comma-separated values rather than a JSON object.
 */
package com.solmeno.rootcheckp.Rankings;

import unnamed.GlobalAndVerResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class GlobalAndVerResultJsonAdapter {

    @FromJson
    public GlobalAndVerResult globalAndVerResultFromJson(GlobalAndVerResultJson json) {
        GlobalAndVerResult bg = new GlobalAndVerResult();

        bg.deviceVersion = json.device_version;


        bg.percentOfSumDistinctUserCount = json.percent_of_sum_distinct_user_count;
        bg.easyPercent = json.easy_percent;
        bg.mediumPercent = json.medium_percent;
        bg.hardPercent = json.hard_percent;
        bg.expertPercent = json.expert_percent;


        return bg;
    }

    /**
     * Values follow the read side's field order, so a deviceVersion of "9" gives a string that
     * starts "9, " and then lists the five percentages joined by ", ", without field names.
     */
    @ToJson
    public String globalAndVerResultToJson(GlobalAndVerResult bg) {
        StringBuilder sb = new StringBuilder();
        sb.append(bg.deviceVersion);
        sb.append(", " + bg.percentOfSumDistinctUserCount);
        sb.append(", " + bg.easyPercent);
        sb.append(", " + bg.mediumPercent);
        sb.append(", " + bg.hardPercent);
        sb.append(", " +  bg.expertPercent);

        return   sb.toString();
    }

}
