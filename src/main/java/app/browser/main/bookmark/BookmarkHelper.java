package app.browser.main.bookmark;

import com.velterix.allvideodownloader.Model.Bookmark_mode_class;

import org.litepal.LitePal;

import java.util.Date;

/**
 * Looks up and stores bookmarks through LitePal.
 */
public class BookmarkHelper {

    /**
     * The first stored bookmark with exactly this url, or null.
     */
    public Bookmark_mode_class getBookmarkByUrl(String url) {
        for (Bookmark_mode_class bookmark : LitePal.findAll(Bookmark_mode_class.class)) {
            if (url.equals(bookmark.getUrl())) {
                return bookmark;
            }
        }
        return null;
    }

    public void addBookmark(String title, String url) {
        Bookmark_mode_class bookmark = new Bookmark_mode_class();
        bookmark.setTitle(title);
        bookmark.setUrl(url);
        bookmark.setCreatedAt(new Date());
        bookmark.save();
    }
}
