/*
 * Holds the raw strings of one per-manufacturer result row, with field names matching the JSON
 * keys, and joins them as "key: value" pairs in toString.
 */
package com.solmeno.rootcheckp.Results;

public class GlobalManufResultJson {
    String device_make;
    String easy_percent;
    String medium_percent;
    String hard_percent;
    String expert_percent;

    public String toString(){
        return
        "device_make: " + this.device_make + ", " +
        "easy_percent: " + this.easy_percent + ", " +
        "medium_percent: " + this.medium_percent + ", " +
        "hard_percent: " + this.hard_percent + ", " +
        "expert_percent: " + this.expert_percent;
    }
}
