/*
 * Plain data holder for one ranked device. It holds the rank, make and model names, Android
 * version, and root availability and difficulty as strings. It also holds a distinct user count,
 * one wrr percentage per listed reason plus other, and first and last seen times kept as strings.
 */
package unnamed;

/**
 * One device's line of the global rankings.
 */
public class GlobalResult {

    public int rank;
    public String deviceMake;
    public String deviceModel;
    public String deviceMakeModel;
    public String displayName;
    public String deviceVersion;
    public String rootAvailable;
    public String diffOfSuccess;
    public int wrrDistinctUsersCount;
    public double wrrLatestAndroidOsPercent;
    public double wrrRemoveUnwantedApplicationsPercent;
    public double wrrUseWifiTetherPercent;
    public double wrrImproveBatteryLifePercent;
    public double wrrIncreaseSpeedPercent;
    public double wrrBlockAdvertisementsPercent;
    public double wrrUseCustomThemesPercent;
    public double wrrOtherPercent;
    public String wrrFirstSeen;
    public String wrrLastSeen;
}
