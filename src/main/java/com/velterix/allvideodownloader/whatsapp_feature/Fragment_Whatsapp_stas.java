/*
 * Scans the chat app's status folder on external storage, builds one StatusItemActivity with an
 * in-memory thumbnail per visible file, and shows the items in a RecyclerView. loadStatuses fills
 * videoList, which StatusAdapter reads, then refreshes the adapter and the empty text. It
 * therefore has to run after onCreateView has set both of them. A tap on a row's image goes to
 * StatusPlayClickListener and a tap on its save button goes to StatusSaveClickListener, each given
 * the adapter and the position. Back hands a close action to the host activity.
 */
package com.velterix.allvideodownloader.whatsapp_feature;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.ui.BundleCallback;
import app.status.StatusItemActivity;
import app.status.StatusPlayClickListener;
import app.status.StatusSaveClickListener;

import com.videosaver.allvideodownloader.downloaderapp.R;

import me.yokeyword.fragmentation.SupportFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the chat app's status files with a thumbnail each; a row plays its status or saves a copy.
 * The list is read again whenever the panel is shown.
 */
public class Fragment_Whatsapp_stas extends SupportFragment {
    /**
     * Cleared and rebuilt on every scan; the adapter indexes it by position.
     */
    public ArrayList<StatusItemActivity> videoList = new ArrayList<>();
    public StatusAdapter adapter;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_whatsapp, container, false);
        emptyText = view.findViewById(R.id.panel_whatsapp_empty);
        RecyclerView recyclerView = view.findViewById(R.id.panel_whatsapp_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StatusAdapter();
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.panel_whatsapp_back).setOnClickListener(v -> onBackPressedSupport());
        // Called last because loadStatuses uses both adapter and emptyText.
        loadStatuses();
        return view;
    }

    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "whatsapp_fragment");
        bundle.putString("action", "close_whatsapp_fragment");
        ((BundleCallback) getActivity()).onBundleReceived(bundle);
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter check skips calls that arrive before onCreateView, when the views
        // loadStatuses touches are still null.
        if (!hidden && adapter != null) {
            loadStatuses();
        }
    }

    /**
     * Reads the status folder; hidden files such as .nomedia are skipped. A missing folder gives
     * an empty list.
     */
    public void loadStatuses() {
        videoList.clear();
        // listFiles gives null when the path is not a folder or cannot be listed, hence the check
        // below.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (!file.isFile() || name.startsWith(".")) {
                    continue;
                }
                StatusItemActivity item = new StatusItemActivity();
                int dot = name.lastIndexOf('.');
                // The format keeps its dot: "a.mp4" gives ".mp4", and a name with no dot gives "".
                item.format = dot >= 0 ? name.substring(dot) : "";
                item.path = file.getAbsolutePath();
                // Only .mp4 is treated as video. Any other extension is decoded as an image, and
                // decodeFile gives a null bitmap for a file it cannot read.
                if (item.format.equals(".mp4")) {
                    item.thumbnail = ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND);
                } else {
                    // A quarter-size decode is enough for a list thumbnail.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 keeps one pixel in four per side. A 1080×1920 image decodes
                    // to 270×480, a sixteenth of the memory.
                    options.inSampleSize = 4;
                    item.thumbnail = BitmapFactory.decodeFile(item.path, options);
                }
                videoList.add(item);
            }
        }
        // A full refresh, because the whole list was rebuilt.
        adapter.notifyDataSetChanged();
        // The empty text shows only when the scan found no usable file.
        emptyText.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class StatusHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public Button save;

        public StatusHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.panel_status_thumb);
            save = itemView.findViewById(R.id.panel_status_save);
        }
    }

    public class StatusAdapter extends RecyclerView.Adapter<StatusHolder> {
        /**
         * A handle on the outer fragment, reachable from anything that holds this adapter.
         */
        public Fragment_Whatsapp_stas fragment = Fragment_Whatsapp_stas.this;

        @Override
        public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_status_item, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusHolder holder, int position) {
            holder.thumbnail.setImageBitmap(videoList.get(position).thumbnail);
            // Listeners are replaced on every bind, so a recycled row acts on its new position.
            holder.thumbnail.setOnClickListener(new StatusPlayClickListener(this, position));
            holder.save.setOnClickListener(new StatusSaveClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        /**
         * The same copy the status viewer does; WS_View's method uses only its arguments.
         */
        public void copyVideoFile(File source, File target, Activity activity) throws IOException {
            new WS_View().copyVideoFile(source, target, activity);
        }
    }
}
