/*
 * Exposes a layout with three repeated slots, each made of an ImageView logo, a TextView name and
 * a TextView red-packet text. One inflate overload takes no parent and forwards null and false.
 * The other takes a parent and an attach flag, inflates, optionally attaches and calls bind. bind
 * passes the root to the private constructor, where all nine children are looked up by id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_notify_game_entry_1. */
public final class LayoutNotifyGameEntry1Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameLogo1;

    @NonNull
    public final TextView tvGameName1;

    @NonNull
    public final TextView tvGameRedPacket;

    @NonNull
    public final ImageView ivGameLogo2;

    @NonNull
    public final TextView tvGameName2;

    @NonNull
    public final TextView tvGameRedPacket2;

    @NonNull
    public final ImageView ivGameLogo3;

    @NonNull
    public final TextView tvGameName3;

    @NonNull
    public final TextView tvGameRedPacket3;

    private LayoutNotifyGameEntry1Binding(@NonNull View rootView) {
        this.rootView = rootView;
        // The first slot's red-packet text uses the id tvGameRedPacket with no digit, while slots
        // two and three use tvGameRedPacket2 and tvGameRedPacket3. The rest of slot one carries
        // the suffix 1.
        this.ivGameLogo1 = rootView.findViewById(R.id.ivGameLogo1);
        this.tvGameName1 = rootView.findViewById(R.id.tvGameName1);
        this.tvGameRedPacket = rootView.findViewById(R.id.tvGameRedPacket);
        this.ivGameLogo2 = rootView.findViewById(R.id.ivGameLogo2);
        this.tvGameName2 = rootView.findViewById(R.id.tvGameName2);
        this.tvGameRedPacket2 = rootView.findViewById(R.id.tvGameRedPacket2);
        this.ivGameLogo3 = rootView.findViewById(R.id.ivGameLogo3);
        this.tvGameName3 = rootView.findViewById(R.id.tvGameName3);
        this.tvGameRedPacket3 = rootView.findViewById(R.id.tvGameRedPacket3);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNotifyGameEntry1Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the returned root carries no layout params from any container, and
        // false keeps it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotifyGameEntry1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_notify_game_entry_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotifyGameEntry1Binding bind(@NonNull View rootView) {
        return new LayoutNotifyGameEntry1Binding(rootView);
    }
}
