/*
 * Holds one immutable root-check record. Its natural order sorts results from oldest to newest by
 * timestamp.
 */
package unnamed;

/**
 * One stored root check; results order by the time they were made.
 */
public class RootResult implements Comparable<RootResult> {

    public final long time;
    public final boolean rooted;
    public final String details;
    public final int duration;
    public final String deviceType;
    public final String androidVersion;

    public RootResult(long time, boolean rooted, String details, int duration, String deviceType, String androidVersion) {
        this.time = time;
        this.rooted = rooted;
        this.details = details;
        this.duration = duration;
        this.deviceType = deviceType;
        this.androidVersion = androidVersion;
    }

    @Override
    public int compareTo(RootResult other) {
        // Long.compare avoids the overflow that subtracting two longs could cause. Equal times
        // compare as 0, and a null other throws NullPointerException.
        return Long.compare(time, other.time);
    }
}
