/*
 * Moshi adapter pair for GlobalResult. Reading takes the all-text GlobalResultJson, blanks the
 * make when the model already contains it, and builds a combined make-and-model label. It converts
 * the wrr_ count and percentages to numbers, with 0 as the fallback. Writing emits one
 * comma-separated string of the GlobalResult fields.
 */
package com.solmeno.rootcheckp.Rankings;

import unnamed.GlobalResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class GlobalResultJsonAdapter {

    /**
     * Returns 0 for null, empty or unparseable text, e.g. "12.5" gives 12.5 and "abc" gives 0. It
     * is public static, so it can be reused without an adapter instance.
     */
    public static double parseDoubleOrZero(String d) {
        double result = 0;

        if (d == null || d.isEmpty()) {
            return result;
        }

        try {
            result = Double.valueOf(d);
        } catch(NumberFormatException nfe) {
            result = 0;
        }
        return result;
    }

    @FromJson
    public GlobalResult globalResultFromJson(GlobalResultJson json) {
        GlobalResult dg = new GlobalResult();

        dg.rank = json.rank;
        // The check is a case-insensitive substring test. With make "Acme" and model "ACME X1",
        // deviceMake becomes "" so the make is not shown twice. With model "Z5", deviceMake stays
        // "Acme". json.device_make must be non-null whenever device_model is non-null, because
        // toLowerCase is called on it.
        if (json.device_model != null && json.device_model.toLowerCase().contains(json.device_make.toLowerCase())) {
            dg.deviceMake = "";
        }
        else {
            dg.deviceMake = json.device_make;
        }
        dg.deviceModel = json.device_model;
        // The same test builds the label: model "ACME X1" stays "ACME X1", while model "Z5" gives
        // "Acme Z5".
        if (dg.deviceModel != null && dg.deviceModel.toLowerCase().contains(json.device_make.toLowerCase())) {
            dg.deviceMakeModel = json.device_model;
        }
        else {
            dg.deviceMakeModel = json.device_make + " " + json.device_model;
        }


        dg.deviceVersion = json.device_version;

        dg.rootAvailable = json.root_available;


        dg.diffOfSuccess = json.diff_of_success;


        try {
            // An empty or null count gives 0 directly. A non-integer such as "7.0" throws
            // NumberFormatException and is caught just below, also giving 0.
            dg.wrrDistinctUsersCount =  (json.wrr_distinct_users_count != null && !json.wrr_distinct_users_count.isEmpty())  ? Integer.valueOf(json.wrr_distinct_users_count) : 0;
        }
        catch(NumberFormatException nfe){
            dg.wrrDistinctUsersCount = 0;
        }


        dg.wrrLatestAndroidOsPercent = parseDoubleOrZero(json.wrr_latest_android_os_percent);
        dg.wrrRemoveUnwantedApplicationsPercent = parseDoubleOrZero(json.wrr_remove_unwanted_applications_percent);
        dg.wrrUseWifiTetherPercent = parseDoubleOrZero(json.wrr_use_wifi_tether_percent);
        dg.wrrImproveBatteryLifePercent = parseDoubleOrZero(json.wrr_improve_battery_life_percent);
        dg.wrrIncreaseSpeedPercent = parseDoubleOrZero(json.wrr_increase_speed_percent);
        dg.wrrBlockAdvertisementsPercent = parseDoubleOrZero(json.wrr_block_advertisements_percent);
        dg.wrrUseCustomThemesPercent = parseDoubleOrZero(json.wrr_use_custom_themes_percent);
        dg.wrrOtherPercent = parseDoubleOrZero(json.wrr_other_percent);

        dg.wrrFirstSeen = json.wrr_first_seen;
        dg.wrrLastSeen = json.wrr_last_seen;


        return dg;
    }

    /**
     * Field order matches the read side: rank, make, model, version, root_available,
     * diff_of_success, the count, the eight percentages, first seen, last seen.
     */
    @ToJson
    public String globalResultToJson(GlobalResult dg) {
        StringBuilder sb = new StringBuilder();
        sb.append(dg.rank);
        sb.append(", " + dg.deviceMake);
        sb.append(", " + dg.deviceModel);
        sb.append(", " +  dg.deviceVersion);
        sb.append(", " +  dg.rootAvailable);
        sb.append(", " +  dg.diffOfSuccess);

        sb.append(", " +  dg.wrrDistinctUsersCount);

        sb.append(", " + dg.wrrLatestAndroidOsPercent);
        sb.append(", " + dg.wrrRemoveUnwantedApplicationsPercent);
        sb.append(", " + dg.wrrUseWifiTetherPercent);
        sb.append(", " + dg.wrrImproveBatteryLifePercent);
        sb.append(", " + dg.wrrIncreaseSpeedPercent);
        sb.append(", " + dg.wrrBlockAdvertisementsPercent);
        sb.append(", " + dg.wrrUseCustomThemesPercent);
        sb.append(", " + dg.wrrOtherPercent);



        sb.append(", " + dg.wrrFirstSeen);
        sb.append(", " + dg.wrrLastSeen);

        return   sb.toString();
    }

}
