// Stand-in for SimpleRatingBar (com.willy.ratingbar, not served): a row of five stars, as many of them
// drawn with the filled drawable as the rating says.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScaleRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private float rating;
    private int filledDrawableRes;

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) addView(new ImageView(context));
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        refresh();
    }

    public void setFilledDrawableRes(int res) {
        filledDrawableRes = res;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < STARS; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < Math.round(rating) && filledDrawableRes != 0) star.setImageResource(filledDrawableRes);
            else star.setImageDrawable(null);
        }
    }
}
