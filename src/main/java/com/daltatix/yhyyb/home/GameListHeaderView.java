/*
 * Lists the names of the recently played games in one horizontal row, with an optional red dot in
 * front. Each setter stores its value and rebuilds the whole row, so the two setters can be called
 * in any order. With a null or empty list the row stays empty.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adsource.mediatomsource.AdInfoBean;
import com.talratra.guang.adsource.mediatomsource.AdListResult;

/**
 * 游戏列表头部：最近在玩的游戏，一行排开；有红包时前面一个红点
 */
public class GameListHeaderView extends LinearLayout {
    private AdListResult recentlyPlay;
    private boolean hasRedBag;

    public GameListHeaderView(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Returns this so calls can be chained; rendering happens immediately on every call.
     */
    public GameListHeaderView setRecentlyPlayBean(@Nullable AdListResult recentlyPlay) {
        this.recentlyPlay = recentlyPlay;
        render();
        return this;
    }

    public GameListHeaderView setRedBag(boolean hasRedBag) {
        this.hasRedBag = hasRedBag;
        render();
        return this;
    }

    /** 有最近在玩的游戏时才显示 */
    public boolean shouldShow() {
        return recentlyPlay != null && recentlyPlay.list != null && !recentlyPlay.list.isEmpty();
    }

    private void render() {
        // All children are dropped first, so repeated renders never stack views.
        removeAllViews();
        if (!shouldShow()) {
            return;
        }
        // 8dp in pixels serves both as the red dot's width and height and as each name's padding
        // on all sides.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        if (hasRedBag) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.RED);
            dot.setBackground(shape);
            addView(dot, new LayoutParams(padding, padding));
        }
        // One TextView per game, in list order; no click handling is attached.
        for (AdInfoBean game : recentlyPlay.list) {
            TextView name = new TextView(getContext());
            name.setText(game.name);
            name.setPadding(padding, padding, padding, padding);
            addView(name);
        }
    }
}
