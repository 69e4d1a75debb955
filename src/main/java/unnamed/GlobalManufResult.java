package unnamed;

/**
 * One make's share of the users and of each root difficulty.
 */
public class GlobalManufResult {

    public String deviceMake;
    public float percentOfSumDistinctUserCount;
    public float easyPercent;
    public float mediumPercent;
    public float hardPercent;
    public float expertPercent;
}
