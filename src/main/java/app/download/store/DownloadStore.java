/*
 * Saves the download list with Java object serialization to downloads.dat in the app's private
 * files directory. load returns the stored instance, or a new empty one when the file is missing
 * or reading fails. save writes the whole object and overwrites the file. Errors on either side
 * are only printed, never thrown.
 */
package app.download.store;

import android.content.Context;

import app.downloader.ui.DownloadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadStore implements Serializable {


    public List<DownloadItem> downloads = new ArrayList<>();

    public static DownloadStore load(Context context) {

        DownloadStore downloadStore = new DownloadStore();
        File prefFile = new File(context.getFilesDir(), "downloads.dat");

        if (!prefFile.exists())
            return downloadStore;

        try (FileInputStream fis = new FileInputStream(prefFile);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // On IOException or ClassNotFoundException the empty store created above is returned
            // instead.
            downloadStore = (DownloadStore) is.readObject();

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return downloadStore;
    }


    public DownloadItem getFirstDownload() {

        // Returns null for an empty list instead of throwing, so callers must check for null.
        if (downloads.size() > 0)
            return downloads.get(0);
        return null;
    }

    public void save(Context context) {

        try (FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "downloads.dat"));
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            // An item that cannot be serialized raises an IOException here, which is caught and
            // only printed.
            out.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
