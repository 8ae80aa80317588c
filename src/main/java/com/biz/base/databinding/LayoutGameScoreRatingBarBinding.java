/*
 * Binds an already inflated score layout, pairing a scaled rating bar with a text view. Callers
 * create it only through bind, which passes the root to the private constructor.
 */
package com.biz.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.biz.base.R;
import com.willy.ratingbar.ScaleRatingBar;

/** ViewBinding of layout/layout_game_score_rating_bar. */
public final class LayoutGameScoreRatingBarBinding implements ViewBinding {
    private final View rootView;
    public final ScaleRatingBar rbScore;
    public final TextView tvScore;

    /**
     * Both views are found once here, searching only beneath rootView.
     */
    private LayoutGameScoreRatingBarBinding(View rootView) {
        this.rootView = rootView;
        this.rbScore = rootView.findViewById(R.id.rbScore);
        this.tvScore = rootView.findViewById(R.id.tvScore);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutGameScoreRatingBarBinding bind(View rootView) {
        return new LayoutGameScoreRatingBarBinding(rootView);
    }
}
