/*
 * Binds the third props-item layout, whose root is a LinearLayout holding an image and three text
 * views. Unlike a lookup-only constructor, bind finds every child first and fails as soon as one
 * is absent, and only then builds the instance from the found views. The inflate overloads inflate
 * the layout and pass it to that same bind. As a result, every instance holds four non-null
 * children and a root cast to LinearLayout.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/** ViewBinding of layout/wan_game_business_layout_props_item_3. */
public final class WanGameBusinessLayoutPropsItem3Binding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot can return the concrete type. bind casts the root, which
     * must therefore be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivProps;

    @NonNull
    public final TextView tvPropsName;

    @NonNull
    public final TextView tvPropsNum;

    @NonNull
    public final TextView tvPropsTag;

    /**
     * Receives views already found and checked by bind, and only stores them.
     */
    private WanGameBusinessLayoutPropsItem3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivProps, @NonNull TextView tvPropsName, @NonNull TextView tvPropsNum, @NonNull TextView tvPropsTag) {
        this.rootView = rootView;
        this.ivProps = ivProps;
        this.tvPropsName = tvPropsName;
        this.tvPropsNum = tvPropsNum;
        this.tvPropsTag = tvPropsTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutPropsItem3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutPropsItem3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params, but the root is attached only through the explicit
        // addView when requested, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_layout_props_item_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutPropsItem3Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // A break from this labeled block skips the construction and lands on the exception code,
        // so the first missing id in the order checked is the one reported.
        missingId: {
            id = R.id.ivProps;
            ImageView ivProps = (ImageView) rootView.findViewById(id);
            if (ivProps == null) {
                break missingId;
            }

            id = R.id.tvPropsName;
            TextView tvPropsName = (TextView) rootView.findViewById(id);
            if (tvPropsName == null) {
                break missingId;
            }

            id = R.id.tvPropsNum;
            TextView tvPropsNum = (TextView) rootView.findViewById(id);
            if (tvPropsNum == null) {
                break missingId;
            }

            id = R.id.tvPropsTag;
            TextView tvPropsTag = (TextView) rootView.findViewById(id);
            if (tvPropsTag == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new WanGameBusinessLayoutPropsItem3Binding((LinearLayout) rootView, ivProps, tvPropsName, tvPropsNum, tvPropsTag);
        }
        // getResourceName turns the numeric id into its package:type/entry name. For example, if
        // ivProps and tvPropsName are found but tvPropsNum is not, id still holds R.id.tvPropsNum
        // and that view's entry name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message ends with the resolved resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
