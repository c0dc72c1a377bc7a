package app.downloader.ui;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

public class ThumbnailCache {
    /**
     * Size is in bytes via sizeOf, capped at a quarter of the max heap; e.g. a 256 MB heap gives a
     * 64 MB cache.
     */
    public LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) Runtime.getRuntime().maxMemory() / 4) {
        @Override
        public int sizeOf(String str, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;
        public String key;

        public ThumbnailTask(ImageView imageView2, String str) {
            imageView = imageView2;
            key = str;
        }

        @Override
        public Bitmap doInBackground(String... strArr) {
            // Kind 3 is MediaStore MICRO_KIND; the thumbnail is built even when one is already
            // cached.
            Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(strArr[0], 3);
            // Stored only when neither the path nor the key is cached and creation succeeded; a
            // null result is still returned.
            if (ThumbnailCache.this.getBitmap(strArr[0]) == null && ((Bitmap) ThumbnailCache.this.memoryCache.get(key)) == null && createVideoThumbnail != null) {
                ThumbnailCache.this.memoryCache.put(key, createVideoThumbnail);
            }
            return createVideoThumbnail;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The view's tag must be non-null; a view retagged for another key ignores this stale
            // result.
            if (imageView.getTag().equals(key)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public Bitmap getBitmap(String str) {
        return (Bitmap) memoryCache.get(str);
    }
}
