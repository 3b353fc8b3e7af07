package com.game.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralberia.ads.DimensionUtils;
import com.ralberia.ads.Ids;
import com.ralberia.ads.Layouts;
import com.ralberia.ads.Styles;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(final Context context) {
        super(context, Styles.PrivacyThemeDialog);
        setContentView(Layouts.dialog_privacy);

        //按钮高度设置
        if (findViewById(Ids.btn_enter) != null) {
            ViewGroup.LayoutParams layoutParams = findViewById(Ids.btn_enter).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = dp2Px(PrivacyManager.getInstance().getDialogEnterBtnHeight(), getContext());
            }
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        //最大高度
        findViewById(Ids.dialogScrollView).post(new Runnable() {
            @Override
            public void run() {
                View dialogScrollView = findViewById(Ids.dialogScrollView);
                if (dialogScrollView != null) {
                    int height = dialogScrollView.getHeight();
                    int maxHeight = ScreenUtils.getScreenHeight(getContext()) / 2;
                    if (height > maxHeight) {
                        ViewGroup.LayoutParams layoutParams = dialogScrollView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.height = maxHeight;
                        dialogScrollView.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                Window dialogWindow = getWindow();
                dialogWindow.setGravity(PrivacyManager.getInstance().getDialogGravity());
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                int width = com.game.privacy.ScreenUtils.getScreenWidth(getContext());
                int height = com.game.privacy.ScreenUtils.getScreenHeight(getContext());
                if (width > height) {
                    width = height;
                }
                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public static int dp2Px(float dp, Context context) {
        return (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }
}
