/*
 * Parses one config ad entry into public fields, turns the icon path into a full address with the
 * core's current domain, and collects the entry's images and videos. list turns a JSON array into
 * ads. The random helpers pick an image, an image of one type, or a video with equal odds. Because
 * it is Serializable, a screen can receive it as an intent extra.
 */
package com.sellevio.utils.adboost.model;

import com.fineboost.core.plugin.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One self-promotion ad (or offer task) as the app config describes it.
 */
public class SelfAdData implements Serializable {

    public String pkgname;
    public String title;
    public String ldesc;
    /** Icon path on the config server; iconurl is its full address. */
    public String icon;
    public String iconurl;
    /** Store or web link; empty means the store page of pkgname. */
    public String link;
    /** Offer tasks only: task name, "install" or "follow", and the reward before SelfConstant.exchange. */
    public String name;
    public String tasktype;
    public float reward;
    /** The resource last shown, for events. */
    public String res;
    public String page;
    final List<SelfImageInfo> images = new ArrayList<>();
    final List<SelfVideoInfo> videos = new ArrayList<>();

    /**
     * optString turns a missing key into an empty string, and a missing reward reads as 0.
     */
    SelfAdData(JSONObject json) {
        pkgname = json.optString("pkgname");
        title = json.optString("title");
        ldesc = json.optString("ldesc");
        icon = json.optString("icon");
        // Resolved once here, so a later change to the current domain does not update it.
        iconurl = Constant.getUrlResource(Constant.currentDomain, icon);
        link = json.optString("link");
        name = json.optString("name");
        tasktype = json.optString("tasktype");
        reward = (float) json.optDouble("reward", 0);
        JSONArray array = json.optJSONArray("images");
        for (int i = 0; array != null && i < array.length(); i++) {
            SelfImageInfo image = new SelfImageInfo();
            // Each images entry is read as an object holding imgtype and imgurl.
            image.imgtype = array.optJSONObject(i).optString("imgtype");
            image.imgurl = array.optJSONObject(i).optString("imgurl");
            images.add(image);
        }
        array = json.optJSONArray("videos");
        for (int i = 0; array != null && i < array.length(); i++) {
            SelfVideoInfo video = new SelfVideoInfo();
            // Unlike images, each videos entry is a plain string.
            video.videourl = array.optString(i);
            videos.add(video);
        }
    }

    static List<SelfAdData> list(JSONArray array) {
        List<SelfAdData> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each array entry is read as an ad object; a null array gives an empty list.
            list.add(new SelfAdData(array.optJSONObject(i)));
        }
        return list;
    }

    private static <T> T random(List<T> list) {
        // Returns null for an empty list; otherwise each element has equal chance, e.g. three
        // images give index 0, 1 or 2.
        return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }

    public SelfImageInfo getRandomImage() {
        return random(images);
    }

    public SelfImageInfo getRandomImageByType(String type) {
        List<SelfImageInfo> list = new ArrayList<>();
        for (SelfImageInfo image : images) {
            // type is the receiver, so it must not be null. With no image of that type the result
            // is null.
            if (type.equals(image.imgtype)) {
                list.add(image);
            }
        }
        return random(list);
    }

    public boolean hasVideo() {
        return !videos.isEmpty();
    }

    public SelfVideoInfo getRandomVideo() {
        return random(videos);
    }
}
