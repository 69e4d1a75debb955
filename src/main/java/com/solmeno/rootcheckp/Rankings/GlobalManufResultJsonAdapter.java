package com.solmeno.rootcheckp.Rankings;

import unnamed.GlobalManufResult;
import unnamed.IH;
import unnamed.TH;

public class GlobalManufResultJsonAdapter {

    @IH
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

    @TH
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
