/*
 * Binds each settings control to a stored value and writes every change straight back with apply,
 * so there is no separate save step. Text zoom, user agent and no-picture live in the preference
 * file named by pref_file_name. The ad-block switch lives in a separate "settings" file and
 * defaults to on. The incognito switch, exit and back write nothing here; ActionClick sends their
 * action names to the host activity, which must implement BundleCallback.
 */
package com.velterix.allvideodownloader.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ads.ui.RateUsDialog;
import app.downloader.ui.BundleCallback;

import com.videosaver.allvideodownloader.downloaderapp.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Edits the browser preferences that WebSettingsConfigurer and the ad check read; Rate shows
 * RateUsDialog. Incognito, exit and back are handed to the activity as bundle actions.
 */
public class Fragment_Settings extends SupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_settings, container, false);
        final SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        // Ad blocking is kept in its own file, so any reader of adBlockON has to open "settings",
        // not the main preference file.
        final SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        final String zoomKey = getString(R.string.pref_key_text_zoom_size);
        final String agentKey = getString(R.string.pref_key_user_agent);
        final String noPictureKey = getString(R.string.pref_key_no_picture);
        final String adBlockKey = getString(R.string.adBlockON);

        EditText textZoom = view.findViewById(R.id.panel_settings_text_zoom);
        // The stored value is shown on each reopen, not the field's saved text.
        textZoom.setSaveEnabled(false);
        // Zoom is stored as a string, and "100" is shown when nothing is stored yet.
        textZoom.setText(preferences.getString(zoomKey, "100"));
        textZoom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field keeps the last stored percentage.
                if (s.length() > 0) {
                    // Each keystroke is stored, so typing 150 writes "1", then "15", then "150".
                    preferences.edit().putString(zoomKey, s.toString()).apply();
                }
            }
        });

        // Each radio button's tag is the stored user agent value.
        RadioGroup userAgent = view.findViewById(R.id.panel_settings_user_agent);
        // The stored value is lower-cased before it is matched against the tags, so a stored
        // "Android" still finds the "android" tag. When no tag matches, the Android button is
        // checked.
        RadioButton current = userAgent.findViewWithTag(preferences.getString(agentKey, "android").toLowerCase());
        userAgent.check(current != null ? current.getId() : R.id.panel_ua_android);
        // The listener is attached after check, so restoring the stored choice does not write it
        // back again.
        userAgent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked button's tag, so every button in this group needs a String
                // tag.
                preferences.edit().putString(agentKey, (String) group.findViewById(checkedId).getTag()).apply();
            }
        });

        CheckBox noPicture = view.findViewById(R.id.panel_settings_no_picture);
        // Checked state is set before each listener is attached, for the same reason as the user
        // agent group.
        noPicture.setChecked(preferences.getBoolean(noPictureKey, false));
        noPicture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(noPictureKey, isChecked).apply();
            }
        });

        CheckBox adBlock = view.findViewById(R.id.panel_settings_ad_block);
        // Ad blocking is on until the user turns it off.
        adBlock.setChecked(settings.getBoolean(adBlockKey, true));
        adBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.edit().putBoolean(adBlockKey, isChecked).apply();
            }
        });

        // The activity flips the stored incognito flag itself.
        CheckBox incognito = view.findViewById(R.id.panel_settings_incognito);
        // This only reads the flag. The click listener below sends switch_incognito_mode, and the
        // box's toggled state is not stored here.
        incognito.setChecked(preferences.getBoolean(getString(R.string.pref_key_incognito_mode), false));
        incognito.setOnClickListener(new ActionClick("switch_incognito_mode"));

        // Each tap builds and shows a new dialog against the host activity.
        view.findViewById(R.id.panel_settings_rate).setOnClickListener(v -> new RateUsDialog(getActivity()).show());
        view.findViewById(R.id.panel_settings_exit).setOnClickListener(new ActionClick("exit_app"));
        view.findViewById(R.id.panel_settings_back).setOnClickListener(new ActionClick("close_settings_fragment"));
        return view;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Reuses the back button's action. The null view is harmless because onClick never reads
        // its argument.
        new ActionClick("close_settings_fragment").onClick(null);
        return true;
    }

    /**
     * Sends its action to the activity when clicked.
     */
    public class ActionClick implements View.OnClickListener {
        /**
         * Sent under "action"; "from" is always settings_fragment.
         */
        public final String action;

        public ActionClick(String action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "settings_fragment");
            // The cast needs the host activity to implement BundleCallback; otherwise it throws
            // ClassCastException.
            bundle.putString("action", action);
            ((BundleCallback) getActivity()).onBundleReceived(bundle);
        }
    }
}
