package com.game.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.ralberia.ads.DimensionUtils;
import com.ralberia.ads.Layouts;
import com.ralberia.ads.Styles;

public class LoginDialog extends Dialog {

    public LoginDialog(final Context context) {
        super(context, Styles.PrivacyThemeDialog);
        setContentView(Layouts.dialog_login);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                Window dialogWindow = getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                int width = com.game.privacy.ScreenUtils.getScreenWidth(getContext());
                int height = com.game.privacy.ScreenUtils.getScreenHeight(getContext());
                if (width > height) {
                    width = height;
                }
                width = width / 7;
                width = width * 6;
                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public static int dp2Px(float dp, Context context) {
        return (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }
}
