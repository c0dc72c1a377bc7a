/*
 * Shows a RecyclerView list in which some entries are date section headers and the rest are
 * bookmarks. getItemViewType sorts each entry by isItemTitle, onCreateViewHolder inflates the
 * matching holder subclass, and onBindViewHolder fills in either the date text or the title, URL
 * and icon. Row clicks go through a BookmarkClickListener that is given the row's position when
 * the row is bound. Edit-button clicks come to the adapter's own onClick, which reads the position
 * from the button's tag. Both paths forward to the shared listener field and drop the click while
 * it is null.
 */
package app.bookmark.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velterix.allvideodownloader.Model.Bookmark_mode_class;
import com.velterix.allvideodownloader.bookmark.Fragment_Bookmark_page;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * Held by reference; each row position is an index into this list, header entries included.
	 */
	public List<Bookmark_mode_class> bookmarks;
	/**
	 * Together with selectionMode this decides the edit button: it is shown when both are true and
	 * hidden when only editMode is true. When editMode is false the button is left as it was.
	 */
	public boolean editMode = false;
	public boolean selectionMode;

	/**
	 * Read at click time, so a listener set after rows are bound still gets their clicks.
	 */
	public BookmarkListener listener;

	public BookmarkAdapter(List<Bookmark_mode_class> bookmarks, Context context, Fragment_Bookmark_page fragmentBookmarkPage) {
		this.bookmarks = bookmarks;
	}

	@Override
	public int getItemCount() {
		return bookmarks.size();
	}

	@Override
	public int getItemViewType(int position) {

		// 0 = date section title, 1 = bookmark entry
		return bookmarks.get(position).isItemTitle() ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		// This cast holds because onCreateViewHolder only ever returns subclasses of
		// BookmarkViewHolder.
		BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;
		Bookmark_mode_class bookmark = this.bookmarks.get(position);

		if (bookmark.isItemTitle()) {

			// Headers show only the date part of createdAt, formatted with the device's default
			// locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			holder.sectionTitle.setText(sdf.format(bookmark.getCreatedAt()));

		} else {

			// Every bookmark row gets the same generic icon resource.
			holder.siteIcon.setBackgroundResource(R.drawable.ic_bookmark);
			holder.titleView.setText(bookmark.getTitle());
			holder.urlView.setText(bookmark.getUrl());

			// Edit button visibility changes only while editMode is on.
			if (selectionMode) {
				if (editMode) {
					holder.editButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (editMode) {
					holder.editButton.setVisibility(View.GONE);
				}
			}
			if (editMode) {
				// The tag carries the row position to onClick, which casts it back to int.
				holder.editButton.setTag(position);
			}
		}

		holder.itemView.setOnClickListener(new BookmarkClickListener(BookmarkAdapter.this, position));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Type 0 from getItemViewType gets the header layout; any other type gets the bookmark
		// layout.
		if (viewType == 0) {
			return new SectionTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bm_section_title, parent, false));
		}

		return new BookmarkItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bm_item, parent, false));
	}

	@Override
	public void onClick(View view) {

		int position = (int) view.getTag();

		if (listener == null) {
			return;
		}

		switch (view.getId()) {
			// The edit button is routed to itemOpenInNewTabClick, not to itemClick.
			case R.id.bookmark_edit:
				Log.i("edit bookmark", "" + position);

				listener.itemOpenInNewTabClick(position);

				break;

			default:
				listener.itemClick(position);

		}
	}

	/**
	 * Declares every view slot used by both layouts; each subclass fills only the slots its own
	 * layout has and leaves the rest null.
	 */
	public class BookmarkViewHolder extends RecyclerView.ViewHolder {

		public TextView sectionTitle;
		public TextView titleView;
		public TextView urlView;
		public ImageView siteIcon;
		public ImageView editButton;

		public BookmarkViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class SectionTitleHolder extends BookmarkViewHolder {

		public SectionTitleHolder(View itemView) {
			super(itemView);
			sectionTitle = (TextView) itemView.findViewById(R.id.section_title);
		}
	}

	public class BookmarkItemHolder extends BookmarkViewHolder {

		public BookmarkItemHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.bookmark_title);
			urlView = (TextView) itemView.findViewById(R.id.bookmark_url);
			siteIcon = (ImageView) itemView.findViewById(R.id.history_site_icon);
			// Looked up on every row, so edit mode can be switched on after rows exist.
			editButton = (ImageView) itemView.findViewById(R.id.bookmark_edit);
			// All edit buttons share the adapter as their click handler, and rows are told apart
			// only by the tag set when binding.
			editButton.setOnClickListener(BookmarkAdapter.this);
		}
	}

	/**
	 * Positions passed here are indexes into bookmarks, so they count header entries too.
	 */
	public interface BookmarkListener {

		void itemClick(int position);

		void itemOpenInNewTabClick(int position);

	}
}
