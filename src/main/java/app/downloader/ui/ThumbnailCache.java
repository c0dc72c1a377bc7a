/*
 * Keeps video thumbnails in a byte-bounded memory cache and builds missing ones off the UI thread.
 * ThumbnailTask creates a micro thumbnail in the background, stores it, and then sets it on its
 * ImageView. getBitmap reads the same cache by path.
 */
package app.downloader.ui;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

public class ThumbnailCache {
    /**
     * Capacity is counted in bitmap bytes, which matches sizeOf; with a 256 MiB heap limit, the
     * cache holds 64 MiB of thumbnails.
     */
    public LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) Runtime.getRuntime().maxMemory() / 4) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;
        public String key;

        public ThumbnailTask(ImageView imageView, String key) {
            this.imageView = imageView;
            this.key = key;
        }

        @Override
        public Bitmap doInBackground(String... paths) {
            // The thumbnail is built even when one is already cached.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(paths[0], MediaStore.Video.Thumbnails.MICRO_KIND);
            // The thumbnail is stored under key only if neither path nor key is cached yet and
            // creation succeeded.
            if (ThumbnailCache.this.getBitmap(paths[0]) == null && ThumbnailCache.this.memoryCache.get(key) == null && thumbnail != null) {
                ThumbnailCache.this.memoryCache.put(key, thumbnail);
            }
            return thumbnail;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The bitmap is applied only if the view's tag still equals key, so a reused view
            // shows no stale image. The tag must be set, or getTag().equals throws
            // NullPointerException.
            if (imageView.getTag().equals(key)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public Bitmap getBitmap(String path) {
        return memoryCache.get(path);
    }
}
