/*
 * Plain holder for three int counters, filled by Moshi from the *_helpful keys. A counter that is
 * never set stays 0.
 */
package com.solmeno.rootcheckp.Rankings;

public class RootBasicsLikeCountersJson {


    public int what_is_root_helpful;

    public int why_root_helpful;

    public int how_root_helpful;


    public RootBasicsLikeCountersJson(){

    }



    /**
     * Prints the three counters as "name: value" pairs; any exception returns an empty string.
     */
    @Override
    public String toString() {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("what_is_root_helpful: " + String.valueOf(what_is_root_helpful));
            sb.append(", why_root_helpful: " + String.valueOf(why_root_helpful));
            sb.append(", how_root_helpful: " + String.valueOf(how_root_helpful));


            return sb.toString();
        }
        catch(Exception e){
            return "";
        }

    }
}
