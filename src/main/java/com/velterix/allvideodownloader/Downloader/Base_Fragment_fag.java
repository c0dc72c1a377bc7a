/*
 * Gives fragments typed access to the hosting activity and application by casting; both getters
 * fail if called while detached.
 */
package com.velterix.allvideodownloader.Downloader;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.MyApp;

import me.yokeyword.fragmentation.SupportFragment;

public class Base_Fragment_fag extends SupportFragment {
    public Main_Activity_one getVDActivity() {
        return (Main_Activity_one) getActivity();
    }

    public MyApp getVDApp() {
        return (MyApp) getActivity().getApplication();
    }
}
