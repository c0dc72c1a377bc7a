/*
 * Represents one saved bookmark as a LitePal row with id, title, url, icon bytes and creation
 * time. It is Serializable, so a whole bookmark can be passed as one object. The two flags marked
 * with ignore are list-display state only and have no table column.
 */
package com.velterix.allvideodownloader.Model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

public class Bookmark_mode_class extends LitePalSupport implements Serializable {
    public long id;
    public String title;
    public String url;
    public byte[] icon;
    public Date createdAt;
    
    /**
     * Selection state on the delete screen: the bookmark page deletes rows whose flag is set, then
     * clears the flag on every row that remains.
     */
    @Column(ignore = true)
    public boolean checked = false;
    
    /**
     * Marks a header row in the list rather than a real bookmark. After a delete, the page drops a
     * header that is last or directly followed by another header.
     */
    @Column(ignore = true)
    public boolean isItemTitle = false;

    public Date getCreatedAt() {
        return createdAt;
    }

    public byte[] getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isItemTitle() {
        return isItemTitle;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemTitle(boolean itemTitle) {
        isItemTitle = itemTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
