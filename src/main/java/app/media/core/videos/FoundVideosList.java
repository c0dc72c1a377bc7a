/*
 * Collects found videos for a RecyclerView that it wires up itself. addVideo appends a video
 * unless its link is already listed, then schedules a redraw on the UI thread. A row's button
 * passes its video to download, which turns it into a DownloadItem in the persistent store and
 * starts the download service. addVideo's parameters match VideoSniffer.onVideoFound one for one.
 */
package app.media.core.videos;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.store.DownloadStore;
import app.downloader.ui.DownloadItem;

import com.velterix.allvideodownloader.MyApp;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos found on the pages of one browser tab, shown in its found-videos window. Each row's
 * download button queues the video and starts the download service.
 */
public class FoundVideosList {
    public Activity context;
    public RecyclerView recyclerView;
    /**
     * Backs the adapter directly; in this class entries are only appended, so a row's position
     * keeps pointing at the same video.
     */
    public List<Video> videos = new ArrayList<>();

    /**
     * One found resource as it was reported; its link is the key used to drop duplicates.
     */
    public static class Video {
        public String size;
        public String type;
        public String link;
        public String name;
        public String page;
        public boolean audio;
        public String website;
        public boolean chunked;
    }

    public FoundVideosList(Activity context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(new VideoListAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Safe to call from any thread: the list grows at once, the rows are redrawn on the UI thread.
     */
    public synchronized void addVideo(String size, String type, String link, String name, String page, boolean isAudio, String website, boolean isChunked) {
        // A second report of a link already listed, e.g. the same stream requested twice, adds
        // nothing; TextUtils.equals also treats two null links as equal.
        for (Video video : videos) {
            if (TextUtils.equals(video.link, link)) {
                return;
            }
        }
        Video video = new Video();
        video.size = size;
        video.type = type;
        video.link = link;
        video.name = name;
        video.page = page;
        video.audio = isAudio;
        video.website = website;
        video.chunked = isChunked;
        videos.add(video);
        // The list has already changed here, but the redraw runs later on the UI thread.
        refresh();
    }

    public void refresh() {
        // notifyDataSetChanged must run on the UI thread; runOnUiThread runs it at once when
        // already there and queues it otherwise.
        context.runOnUiThread(() -> {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the video to the download queue and starts the download service.
     */
    public void download(Video video) {
        // The video's link becomes the item's path; Download_Manager_fil opens that path as a URL
        // and compares it with currentLink to show progress.
        DownloadItem item = new DownloadItem();
        item.name = video.name;
        item.type = video.type;
        item.size = video.size;
        item.path = video.link;
        // Load, add and save run under the DownloadStore class lock, which the service also takes
        // while removing finished items, so neither save overwrites the other's change.
        synchronized (DownloadStore.class) {
            DownloadStore store = DownloadStore.load(context);
            store.downloads.add(item);
            store.save(context);
        }
        // If the service is already running, this queues another intent; its loop re-reads the
        // store, so the new item is picked up either way.
        context.startService(((MyApp) context.getApplication()).downloadManagerIntent);
        Toast.makeText(context, R.string.dl_queued, Toast.LENGTH_SHORT).show();
    }

    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {

        public class VideoHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public TextView size;
            public Button download;

            public VideoHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.found_video_name);
                size = (TextView) view.findViewById(R.id.found_video_size);
                download = (Button) view.findViewById(R.id.found_video_download);
                download.setOnClickListener(v -> {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // rebound, and a click then does nothing.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        download(videos.get(position));
                    }
                });
            }
        }

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params, but RecyclerView
            // attaches it itself, hence false.
            return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.found_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            Video video = videos.get(position);
            holder.name.setText(video.name);
            holder.size.setText(video.size);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
