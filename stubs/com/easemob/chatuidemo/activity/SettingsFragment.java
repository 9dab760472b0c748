// Stand-in for the Easemob demo's chat settings fragment; the app only declares a field of this
// type (the settings themselves are on the app's own settings screens).
package com.easemob.chatuidemo.activity;

import android.support.v4.app.Fragment;

public class SettingsFragment extends Fragment {
}
