package com.adsdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Finds the container that an ad view is attached to: the activity's content frame, else the fallback. */
public class ViewTargetResolver {
    private static final ViewTargetResolver instance = new ViewTargetResolver();

    public static ViewTargetResolver get() {
        return instance;
    }

    public ViewGroup resolve(Activity activity, int gravity, ViewGroup fallback) {
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : fallback;
    }
}
