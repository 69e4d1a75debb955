/*
 * Moshi target for one ranking row, keyed by snake_case names. Only rank is numeric. Every other
 * value, counts and percentages included, is held as a String, and GlobalResultJsonAdapter parses
 * the wrr_ numbers, turning null, empty or malformed text into 0.
 */
package com.solmeno.rootcheckp.Rankings;

public class GlobalResultJson {


    public String device_version;
    public String device_model;
    public String device_make;
    public int rank;

    public String root_available;
    public String diff_of_success;

    /**
     * The adapter parses this with Integer.valueOf, so "120" becomes 120 while "12.5" is not an
     * integer and becomes 0.
     */
    public String wrr_distinct_users_count;
    /**
     * These eight wrr_*_percent fields go through parseDoubleOrZero, so "33.3" becomes 33.3 and
     * null or "n/a" becomes 0.
     */
    public String wrr_latest_android_os_percent;
    public String wrr_remove_unwanted_applications_percent;
    public String wrr_use_wifi_tether_percent;
    public String wrr_improve_battery_life_percent;
    public String wrr_increase_speed_percent;
    public String wrr_block_advertisements_percent;
    public String wrr_use_custom_themes_percent;
    public String wrr_other_percent;




    /**
     * The first and last seen values are copied to GlobalResult as text, unparsed.
     */
    public String wrr_first_seen;
    public String wrr_last_seen;

    public GlobalResultJson(){

    }



    /**
     * Unlike the sibling toString methods, this one has no try/catch. Null strings print as "null"
     * through concatenation and String.valueOf.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("rank: " +  String.valueOf(rank));
        sb.append(", device_make: " + device_make);
        sb.append(", device_model: " +  device_model);
        sb.append(", device_version: " +  device_version);
        sb.append(", root_available: " +  root_available);
        sb.append(", diff_of_success: " +  diff_of_success);

        sb.append(", wrr_distinct_users_count: " +  String.valueOf(wrr_distinct_users_count));

        sb.append(", wrr_latest_android_os_percent: " + String.valueOf(wrr_latest_android_os_percent));
        sb.append(", wrr_remove_unwanted_applications_percent: " + String.valueOf(wrr_remove_unwanted_applications_percent));
        sb.append(", wrr_use_wifi_tether_percent: " + String.valueOf(wrr_use_wifi_tether_percent));
        sb.append(", wrr_improve_battery_life_percent: " + String.valueOf(wrr_improve_battery_life_percent));
        sb.append(", wrr_increase_speed_percent: " + String.valueOf(wrr_increase_speed_percent));
        sb.append(", wrr_block_advertisements_percent: " + String.valueOf(wrr_block_advertisements_percent));
        sb.append(", wrr_use_custom_themes_percent: " + String.valueOf(wrr_use_custom_themes_percent));
        sb.append(", wrr_other_percent: " + String.valueOf(wrr_other_percent));

        sb.append(", wrr_first_seen: " + wrr_first_seen);
        sb.append(", wrr_last_seen" + wrr_last_seen);

        return sb.toString();

    }
}
