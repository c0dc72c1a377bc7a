/*
 * Serializable record of one listed download's metadata, held as strings, plus a selection flag.
 */
package app.downloader.ui;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    public String date;
    public String duration;
    public String name;
    public String path;
    public boolean selected;
    public String size;
    public String type;
}
