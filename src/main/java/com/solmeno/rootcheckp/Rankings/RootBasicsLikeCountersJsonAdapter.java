/*
 * Moshi adapter pair for RootBasicsLikeCounters. Reading renames each *_helpful count to the
 * matching *LikeCounter field. Writing emits the three counters as one comma-separated string.
 */
package com.solmeno.rootcheckp.Rankings;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class RootBasicsLikeCountersJsonAdapter {

    /**
     * For example, {"what_is_root_helpful":3,"why_root_helpful":5,"how_root_helpful":7} gives
     * counters 3, 5 and 7.
     */
    @FromJson
    public RootBasicsLikeCounters rootBasicsLikeCountersFromJson(RootBasicsLikeCountersJson json) {
        RootBasicsLikeCounters fg = new RootBasicsLikeCounters();

        fg.whatIsRootLikeCounter = json.what_is_root_helpful;


        fg.whyRootLikeCounter = json.why_root_helpful;
        fg.howRootLikeCounter = json.how_root_helpful;


        return fg;
    }

    /**
     * With counters 3, 5 and 7, this returns "3, 5, 7".
     */
    @ToJson
    public String rootBasicsLikeCountersToJson(RootBasicsLikeCounters fg) {
        StringBuilder sb = new StringBuilder();
        sb.append(fg.whatIsRootLikeCounter);
        sb.append(", " + fg.whyRootLikeCounter);
        sb.append(", " + fg.howRootLikeCounter);


        return   sb.toString();
    }

}
