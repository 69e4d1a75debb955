/*
 * Plain holder that Moshi fills from a JSON object whose keys match the snake_case field names.
 * GlobalAndVerResultJsonAdapter then copies it into a GlobalAndVerResult; float fields that are
 * never set stay at 0.0.
 */
package com.solmeno.rootcheckp.Rankings;

public class GlobalAndVerResultJson {


    public String device_version;

    public float percent_of_sum_distinct_user_count;
    public float easy_percent;
    public float medium_percent;
    public float hard_percent;
    public float expert_percent;

    public GlobalAndVerResultJson(){

    }



    /**
     * Builds a one-line "name: value" dump. A null device_version prints as "null", and any
     * exception yields an empty string instead of propagating.
     */
    @Override
    public String toString() {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("device_version: " + device_version);
            sb.append(", percent_of_sum_distinct_user_count: " + String.valueOf(percent_of_sum_distinct_user_count));
            sb.append(", easy_percent: " + String.valueOf(easy_percent));
            sb.append(", medium_percent: " + String.valueOf(medium_percent));
            sb.append(", hard_percent: " + String.valueOf(hard_percent));
            sb.append(", expert_percent: " + String.valueOf(expert_percent));

            return sb.toString();
        }
        catch(Exception e){
            return "";
        }

    }
}
