package com.sellevio.utils.adboost.model;

import java.io.Serializable;

/**
 * Serializable because it travels inside SelfAdData in intent extras.
 */
public class SelfVideoInfo implements Serializable {

    /** A YouTube link or id. */
    public String videourl;
}
