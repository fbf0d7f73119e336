package com.sellevio.utils.nads.model;

/**
 * A bid from the bidding server for one ad type.
 */
public class BidResponseAdBean {
    public String type;
    /**
     * win and loss report this price back to the bidding server.
     */
    public double price;

    public BidResponseAdBean(String type, double price) {
        this.type = type;
        this.price = price;
    }
}
