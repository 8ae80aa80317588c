/*
 * Inflates or binds a red packet dialog layout exposing a close icon, a cash text view and a go
 * icon. The inflate overloads narrow to one three-argument method that inflates detached,
 * optionally attaches and calls bind, whose private constructor finds all three views once.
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

/** ViewBinding of layout/dialog_enhance_red_packet_daily_cash. */
public final class DialogEnhanceRedPacketDailyCashBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCash;

    @NonNull
    public final ImageView ivGo;

    private DialogEnhanceRedPacketDailyCashBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        // The cash text is only referenced here; nothing in this class sets or formats it.
        this.tvCash = rootView.findViewById(R.id.tvCash);
        this.ivGo = rootView.findViewById(R.id.ivGo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnhanceRedPacketDailyCashBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnhanceRedPacketDailyCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent implies attaching.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogEnhanceRedPacketDailyCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_enhance_red_packet_daily_cash, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnhanceRedPacketDailyCashBinding bind(@NonNull View rootView) {
        return new DialogEnhanceRedPacketDailyCashBinding(rootView);
    }
}
