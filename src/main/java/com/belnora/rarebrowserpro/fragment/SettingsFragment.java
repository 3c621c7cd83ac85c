/*
 * Preference screen built from the preference_setting XML. Each onCreate also shows a WearDialog
 * whose title and message come from StringCodec.decode. One preference, looked up by a decoded
 * key, gets a click listener that consumes the click.
 */
package com.belnora.rarebrowserpro.fragment;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.belnora.rarebrowserpro.R;

import belnora.wear.dialog.WearDialog;

import util.StringCodec;

public class SettingsFragment extends PreferenceFragmentCompat {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WearDialog dialog1 = new WearDialog(getActivity());
        dialog1.setTitle(StringCodec.decode("", ""));
        dialog1.setMessage(StringCodec.decode("", ""));
        dialog1.show();

    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

        // Load the preferences defined in the XML file
        setPreferencesFromResource(R.xml.preference_setting, s);

        // The key comes from StringCodec.decode, and findPreference gives null when no preference
        // has that key.
        Preference targetPreference = findPreference(StringCodec.decode("", ""));
        targetPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Returning true marks the click as handled, so the preference's default click
                // handling does not run.
                return true;
            }
        });

    }
}
