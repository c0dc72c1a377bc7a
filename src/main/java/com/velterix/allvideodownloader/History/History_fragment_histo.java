/*
 * Shows the stored visited pages as a two-line list and passes the user's choice back to the host
 * activity. onCreateView loads the rows before it attaches the adapter, so the adapter and the
 * rows field share one list object. A row tap, the panel's back button and the system back key all
 * go through close. close sends a bundle to the activity, which must implement BundleCallback.
 */
package com.velterix.allvideodownloader.History;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.downloader.ui.BundleCallback;
import app.history.HistoryDatabase;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Lists the visited pages, newest first. Picking one closes the panel and opens its link.
 */
public class History_fragment_histo extends SupportFragment {
    public Main_Activity_one activity;
    /**
     * Each map holds a "title" key and a "link" key. SimpleAdapter reads this same list object, so
     * loadHistory clears and refills it in place.
     */
    public List<Map<String, String>> rows = new ArrayList<>();

    public History_fragment_histo() {
    }

    public History_fragment_histo(Main_Activity_one activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_history, container, false);
        // Runs before the adapter is attached, so the first layout already shows every row.
        // loadHistory does not notify any adapter itself.
        loadHistory();
        ListView list = view.findViewById(R.id.panel_history_list);
        list.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "link"}, new int[]{android.R.id.text1, android.R.id.text2}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes rows directly, because the adapter shows the rows in the
                // order they were read.
                close(rows.get(position).get("link"));
            }
        });
        view.findViewById(R.id.panel_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(null);
            }
        });
        return view;
    }

    public void loadHistory() {
        rows.clear();
        HistoryDatabase historyDatabase = new HistoryDatabase(getActivity());
        // Orders by the time column, newest first. An empty table gives an empty list.
        Cursor cursor = historyDatabase.db.query("visited_pages", new String[]{"title", "link"},
                null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            row.put("title", cursor.getString(0));
            row.put("link", cursor.getString(1));
            rows.add(row);
        }
        // The cursor is closed before its database, after every row has been copied into plain
        // maps.
        cursor.close();
        historyDatabase.close();
    }

    @Override
    public boolean onBackPressedSupport() {
        close(null);
        // Returning true consumes the back event, so the activity's own back handling does not
        // also run.
        return true;
    }

    /**
     * Asks the activity to remove this panel; a non-null url is loaded in the current tab.
     */
    public void close(String url) {
        Bundle bundle = new Bundle();
        // The activity dispatches on "from" and "action". Without a url it only closes the panel,
        // and the activity, not this fragment, removes it.
        bundle.putString("from", "history_fragment");
        bundle.putString("action", "close_bookmark");
        if (url != null) {
            bundle.putString("url", url);
        }
        ((BundleCallback) getActivity()).onBundleReceived(bundle);
    }
}
