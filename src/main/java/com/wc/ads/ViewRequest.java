package com.wc.ads;

import android.content.Context;

// An ActionRequest made when an ad is viewed; its event carries `extra`.
public class ViewRequest extends ActionRequest {
    public String extra;

    public ViewRequest(Context context) {
        super(context);
    }
}
