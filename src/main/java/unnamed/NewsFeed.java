/*
 * Plain data holder whose fields are grouped by prefix. The dd and rd fields concern a device's
 * manufacturer, model and version, dm and rm a manufacturer, and da and ra an Android version,
 * each with first and last seen strings. The rm and ra groups add counts per root difficulty. id,
 * newsType and newsLoadedTime describe the item itself.
 */
package unnamed;

/**
 * One news item of the rankings: a device, make or Android version with its sums.
 */
public class NewsFeed {

    public int id;
    public int newsType;
    public String newsLoadedTime;

    public String ddCapitalizedManufacturer;
    public String ddCapitalizedModel;
    public String ddAndroidOsVersion;
    public String ddFirstSeen;
    public String ddLastSeen;

    public long rdSumUniqueUsers;
    public int rdSumRank;
    public long rdSumRootSuccess;
    public long rdSumRootFailure;

    public String dmCapitalizedManufacturer;
    public String dmFirstSeen;
    public String dmLastSeen;

    public long rmSumUniqueUsers;
    public int rmSumRank;
    public int rmSumEasyCount;
    public int rmSumMediumCount;
    public int rmSumHardCount;
    public int rmSumExpertCount;

    public String daAndroidOsVersion;
    public String daFirstSeen;
    public String daLastSeen;

    public long raSumUniqueUsers;
    public int raSumRank;
    public int raSumEasyCount;
    public int raSumMediumCount;
    public int raSumHardCount;
    public int raSumExpertCount;
}
