/*
 * Stores a browser tab as a LitePal row with title, url and thumbnail bitmap. The three-argument
 * constructor fills those fields and leaves id at zero. The empty constructor leaves every field
 * at its default.
 */
package com.velterix.allvideodownloader.Model;

import android.graphics.Bitmap;

import org.litepal.crud.LitePalSupport;

public class Tab_Model extends LitePalSupport {
    public long id;
    public String title;
    public String url;
    public Bitmap thumbnail;

    public Tab_Model() {
    }

    public Tab_Model(String title, String url, Bitmap thumbnail) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public long getId() {
        return id;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
