package com.ralberia.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.wc.ads.ActionRequest;
import com.wc.ads.ClickOpenListener;
import com.wc.ads.ClickRequest;
import com.wc.ads.DefaultOpenListener;
import com.wc.ads.Dispatcher;
import com.wc.ads.Navigator;
import com.wc.ads.ViewOpenListener;
import com.wc.ads.ViewRequest;

public class ActionTask implements Runnable {
    public final int type;
    public final Object target;


    public ActionTask(ActionRequest request) {
        this.type = 3;
        this.target = request;
    }

    public ActionTask(ClickRequest request) {
        this.type = 0;
        this.target = request;
    }

    public ActionTask(ViewRequest request) {
        this.type = 2;
        this.target = request;
    }

    public ActionTask(CancelSignal signal) {
        this.type = 1;
        this.target = signal;
    }
    public ActionTask(LoopThread thread) {
        this.type = 4;
        this.target = thread;
    }

    private void launchAction() {
        ActionRequest request = (ActionRequest) target;
        try {
            if (!TextUtils.isEmpty(request.eventKey) && !TextUtils.isEmpty(request.eventValue)) {
                EventReporter.report(request.getContext(), request.eventKey, request.eventValue, request.extraData);

            } else if (!TextUtils.isEmpty(request.url)) {
                if (request.openInBrowser) {
                    Intent browserIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(request.url));
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                    request.getContext().startActivity(browserIntent);

                } else {
                    Navigator.openUrl(request.getContext(), request.url);
                }

            } else if (!TextUtils.isEmpty(request.target)) {
                Dispatcher.open(request.getContext(), request.target, request.payload, request.options, new DefaultOpenListener());

            } else {
                String deepLink = request.deepLink;
                if (TextUtils.isEmpty(deepLink) && !TextUtils.isEmpty(request.payload)) {
                    deepLink = StringDecoder.decode(new byte[]{}, new byte[]{}) + request.payload;
                }
                if (!TextUtils.isEmpty(deepLink)) {
                    Uri uri = Uri.parse(deepLink);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                    if (!TextUtils.isEmpty(request.packageName)) {
                        intent.setPackage(request.packageName);
                    }
                    request.getContext().startActivity(intent);
                }
            }
            ActionListener listener = request.callback;
            if (listener != null) listener.onSuccess();
        } catch(Throwable t) {
            ActionListener listener = request.callback;
            if (listener != null) listener.onError(t.getMessage());
        }
    }
    @Override
    public void run() {
        switch(type) {
            case 0:
                ClickRequest clickReq = (ClickRequest)target;

                try {
                    if(!TextUtils.isEmpty(clickReq.eventKey) && !TextUtils.isEmpty(clickReq.eventValue)) {
                        EventReporter.report(clickReq.getContext(), clickReq.eventKey, clickReq.eventValue, "");

                    } else if(!TextUtils.isEmpty(clickReq.url)) {
                        if(clickReq.openInBrowser) {
                            Intent browserIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(clickReq.url));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                            clickReq.getContext().startActivity(browserIntent);

                        } else {
                            Navigator.openUrl(clickReq.getContext(), clickReq.url);
                        }
                        
                    } else if(!TextUtils.isEmpty(clickReq.target)) {
                        Dispatcher.open(clickReq.getContext(), clickReq.target, clickReq.payload, clickReq.extraData, new ClickOpenListener());

                    } else {
                        String link = clickReq.deepLink;
                        if(TextUtils.isEmpty(link) && !TextUtils.isEmpty(clickReq.payload)) {
                            link = StringDecoder.decode(new byte[]{}, new byte[]{}) + clickReq.payload;
                        }
                        if(!TextUtils.isEmpty(link)) {
                            Uri uri = Uri.parse(link);
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                            if(!TextUtils.isEmpty(clickReq.packageName)) intent.setPackage(clickReq.packageName);
                            clickReq.getContext().startActivity(intent);
                        }
                    }

                    ActionListener listener = clickReq.callback;
                    if(listener!=null) listener.onSuccess();
                } catch (Throwable t) {
                    ActionListener listener = clickReq.callback;
                    if(listener!=null) listener.onError(t.getMessage());
                }
                break;

            case 1:
                CancelSignal cancelSignal = (CancelSignal) target;
                cancelSignal.cancelled = true;
                break;

            case 2:
                ViewRequest viewReq = (ViewRequest) target;
                try {
                    if(!TextUtils.isEmpty(viewReq.eventKey) && !TextUtils.isEmpty(viewReq.eventValue)) {
                        EventReporter.report(viewReq.getContext(), viewReq.eventKey, viewReq.eventValue, viewReq.extra);

                    } else if(!TextUtils.isEmpty(viewReq.url)) {
                        if(!viewReq.openInBrowser) {
                            Navigator.openUrl(viewReq.getContext(), viewReq.url);

                        } else {
                            Intent browserIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(viewReq.url));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewReq.getContext().startActivity(browserIntent);
                        }
                    } else if(!TextUtils.isEmpty(viewReq.target)) {
                        Dispatcher.open(viewReq.getContext(), viewReq.target, viewReq.payload, viewReq.extraData, new ViewOpenListener());

                    } else {
                        String link = viewReq.deepLink;
                        if(TextUtils.isEmpty(link) && !TextUtils.isEmpty(viewReq.payload)) {
                            link = StringDecoder.decode(new byte[]{}, new byte[]{}) + viewReq.payload;
                        }
                        if(!TextUtils.isEmpty(link)) {
                            Uri uri = Uri.parse(link);
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                            if(!TextUtils.isEmpty(viewReq.packageName)) intent.setPackage(viewReq.packageName);
                            viewReq.getContext().startActivity(intent);
                        }
                    }

                    ActionListener listener = viewReq.callback;
                    if(listener!=null) listener.onSuccess();
                } catch (Throwable t) {
                    ActionListener listener = viewReq.callback;
                    if(listener!=null) listener.onError(t.getMessage());
                }
                break;

            case 3:
                launchAction();
                break;

            case 4:
                // 루퍼가 예외로 끝나도 다시 돌린다.
                for(;;) {
                    try {
                        Looper.loop();
                    } catch(Throwable t) {
                    }
                }

        }
    }
}
