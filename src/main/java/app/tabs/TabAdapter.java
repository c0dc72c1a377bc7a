/*
 * RecyclerView adapter that shows Tab_Model entries as cards with a title, a thumbnail and a
 * remove button, and highlights the card at selectedPosition. Clicks reach the owner through
 * clickListener, which the code casts to Fragment_Tab_all.TabClickHandler and calls with a
 * TabAction and a position. The adapter itself handles the remove button, TabItemClickListener
 * handles the whole card, and TabItemLongClickListener handles long presses through
 * longClickListener. Both listener fields are assigned from outside; while they are null, clicks
 * are ignored.
 */
package app.tabs;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velterix.allvideodownloader.Model.Tab_Model;
import com.velterix.allvideodownloader.tab.Fragment_Tab_all;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public List<Tab_Model> tabs;
    public TabLongClickListener longClickListener;
    public TabClickListener clickListener;
    /**
     * The highlight is only applied in onBindViewHolder, so after changing this index the old and
     * new rows must be rebound to redraw.
     */
    public int selectedPosition = 0;

    public TabAdapter(List<Tab_Model> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TabViewHolder tabViewHolder = (TabViewHolder) viewHolder;
        Tab_Model tabModel = tabs.get(position);
        if (selectedPosition == position) {
            tabViewHolder.layout.setBackgroundResource(R.drawable.shape_corner_blue);
        } else {
            tabViewHolder.layout.setBackgroundResource(R.drawable.shape_corner);
        }
        tabViewHolder.title.setText(tabModel.getTitle());
        // The tag carries the bound position to the shared onClick; rebinding a recycled holder
        // overwrites it, so the button reports the row it now shows.
        tabViewHolder.removeButton.setTag(position);
        if (tabModel.getThumbnail() != null) {
            tabViewHolder.thumbnail.setImageBitmap(tabModel.getThumbnail());
        } else {
            tabViewHolder.thumbnail.setImageResource(R.drawable.home);
        }

        // New listeners are created on every bind so each captures the position this holder
        // currently displays.
        viewHolder.itemView.setOnClickListener(new TabItemClickListener(this, position));
        viewHolder.itemView.setOnLongClickListener(new TabItemLongClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item_all, parent, false));
    }

    @Override
    public void onClick(View v) {
        // The position comes from the view tag, which onBindViewHolder sets only on the remove
        // button.
        int position = (Integer) v.getTag();
        if (clickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tab_item_remove:
                Log.i("remove tab", position + "");
                ((Fragment_Tab_all.TabClickHandler) clickListener).onTabClick(v, TabAction.REMOVE, position);
                Toast.makeText(v.getContext(), "Tab delete successfully", Toast.LENGTH_SHORT).show();
                break;
            default:
                ((Fragment_Tab_all.TabClickHandler) clickListener).onTabClick(v, TabAction.ITEM, position);
                break;
        }
    }


    public class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail, removeButton;
        public LinearLayout layout;

        public TabViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tab_item_title);
            thumbnail = (ImageView) itemView.findViewById(R.id.tab_item_thumbnail);
            removeButton = (ImageView) itemView.findViewById(R.id.tab_item_remove);
            layout = (LinearLayout) itemView.findViewById(R.id.tab_item_layout);
            // Registered once per holder, so the adapter is the single listener for every remove
            // button.
            removeButton.setOnClickListener(TabAdapter.this);
        }
    }

    public enum TabAction {
        REMOVE, ITEM;
    }

    public interface TabClickListener {
    }

    public interface TabLongClickListener {
        void onItemLongClick(int position);
    }
}
