package unnamed;

/**
 * One Android version's share of the users and of each root difficulty.
 */
public class GlobalAndVerResult {

    public String deviceVersion;
    public float percentOfSumDistinctUserCount;
    public float easyPercent;
    public float mediumPercent;
    public float hardPercent;
    public float expertPercent;
}
