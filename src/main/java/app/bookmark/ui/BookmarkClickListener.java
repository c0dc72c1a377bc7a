/*
 * Handles clicks for one bound row, forwarding the position captured at bind time to the adapter's
 * listener. It calls itemOpenInNewTabClick when the clicked view has the edit button's id and
 * itemClick for any other view.
 */
package app.bookmark.ui;

import android.view.View;

import com.videosaver.allvideodownloader.downloaderapp.R;

public class BookmarkClickListener implements View.OnClickListener {
	public final BookmarkAdapter adapter;
	public final int position;

	public BookmarkClickListener(BookmarkAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The adapter's listener is looked up on every click, not stored, so replacing or clearing
		// it takes effect at once.
		if (adapter.listener == null) {
			return;
		}

		switch (v.getId()) {

			case R.id.bookmark_edit:

				adapter.listener.itemOpenInNewTabClick(position);
				break;

			default:
				adapter.listener.itemClick(position);
		}
	}
}
