package com.sellevio.utils.adboost.model;

import java.io.Serializable;

/**
 * One image of an ad: imgtype "l" (1024x500), "p" (480x854) or "s" (500x500), and its path on the
 * config server.
 */
public class SelfImageInfo implements Serializable {

    public String imgtype;
    public String imgurl;
}
