/*
 * Moshi target for one news feed entry. Besides id, news_type and news_loaded_time, the fields
 * form six groups by prefix: dd_, rd_, dm_, rm_, da_ and ra_. Each dd_, dm_ or da_ group has text
 * fields and first/last seen values; each rd_, rm_ or ra_ group holds numeric sums. Fields that
 * are never set keep Java defaults, 0 for numbers and null for strings. NewsFeedJsonAdapter copies
 * all groups regardless of news_type.
 */
package com.solmeno.rootcheckp.Rankings;

public class NewsFeedJson {


    public int id;
    public int news_type;
    /**
     * Kept as text; the adapter copies it without parsing.
     */
    public String news_loaded_time;
    public String dd_capitalized_manufacturer;
    public String dd_capitalized_model;
    public String dd_android_os_version;
    public String dd_first_seen;
    public String dd_last_seen;


    /**
     * Unique users and the root success and failure sums are long, while rd_sum_rank is int, so
     * the JSON values must fit those ranges.
     */
    public long rd_sum_unique_users;
    public int rd_sum_rank;
    public long rd_sum_root_success;
    public long rd_sum_root_failure;


    public String dm_capitalized_manufacturer;
    public String dm_first_seen;
    public String dm_last_seen;


    /**
     * The rm_ easy, medium, hard and expert counts are ints, with unique users as long.
     */
    public long rm_sum_unique_users;
    public int rm_sum_rank;
    public int rm_sum_easy_count;
    public int rm_sum_medium_count;
    public int rm_sum_hard_count;
    public int rm_sum_expert_count;


    public String da_android_os_version;
    public String da_first_seen;
    public String da_last_seen;

    /**
     * Same layout as the rm_ group: long unique users, int rank and four int counts.
     */
    public long ra_sum_unique_users;
    public int ra_sum_rank;
    public int ra_sum_easy_count;
    public int ra_sum_medium_count;
    public int ra_sum_hard_count;
    public int ra_sum_expert_count;

    public NewsFeedJson(){

    }


    /**
     * Lists every field as text, in declaration order. Null strings print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id: " +  String.valueOf(id));
        sb.append(", news_type: " +  String.valueOf(news_type));
        sb.append(", news_loaded_time: " + news_loaded_time);

        sb.append(", dd_capitalized_manufacturer: " + dd_capitalized_manufacturer);
        sb.append(", dd_capitalized_model: " +  dd_capitalized_model);
        sb.append(", dd_android_os_version: " +  dd_android_os_version);
        sb.append(", dd_first_seen: " +  dd_first_seen);
        sb.append(", dd_last_seen: " +  dd_last_seen);



        sb.append(", rd_sum_unique_users: " +  String.valueOf(rd_sum_unique_users));
        sb.append(", rd_sum_rank: " + String.valueOf(rd_sum_rank));
        sb.append(", rd_sum_root_success: " + String.valueOf(rd_sum_root_success));
        sb.append(", rd_sum_root_failure: " + String.valueOf(rd_sum_root_failure));

        sb.append(", dm_capitalized_manufacturer: " + dm_capitalized_manufacturer);
        sb.append(", dm_first_seen: " + dm_first_seen);
        sb.append(", dm_last_seen: " + dm_last_seen);


        sb.append(", rm_sum_unique_users: " + String.valueOf(rm_sum_unique_users));
        sb.append(", rm_sum_rank" + String.valueOf(rm_sum_rank));
        sb.append(", rm_sum_easy_count" + String.valueOf(rm_sum_easy_count));
        sb.append(", rm_sum_medium_count" + String.valueOf(rm_sum_medium_count));
        sb.append(", rm_sum_hard_count" + String.valueOf(rm_sum_hard_count));
        sb.append(", rm_sum_expert_count" + String.valueOf(rm_sum_expert_count));


        sb.append(", da_android_os_version: " + da_android_os_version);
        sb.append(", da_first_seen: " + da_first_seen);
        sb.append(", da_last_seen: " +  da_last_seen);

        sb.append(", ra_sum_unique_users: " + String.valueOf(ra_sum_unique_users));
        sb.append(", ra_sum_rank" + String.valueOf(ra_sum_rank));
        sb.append(", ra_sum_easy_count" + String.valueOf(ra_sum_easy_count));
        sb.append(", ra_sum_medium_count" + String.valueOf(ra_sum_medium_count));
        sb.append(", ra_sum_hard_count" + String.valueOf(ra_sum_hard_count));
        sb.append(", ra_sum_expert_count" + String.valueOf(ra_sum_expert_count));



        return sb.toString();
    }

}
