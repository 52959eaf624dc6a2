/*
 * Small replacement for the SimpleSideDrawer library (not served by any registry here), with the
 * members the app calls: the given layout is inflated as a hidden panel behind the activity's
 * content.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SimpleSideDrawer {
    private final Activity activity;

    public SimpleSideDrawer(Activity activity) {
        this.activity = activity;
    }

    public void setLeftBehindContentView(int layoutId) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View panel = activity.getLayoutInflater().inflate(layoutId, content, false);
        panel.setVisibility(View.GONE);
        content.addView(panel, 0);
    }
}
