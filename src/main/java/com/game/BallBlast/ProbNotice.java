package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gamers.xpcxld.mi.StringFog;

public class ProbNotice {

    private final Activity context;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    private FrameLayout container;
    private String infoText;

    private ViewGroup decorView;

    public ProbNotice(Activity context) {
        this(context, "");
    }

    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    public void show() {
        show(null);
    }

    public void show(String text) {
        if (decorView == null) {   // 延迟初始化
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }

        if (text != null && !text.isEmpty()) {
            infoText = text;
            infoView.setText(infoText);
        }

        if (container.getParent() == null) {
            decorView.post(this::showContainer);
        }
    }

    private void showContainer() {
        if (container.getParent() == null) {
            decorView.addView(container);
        }
        container.bringToFront();
        iconView.bringToFront();
    }

    //region 隐藏
    public void hide() {
        if (container != null && container.getParent() != null) {
            if (scrollView.getVisibility() == View.VISIBLE)
                scrollView.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction(() -> scrollView.setVisibility(View.GONE))
                        .start();

            decorView.post(this::removeContainer);
        }
    }

    private void removeContainer() {
        decorView.removeView(container);
    }
    //endregion

    private void setupViews() {
        //根布局
        container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        
        //图标
        iconView = new ImageView(context);
        int resId = context.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                context.getPackageName());
        if (resId > 0) {
            iconView.setImageResource(resId);
        } else {
            iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        }

        int sizePx = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(sizePx, sizePx);
        iconParams.leftMargin = 0;
        iconParams.topMargin = (int) (getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        //信息区
        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        infoView = new TextView(context);
        infoView.setBackgroundColor(0xCCFFFFFF);
        infoView.setTextColor(Color.BLACK);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);
        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);

        // 点击事件
        iconView.setOnClickListener(this::onIconClicked);

        // 拖拽
        setupDragLogic(); // 拖拽逻辑单独处理

        container.setClipChildren(false);
        container.setClipToPadding(false);

    }

    private void onIconClicked(View v) {
        toggleInfoBox();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        // 设置拖动
        iconView.setOnTouchListener(new View.OnTouchListener() {
            public float downX, downY;
            public int origX, origY;
            public boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        origX = params.leftMargin;
                        origY = params.topMargin;
                        isDragging = false;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // info打开时不响应
                        if (scrollView.getVisibility() == View.VISIBLE)
                            return true;

                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5)
                            isDragging = true;  // 设置拖动标记
                        if (isDragging) {
                            int newLeft = origX + dx;
                            int newTop = origY + dy;
                            // 边界检查
                            newLeft = Math.max(0, Math.min(newLeft, getScreenWidth() - v.getWidth()));
                            newTop = Math.max(0, Math.min(newTop, getScreenHeight() - v.getHeight()));
                            params.leftMargin = newLeft;
                            params.topMargin = newTop;
                            v.setLayoutParams(params);
                        }

                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!isDragging) {   // 未拖动时按点击处理
                            iconView.performClick();
                        } else {   // 吸边，贴到较近的一侧
                            int centerX = params.leftMargin + v.getWidth() / 2;
                            if (centerX < getScreenWidth() / 2) {
                                params.leftMargin = 0;
                            } else {
                                params.leftMargin = getScreenWidth() - v.getWidth();
                            }
                            v.setLayoutParams(params);
                            iconView.bringToFront();
                        }

                        return true;
                }
                return false;
            }
        });
    }

    private void toggleInfoBox() {
        // 图标位置与尺寸
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();

        // 设置信息框位置 & 宽度
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        infoView.measure(0, 0);
        int measuredWidth = infoView.getMeasuredWidth();
        int maxWidth = (int) (getScreenWidth() * 0.7);
        infoParams.width = Math.min(measuredWidth, maxWidth);
        infoParams.topMargin = iconParams.topMargin;

        int iconCenterX = iconParams.leftMargin + iconView.getWidth() / 2;
        int screenCenterX = getScreenWidth() / 2;

        if (iconCenterX < screenCenterX) {
            infoParams.leftMargin = iconParams.leftMargin + iconView.getWidth(); // 右侧
        } else {
            infoParams.leftMargin = iconParams.leftMargin - infoParams.width; // 左侧
        }
        scrollView.setLayoutParams(infoParams); // 应用布局参数

        if (scrollView.getVisibility() == View.VISIBLE) {
            // 淡出
            scrollView.animate().alpha(0f).setDuration(200)
                    .withEndAction(this::hideScrollAfterToggle)
                    .start();
        } else {
            // 淡入，先设透明再显示
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    private void hideScrollAfterToggle() {
        scrollView.setVisibility(View.GONE);
    }

    //region 工具
    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    //endregion

    private int dp2px(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
