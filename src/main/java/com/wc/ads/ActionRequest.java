package com.wc.ads;

import android.content.Context;

import com.ralberia.ads.ActionListener;

// What an ActionTask is to do: report an event, open a url, open another app, or follow a deep link.
public class ActionRequest {
    private final Context context;
    public String eventKey;
    public String eventValue;
    public String extraData;
    public String url;
    public boolean openInBrowser;
    public String target;
    public String payload;
    public String options;
    public String deepLink;
    public String packageName;
    public ActionListener callback;

    public ActionRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
