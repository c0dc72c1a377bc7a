/*
 * Lists the files in Download_Manager_fil's download folder, rebuilt from the file system on each
 * refresh, and lets each row play, rename or delete its file. Playing hands the file to
 * VideoPlay_Activity_acty through the static path field. Rename and delete change the file, tell
 * the media scanner which paths changed, then refresh the list. Thumbnails come from a
 * ThumbnailCache, and a background task is started for each bound row whose path has no cached
 * bitmap.
 */
package com.velterix.allvideodownloader.Downloader.feature.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.ui.DownloadItem;
import app.downloader.ui.MediaScanListener;
import app.downloader.ui.RenameDialog;
import app.downloader.ui.ThumbnailCache;

import com.velterix.allvideodownloader.Downloader.feature.Download_Manager_fil;
import com.velterix.allvideodownloader.VideoPlay_Activity_acty;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The downloaded files, newest first. A row's name, type (extension), size and path are those of
 * its file; the file being downloaded is left out.
 */
public class Fragment_DownloadsCompleted extends Fragment {
    /** The file the player opens. */
    public static File path;

    /**
     * Rebuilt from the directory listing on each refresh; the adapter reads it directly.
     */
    public List<DownloadItem> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * One cache serves every row of this panel for as long as the fragment lives.
     */
    public ThumbnailCache thumbnailCache = new ThumbnailCache();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is a RecyclerView built in code, with no layout file of its own.
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new CompletedAdapter());
        // Fills the rows for the first show; onStart refreshes again once the fragment is started.
        refresh();
        return recyclerView;
    }

    /** Files may have changed while the panel was stopped, e.g. a download finished. */
    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    public void refresh() {
        videos.clear();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = Download_Manager_fil.downloadDir(requireContext()).listFiles();
        if (files != null) {
            // Newest first by modification time: a file modified later sorts ahead of an older
            // one.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // Directories are skipped, and so is the file Download_Manager_fil is writing now,
                // so a partial download never shows as completed.
                if (!file.isFile() || file.equals(Download_Manager_fil.currentFile)) {
                    continue;
                }
                String fileName = file.getName();
                int dot = fileName.lastIndexOf('.');
                DownloadItem item = new DownloadItem();
                // Split at the last dot unless it is the first character: "clip.v2.mp4" gives name
                // "clip.v2" and type "mp4", while ".nomedia" keeps the whole name and an empty
                // type.
                item.name = dot > 0 ? fileName.substring(0, dot) : fileName;
                item.type = dot > 0 ? fileName.substring(dot + 1) : "";
                item.size = Formatter.formatFileSize(requireContext(), file.length());
                item.path = file.getPath();
                videos.add(item);
            }
        }
        // refresh can be called before onCreateView has built the list, and then only the data is
        // updated.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void play(DownloadItem item) {
        // The file reaches the player through this static field rather than the intent, so it must
        // be set before startActivity.
        path = new File(item.path);
        startActivity(new Intent(getActivity(), VideoPlay_Activity_acty.class));
    }

    /**
     * Renames the file to the typed name, keeping its extension.
     */
    public void rename(DownloadItem item) {
        new RenameDialog(getActivity(), item.name) {
            @Override
            public void onNameEntered(String name) {
                File from = new File(item.path);
                // The extension is reattached, so typing "holiday" for "clip.mp4" gives
                // "holiday.mp4"; a file with no type gets the bare name.
                File to = new File(from.getParentFile(), item.type.isEmpty() ? name : name + "." + item.type);
                // An empty name or one another file has leaves the file as it is.
                if (!name.isEmpty() && !to.exists() && from.renameTo(to)) {
                    // Both paths are scanned, so the media index drops the old entry and adds the
                    // new one.
                    scan(from.getPath(), to.getPath());
                }
                // The list is re-read even when nothing was renamed.
                refresh();
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
    }

    public void delete(DownloadItem item) {
        // The media scanner is told only when the file was actually deleted.
        if (new File(item.path).delete()) {
            scan(item.path);
        }
        refresh();
    }

    public void scan(String... paths) {
        // A null manager is fine here because MediaScanListener keeps nothing from its argument.
        MediaScannerConnection.scanFile(requireContext(), paths, null, new MediaScanListener(null));
    }

    public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.CompletedHolder> {

        public class CompletedHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name;
            public TextView size;
            public Button rename;
            public Button delete;

            public CompletedHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.dl_completed_thumb);
                name = (TextView) view.findViewById(R.id.dl_completed_name);
                size = (TextView) view.findViewById(R.id.dl_completed_size);
                rename = (Button) view.findViewById(R.id.dl_completed_rename);
                delete = (Button) view.findViewById(R.id.dl_completed_delete);
            }
        }

        @NonNull
        @Override
        public CompletedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CompletedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dl_item_completed, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CompletedHolder holder, int position) {
            DownloadItem item = videos.get(position);
            holder.name.setText(item.name);
            holder.size.setText(item.size);
            // Listeners are set on every bind, since a recycled holder may have shown another item
            // before.
            holder.itemView.setOnClickListener(v -> play(item));
            holder.rename.setOnClickListener(v -> rename(item));
            holder.delete.setOnClickListener(v -> delete(item));
            // The tag holds the path this row shows now, and it is set before the thumbnail task
            // is given this view.
            holder.thumbnail.setTag(item.path);
            Bitmap bitmap = thumbnailCache.getBitmap(item.path);
            // A cached bitmap shows at once; a null one clears any image left from a recycled row
            // until the task below has a result.
            holder.thumbnail.setImageBitmap(bitmap);
            if (bitmap == null) {
                thumbnailCache.new ThumbnailTask(holder.thumbnail, item.path).execute(item.path);
            }
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
