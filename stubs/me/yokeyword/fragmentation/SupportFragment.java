// Stand-in for Fragmentation's SupportFragment: a Fragment that may consume back presses.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /** Returns true when this fragment consumed the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
