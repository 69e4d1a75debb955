/*
 * Holds three public, mutable int like counters, each starting at zero, and renders them as one
 * line of text.
 */
package com.solmeno.rootcheckp.Rankings;

public class RootBasicsLikeCounters {

    public int howRootLikeCounter;
    public int whyRootLikeCounter;
    public int whatIsRootLikeCounter;

    @Override
    public String toString() {
        // Lists the counters in reverse declaration order: what, why, then how.
        return "whatIsRootLikeCounter: " + whatIsRootLikeCounter + ", whyRootLikeCounter: "
                + whyRootLikeCounter + ", howRootLikeCounter: " + howRootLikeCounter;
    }
}
