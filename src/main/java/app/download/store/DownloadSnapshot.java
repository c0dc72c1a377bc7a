/*
 * A Serializable holder for a list of download items, which starts out empty.
 */
package app.download.store;

import app.downloader.ui.DownloadItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadSnapshot implements Serializable {

    public List<DownloadItem> downloads = new ArrayList<>();

}
