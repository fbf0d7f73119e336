package com.sellevio.utils.nads.model;

import com.sellevio.utils.ads.model.AdBase;

/**
 * One configured ad entry with its ranking data (priority, score) and daily impression cap.
 */
public class AdsData extends AdBase {
    /**
     * Stays 1 unless a priority rule matches.
     */
    public int current_priority = 1;
    /**
     * Read from the config; the bidding adapter overwrites it with its bid price.
     */
    public double score;
    public Impressions current_impressions = new Impressions();

    public AdsData(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /** Today's impressions; max_impressions 0 means no cap. */
    public static class Impressions {
        public int had_impressions;
        public int max_impressions;
    }
}
