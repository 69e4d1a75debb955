package com.solmeno.rootcheckp.Rankings;

import unnamed.IH;
import unnamed.RootBasicsLikeCounters;
import unnamed.TH;

public class RootBasicsLikeCountersJsonAdapter {

    @IH
    public RootBasicsLikeCounters rootBasicsLikeCountersFromJson(RootBasicsLikeCountersJson json) {
        RootBasicsLikeCounters fg = new RootBasicsLikeCounters();

        fg.whatIsRootHelpful = json.what_is_root_helpful;


        fg.whyRootHelpful = json.why_root_helpful;
        fg.howRootHelpful = json.how_root_helpful;


        return fg;
    }

    @TH
    public String rootBasicsLikeCountersToJson(RootBasicsLikeCounters fg) {
        StringBuilder sb = new StringBuilder();
        sb.append(fg.whatIsRootHelpful);
        sb.append(", " + fg.whyRootHelpful);
        sb.append(", " + fg.howRootHelpful);


        return   sb.toString();
    }

}
