/*
 * Moshi adapter pair for NewsFeed. Reading copies every NewsFeedJson field into the matching
 * camelCase field, blanking only the dd_ manufacturer when the dd_ model already contains it.
 * Writing joins all NewsFeed fields into one comma-separated string rather than a JSON object.
 */
package com.solmeno.rootcheckp.Rankings;

import unnamed.NewsFeed;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class NewsFeedJsonAdapter {

    @FromJson
    public NewsFeed newsFeedFromJson(NewsFeedJson json){
        NewsFeed eg = new NewsFeed();

        eg.id = json.id;
        eg.newsType = json.news_type;
        eg.newsLoadedTime = json.news_loaded_time;

        // The check is a case-insensitive substring test. Manufacturer "Acme" with model "Acme X1"
        // gives an empty ddCapitalizedManufacturer, and with model "Z5" the manufacturer is kept.
        // dd_capitalized_manufacturer must be non-null whenever dd_capitalized_model is non-null,
        // because toLowerCase is called on it.
        if (json.dd_capitalized_model != null && json.dd_capitalized_model.toLowerCase().contains(json.dd_capitalized_manufacturer.toLowerCase())) {
            eg.ddCapitalizedManufacturer = "";
        }
        else {
            eg.ddCapitalizedManufacturer = json.dd_capitalized_manufacturer;
        }
        // The model is always copied unchanged, whichever branch ran above.
        eg.ddCapitalizedModel = json.dd_capitalized_model;
        eg.ddAndroidOsVersion = json.dd_android_os_version;
        eg.ddFirstSeen = json.dd_first_seen;
        eg.ddLastSeen = json.dd_last_seen;


        // The numeric groups are copied as they are, with no scaling or range checks.
        eg.rdSumUniqueUsers = json.rd_sum_unique_users;
        eg.rdSumRank = json.rd_sum_rank;
        eg.rdSumRootSuccess = json.rd_sum_root_success;
        eg.rdSumRootFailure = json.rd_sum_root_failure;

        // The dm_ manufacturer gets no make-in-model test and is copied as is.
        eg.dmCapitalizedManufacturer = json.dm_capitalized_manufacturer;
        eg.dmFirstSeen = json.dm_first_seen;
        eg.dmLastSeen = json.dm_last_seen;

        eg.rmSumUniqueUsers = json.rm_sum_unique_users;
        eg.rmSumRank = json.rm_sum_rank;
        eg.rmSumEasyCount = json.rm_sum_easy_count;
        eg.rmSumMediumCount = json.rm_sum_medium_count;
        eg.rmSumHardCount = json.rm_sum_hard_count;
        eg.rmSumExpertCount = json.rm_sum_expert_count;


        eg.daAndroidOsVersion = json.da_android_os_version;
        eg.daFirstSeen = json.da_first_seen;
        eg.daLastSeen = json.da_last_seen;

        eg.raSumUniqueUsers = json.ra_sum_unique_users;
        eg.raSumRank = json.ra_sum_rank;
        eg.raSumEasyCount = json.ra_sum_easy_count;
        eg.raSumMediumCount = json.ra_sum_medium_count;
        eg.raSumHardCount = json.ra_sum_hard_count;
        eg.raSumExpertCount = json.ra_sum_expert_count;




        return eg;
    }

    /**
     * Order follows the read side: id, newsType, newsLoadedTime, then the dd, rd, dm, rm, da and
     * ra groups. For example, id 5 and newsType 2 give a string that starts "5, 2, ".
     */
    @ToJson
    public String newsFeedToJson(NewsFeed eg){
        StringBuilder sb = new StringBuilder();

        sb.append(eg.id);
        sb.append(", " + eg.newsType);

        sb.append(", " + eg.newsLoadedTime);

        sb.append(", " + eg.ddCapitalizedManufacturer);
        sb.append(", " +  eg.ddCapitalizedModel);
        sb.append(", " +  eg.ddAndroidOsVersion);
        sb.append(", " +  eg.ddFirstSeen);
        sb.append(", " +  eg.ddLastSeen);

        sb.append(", " +  eg.rdSumUniqueUsers);
        sb.append(", " + eg.rdSumRank);
        sb.append(", " + eg.rdSumRootSuccess);
        sb.append(", " + eg.rdSumRootFailure);

        sb.append(", " + eg.dmCapitalizedManufacturer);
        sb.append(", " + eg.dmFirstSeen);
        sb.append(", " + eg.dmLastSeen);

        sb.append(", " + eg.rmSumUniqueUsers);
        sb.append(", " + eg.rmSumRank);
        sb.append(", " + eg.rmSumEasyCount);
        sb.append(", " + eg.rmSumMediumCount);
        sb.append(", " + eg.rmSumHardCount);
        sb.append(", " + eg.rmSumExpertCount);

        sb.append(", " + eg.daAndroidOsVersion);
        sb.append(", " + eg.daFirstSeen);
        sb.append(", " +  eg.daLastSeen);

        sb.append(", " + eg.raSumUniqueUsers);
        sb.append(", " + eg.raSumRank);
        sb.append(", " + eg.raSumEasyCount);
        sb.append(", " + eg.raSumMediumCount);
        sb.append(", " + eg.raSumHardCount);
        sb.append(", " + eg.raSumExpertCount);

        return sb.toString();
    }


}
