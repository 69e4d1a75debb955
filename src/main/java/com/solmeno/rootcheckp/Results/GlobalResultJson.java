/*
 * Holds one ranked device row as decoded from JSON, with make, model, version, root availability
 * and difficulty as raw strings and rank as an int, and lists them as "key: value" pairs.
 */
package com.solmeno.rootcheckp.Results;

public class GlobalResultJson {
    String device_make;
    String device_model;
    String device_version;
    String root_available;
    String diff_of_success;
    int rank;

    public String toString(){
        try{
            return
            "rank: " + String.valueOf(this.rank) + ", " +
            "device_make: " + this.device_make + ", " +
            "device_model: " + this.device_model + ", " +
            "device_version: " + this.device_version + ", " +
            "root_available: " + this.root_available + ", " +
            "diff_of_success: " + this.diff_of_success;
        }catch(Exception ex){
            // The fallback text lists the same fields but leaves out the rank.
            return
            "device_make: " + this.device_make + ", " +
            "device_model: " + this.device_model + ", " +
            "device_version: " + this.device_version + ", " +
            "root_available: " + this.root_available + ", " +
            "diff_of_success: " + this.diff_of_success;
        }
    }
}
