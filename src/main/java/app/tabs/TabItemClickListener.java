/*
 * Click handler for a whole tab card that forwards its captured position to the adapter's
 * clickListener. A view whose id is tab_item_remove sends REMOVE, any other view sends ITEM, and a
 * click with no listener set is dropped.
 */
package app.tabs;

import android.view.View;

import com.velterix.allvideodownloader.tab.Fragment_Tab_all;
import com.videosaver.allvideodownloader.downloaderapp.R;

public class TabItemClickListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final int position;

    public TabItemClickListener(TabAdapter owner, int position) {
        this.adapter = owner;
        this.position = position;
    }

    public void onClick(View paramView) {
        if (this.adapter.clickListener == null) {
            return;
        }

        if (paramView.getId() != R.id.tab_item_remove) {
            ((Fragment_Tab_all.TabClickHandler) adapter.clickListener).onTabClick(paramView, TabAdapter.TabAction.ITEM, position);
            return;
        }

        ((Fragment_Tab_all.TabClickHandler) adapter.clickListener).onTabClick(paramView, TabAdapter.TabAction.REMOVE, position);
    }
}
