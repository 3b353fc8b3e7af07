package com.wc.ads;

import android.content.Context;

// An ActionRequest made by a click on an ad.
public class ClickRequest extends ActionRequest {

    public ClickRequest(Context context) {
        super(context);
    }
}
