/*
 * Shows the browser's open tabs as a horizontal, scaling carousel and turns each user action into
 * a Bundle sent to the host through BundleCallback, tagged from "tab_manage_fragment" with an
 * action string. The host must be Main_Activity_one, because the fragment reads its
 * browserFragments list and currentTabIndex directly. It mirrors that list into the static
 * mTabList, which the adapter displays. For a removal it edits both lists at the same index,
 * deletes the saved Tab_Model row and stores the new current index in shared preferences. The host
 * does the adding, clearing, switching and closing, and refreshTabData rebuilds the mirror
 * whenever the fragment is shown again.
 */
package com.velterix.allvideodownloader.tab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.downloader.ui.BundleCallback;
import app.tabs.TabAdapter;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.Model.Tab_Model;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.videosaver.allvideodownloader.downloaderapp.R;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.litepal.LitePal;

public class Fragment_Tab_all extends SupportFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    public Context mCtx;
    /**
     * Static and replaced on every onViewCreated; a message with what == 1 clears all tabs through
     * the callback installed there.
     */
    public static Handler handler;
    /**
     * Static mirror of the host's browserFragments, with one Tab_Model per fragment in the same
     * order; the adapter holds this same list, so a position it reports indexes both lists.
     */
    public static List<Tab_Model> mTabList = new ArrayList<>();
    public DiscreteScrollView tabRecyclerView;
    public ImageView imgTabAdd, imgTabTrash, imgTabBack;
    public TabAdapter tabAdapter;

    public BundleCallback mListener;
    /**
     * Upper bound on open browser tabs, checked before asking the host to add one; the toast text
     * repeats the same 10.
     */
    public int TAB_LIMIT = 10;



    public Fragment_Tab_all() {
    }


    /**
     * Stores both strings as fragment arguments so onCreate can read them back, including after
     * the system re-creates the fragment.
     */
    public static Fragment_Tab_all newInstance(String param1, String param2) {
        Fragment_Tab_all fragment = new Fragment_Tab_all();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_manage, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




        imgTabBack = view.findViewById(R.id.tabs_back);
        imgTabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTabManageFragment();

            }
        });
        imgTabAdd = view.findViewById(R.id.tabs_add);
        imgTabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main_Activity_one activity = (Main_Activity_one) mCtx;
                // With 10 or more host fragments already open, the add request is dropped and only
                // a toast is shown.
                if(activity.browserFragments.size() >= TAB_LIMIT){
                    Toast.makeText(activity, "tabs limit 10", Toast.LENGTH_SHORT).show();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "add_browser_fragment");
                // The host performs the add; the success toast below is shown as soon as the
                // request is sent, whatever the host does with it.
                mListener.onBundleReceived(bundle);
                Toast.makeText(getContext(), "Tab Add Successfully",
                        Toast.LENGTH_SHORT).show();
            }
        });
        imgTabTrash = view.findViewById(R.id.tabs_trash);
        imgTabTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "clear_browser_fragment");
                mListener.onBundleReceived(bundle);
                Toast.makeText(getContext(), "All Tab Delete Successfully",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // A message with what == 1 acts as a remote delete-all: what is reset to 0, and if any
        // tabs are mirrored the trash button is clicked programmatically, which sends the clear
        // request, and then the mirror is emptied. Returning false lets the Handler's own
        // handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    Log.e("vvvv.....", "..........mTabList.size().............." + mTabList.size());
                    if (mTabList.size() > 0) {
                        imgTabTrash.performClick();
                        mTabList.clear();
                    }
                }
                return false;
            }
        });

        // Fills mTabList before the adapter exists, so refreshTabData skips its notify here; the
        // adapter created below starts with the filled list.
        refreshTabData();


        tabRecyclerView = (DiscreteScrollView) view.findViewById(R.id.tab_list);
        //-----initialize the slider
        tabRecyclerView = (DiscreteScrollView) view.findViewById(R.id.tab_list);
        //-----choose the orientation
        tabRecyclerView.setOrientation(DSVOrientation.HORIZONTAL);
        //-----create an adapter
        tabAdapter = new TabAdapter(mTabList);
        // scale items between 0.8 and 1.0
        ScaleTransformer transformer = new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .setMaxScale(1.0f)
                .build();
        // Neighbouring cards shrink toward 0.8 of full size while the centred card stays at 1.0.
        tabRecyclerView.setItemTransformer(transformer);

        // Highlights the host's current tab; mCtx stays null until onAttach has run.
        if (mCtx != null) {
            tabAdapter.selectedPosition = ((Main_Activity_one) mCtx).currentTabIndex;
        }
        tabAdapter.clickListener = new TabClickHandler() {
            @Override
            public void onTabClick(View view, TabAdapter.TabAction action, int position) {
                // REMOVE deletes the tab at position; any other action asks the host to show that
                // tab.
                if (action == TabAdapter.TabAction.REMOVE) {
                    Main_Activity_one activity = (Main_Activity_one) mCtx;
                    int currentTabIndex = activity.currentTabIndex;
                    // With two or more tabs the removal is done here; removing the only tab
                    // instead sends the clear request to the host.
                    if (activity.browserFragments.size() > 1) {
                        Fragment_Browser_brow removedFragment = activity.browserFragments.get(position);
                        // Only a tab with a positive id has a saved Tab_Model row to delete.
                        if (removedFragment.getTabId() > 0) {
                            LitePal.delete(Tab_Model.class, removedFragment.getTabId());
                        }
                        // Both lists lose the same index, so they stay aligned for later
                        // positions.
                        activity.browserFragments.remove(position);
                        mTabList.remove(position);
                        // Removing the current tab selects the new last tab: with 5 tabs and
                        // current 2, removing 2 leaves 4, so the index becomes 4 here and 3 after
                        // the decrement below. Removing an earlier tab shifts the index down: with
                        // current 3, removing 1 gives 2.
                        if (position == currentTabIndex) {
                            currentTabIndex = mTabList.size();
                        } else if (position > currentTabIndex) {
                            // A tab after the current one leaves the current index as it is.
                            activity.currentTabIndex = currentTabIndex;
                            // The unchanged index is still written to preferences and the adapter
                            // refreshed, and the return skips the decrement below.
                            SharedPreferences sharedPreferences = activity.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt(getString(R.string.pref_key_current_tab), currentTabIndex);
                            editor.apply();

                            tabAdapter.selectedPosition = activity.currentTabIndex;
                            int itemCount = tabAdapter.getItemCount();
                            tabAdapter.notifyItemRangeChanged(position, itemCount);
                            tabAdapter.notifyDataSetChanged();
                            return;
                        }

                        // This decrement serves two cases traced above: the current tab was
                        // removed, or a tab before it was.
                        currentTabIndex -= 1;
                        activity.currentTabIndex = currentTabIndex;

                        // Persists the new index under pref_key_current_tab; apply writes it
                        // asynchronously.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt(getString(R.string.pref_key_current_tab), currentTabIndex);
                        editor.apply();

                        tabAdapter.selectedPosition = activity.currentTabIndex;
                        int itemCount = tabAdapter.getItemCount();
                        // Rows from position onward have shifted; the full notify after it also
                        // redraws the row that gains the selection.
                        tabAdapter.notifyItemRangeChanged(position, itemCount);
                        tabAdapter.notifyDataSetChanged();
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("from", "tab_manage_fragment");
                        bundle.putString("action", "clear_browser_fragment");
                        mListener.onBundleReceived(bundle);
                    }
                } else {
                    // Asks the host to switch to the tab at position.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "tab_manage_fragment");
                    bundle.putString("action", "change_show_browser_fragment");
                    bundle.putInt("tab_position", position);
                    mListener.onBundleReceived(bundle);
                }
            }
        };
        tabRecyclerView.setAdapter(tabAdapter);

    }

    /**
     * The host must implement BundleCallback, or attachment fails with a RuntimeException; the
     * other methods also cast mCtx to Main_Activity_one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BundleCallback) {
            mListener = (BundleCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        this.mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the callback; the button and tab handlers call mListener, so they expect to run
        // only while the fragment is attached.
        mListener = null;
    }


    /**
     * Back is always consumed here and turned into a close request for the host.
     */
    @Override
    public boolean onBackPressedSupport() {
        closeTabManageFragment();
        return true;
    }

    public void closeTabManageFragment() {

        Bundle bundle = new Bundle();
        bundle.putString("from", "tab_manage_fragment");
        bundle.putString("action", "close_tab_manage_fragment");
        mListener.onBundleReceived(bundle);
    }

    /**
     * When the fragment is shown again, the selection and the mirror are re-read from the host,
     * because tabs may have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("visible", "no");
        } else {
            if (mCtx != null) {
                tabAdapter.selectedPosition = ((Main_Activity_one) mCtx).currentTabIndex;
            }
            refreshTabData();
        }
    }

    /**
     * Rebuilds mTabList from scratch: the list is cleared, then one Tab_Model with page title, URL
     * and thumbnail is added per host fragment in host order, which keeps adapter positions equal
     * to browserFragments indices. The adapter is notified only once it exists.
     */
    private void refreshTabData() {
        List<Fragment_Browser_brow> list = ((Main_Activity_one) mCtx).browserFragments;
        mTabList.clear();
        Log.i("visible", String.valueOf(list.size()));
        for (int i = 0; i < list.size(); i++) {
            Fragment_Browser_brow fragmentBrowser = list.get(i);
            Log.i("visible title", fragmentBrowser.getPageTitle() + " || " + fragmentBrowser.getUrl());
            mTabList.add(new Tab_Model(fragmentBrowser.getPageTitle(), fragmentBrowser.getUrl(), fragmentBrowser.getThumbnail()));
        }
        if (tabAdapter != null)
            tabAdapter.notifyDataSetChanged();
    }

    /**
     * When visibility hints drive the fragment, becoming visible re-syncs the mirror the same way
     * a show does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshTabData();
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * What TabAdapter and its row listeners deliver tab clicks to.
     */
    public interface TabClickHandler extends TabAdapter.TabClickListener {
        void onTabClick(View view, TabAdapter.TabAction action, int position);
    }
}
