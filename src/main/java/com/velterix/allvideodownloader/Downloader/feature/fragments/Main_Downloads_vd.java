/*
 * Shows the download queue, read from DownloadStore, with the running item's progress taken from
 * Download_Manager_fil's static fields, and hosts Fragment_DownloadsCompleted below it. While
 * started, a main-thread Handler re-runs refreshQueue every second, and the fragment registers
 * itself as the service's finished and link-not-found listener; onStop undoes both. A finished
 * download refreshes the queue and the completed list, and a failed one refreshes the queue and
 * shows a toast.
 */
package com.velterix.allvideodownloader.Downloader.feature.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.store.DownloadStore;
import app.downloader.ui.DownloadFinishedListener;
import app.downloader.ui.DownloadItem;
import app.downloader.ui.LinkNotFoundListener;
import app.downloader.ui.TrackingControl;

import com.velterix.allvideodownloader.Downloader.Base_Fragment_fag;
import com.velterix.allvideodownloader.Downloader.feature.Download_Manager_fil;
import com.velterix.allvideodownloader.Main_Activity_one;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads panel: the queue with the progress of the running download, above the completed
 * files. While started it polls the queue and the service's progress once a second.
 */
public class Main_Downloads_vd extends Base_Fragment_fag implements TrackingControl, DownloadFinishedListener, LinkNotFoundListener {
    /**
     * Only the one-argument constructor sets this; the no-argument one leaves it null.
     */
    public Main_Activity_one activity;
    /**
     * Replaced, not updated, by each refreshQueue with the list just loaded from DownloadStore.
     */
    public List<DownloadItem> queue = new ArrayList<>();
    public RecyclerView queueView;
    public Fragment_DownloadsCompleted completedFragment;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes, then schedules itself again 1000 ms later, until stopTracking removes it from the
     * handler.
     */
    public Runnable tracker = new Runnable() {
        @Override
        public void run() {
            refreshQueue();
            handler.postDelayed(this, 1000);
        }
    };

    public Main_Downloads_vd() {
    }

    public Main_Downloads_vd(Main_Activity_one activity) {
        this.activity = activity;
    }

    public static Main_Downloads_vd newInstance(Main_Activity_one activity) {
        return new Main_Downloads_vd(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dl_fragment_downloads, container, false);
        // The on-screen back button takes the same path as a system back press.
        view.findViewById(R.id.dl_back).setOnClickListener(v -> onBackPressedSupport());
        queueView = (RecyclerView) view.findViewById(R.id.dl_queue_list);
        queueView.setLayoutManager(new LinearLayoutManager(getActivity()));
        queueView.setAdapter(new QueueAdapter());
        // A new child fragment is made on each onCreateView, and replace swaps out any earlier one
        // in the container.
        completedFragment = new Fragment_DownloadsCompleted();
        getChildFragmentManager().beginTransaction().replace(R.id.dl_completed_container, completedFragment).commit();
        return view;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Instead of popping itself, the panel sends a bundle with from and action keys to the
        // activity through getVDActivity, and returns true to mark the back press as handled.
        Bundle bundle = new Bundle();
        bundle.putString("from", "download_fragment");
        bundle.putString("action", "close_download_fragment");
        getVDActivity().onBundleReceived(bundle);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are static, so only the panel started last receives the service's
        // callbacks.
        Download_Manager_fil.onDownloadFinishedListener = this;
        Download_Manager_fil.onLinkNotFoundListener = this;
        startTracking();
    }

    @Override
    public void onStop() {
        stopTracking();
        // Cleared only while still this panel, so a panel started since then keeps its
        // registration.
        if (Download_Manager_fil.onDownloadFinishedListener == this) {
            Download_Manager_fil.onDownloadFinishedListener = null;
        }
        if (Download_Manager_fil.onLinkNotFoundListener == this) {
            Download_Manager_fil.onLinkNotFoundListener = null;
        }
        super.onStop();
    }

    @Override
    public void startTracking() {
        // Removing before posting keeps a single polling chain even when startTracking is called
        // twice.
        handler.removeCallbacks(tracker);
        handler.post(tracker);
    }

    @Override
    public void stopTracking() {
        handler.removeCallbacks(tracker);
    }

    public void refreshQueue() {
        // Polling does nothing while the fragment is detached or before onCreateView has built the
        // list.
        if (getContext() == null || queueView == null) {
            return;
        }
        // The whole store is read again on each poll, so removals by the service show up within a
        // second.
        queue = DownloadStore.load(getContext()).downloads;
        queueView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDownloadFinished() {
        refreshQueue();
        // currentFile is cleared before this callback is posted, so the completed list now
        // includes the finished file.
        if (completedFragment != null && completedFragment.isAdded()) {
            completedFragment.refresh();
        }
    }

    @Override
    public void onLinkNotFound() {
        refreshQueue();
        // The callback is posted from the service and can arrive after the fragment is detached,
        // when getContext is null.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.dl_link_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueHolder> {

        public class QueueHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public TextView progress;
            public ProgressBar bar;

            public QueueHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.dl_queue_name);
                progress = (TextView) view.findViewById(R.id.dl_queue_progress);
                bar = (ProgressBar) view.findViewById(R.id.dl_queue_bar);
            }
        }

        @NonNull
        @Override
        public QueueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QueueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dl_item_queue, parent, false));
        }

        /**
         * The row of the running download shows bytes so far (of the total, when known); the
         * others wait.
         */
        @Override
        public void onBindViewHolder(@NonNull QueueHolder holder, int position) {
            DownloadItem item = queue.get(position);
            holder.name.setText(item.name);
            long done = Download_Manager_fil.downloadedBytes;
            long total = Download_Manager_fil.totalBytes;
            // Rows are matched to the running download by link, so any queued item whose path
            // equals currentLink shows its progress.
            if (item.path != null && item.path.equals(Download_Manager_fil.currentLink)) {
                // A total of -1, set before connecting and kept when no length is sent, makes the
                // bar indeterminate.
                holder.bar.setIndeterminate(total <= 0);
                // The percentage is computed in long before narrowing: 2,500,000 of 10,000,000
                // bytes gives 25.
                holder.bar.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                // The text reads "done / total", or only the bytes done when the total is unknown.
                holder.progress.setText(Formatter.formatFileSize(getContext(), done)
                        + (total > 0 ? " / " + Formatter.formatFileSize(getContext(), total) : ""));
            } else {
                holder.bar.setIndeterminate(false);
                holder.bar.setProgress(0);
                holder.progress.setText(R.string.dl_waiting);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list loaded by the last refreshQueue, which may differ from the store
            // until the next poll.
            return queue.size();
        }
    }
}
