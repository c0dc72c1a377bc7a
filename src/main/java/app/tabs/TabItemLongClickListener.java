/*
 * Long-press handler for a tab card that reports its captured position to the adapter's
 * longClickListener. It returns true on both paths, so the long press counts as consumed even when
 * no listener is set.
 */
package app.tabs;

import android.view.View;

public class TabItemLongClickListener implements View.OnLongClickListener {

    public final TabAdapter adapter;
    public final int position;

    public TabItemLongClickListener(TabAdapter owner, int position) {
        this.adapter = owner;
        this.position = position;
    }

    public boolean onLongClick(View paramView) {
        if (this.adapter.longClickListener == null) {
            return true;
        }
        this.adapter.longClickListener.onItemLongClick(position);
        return true;
    }
}
