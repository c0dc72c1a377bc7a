package com.velterix.allvideodownloader.Model;

/**
 * One entry of a Vimeo player's "progressive" stream list, read with Gson.
 */
public class VideoEntityJson {
    public String quality;
    public String url;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
