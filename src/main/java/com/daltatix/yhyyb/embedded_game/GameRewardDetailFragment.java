/*
 * Opens a full-screen web dialog for an embedded-game reward. showFragment builds the page URL
 * from a base chosen by download type plus option fragments, then packs that URL and the display
 * options into the fragment arguments. When the dialog closes, onDismiss reads the same options
 * back and passes them to GameSdkWrapper. For this to work, the argument keys written in
 * showFragment and read in onDismiss must match.
 */
package com.daltatix.yhyyb.embedded_game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.utils.WanUtil;
import com.daltatix.yhyyb.web.WzWebDialogFragment;
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper;
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

import java.net.URLEncoder;

/**
 * <p>Description : 激励内嵌web的Dialog。</p>
 */
public class GameRewardDetailFragment extends WzWebDialogFragment {

    public static void showFragment(Context context, int adPos, @NonNull String rewardName, @NonNull String recordId, boolean showFull, boolean showClose, boolean showAlbum, boolean clickBack,boolean isApkDownload,
            String action, String targetId, String itemId) {
        // A FragmentActivity is needed to reach the support fragment manager, so any other context
        // returns without showing anything.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // isApkDownload picks prefixD1 instead of prefixC1. Both bases take the ad position and
        // the common query parameters built from the context.
        StringBuilder urlBuilder = new StringBuilder(isApkDownload ? WanUtil.formatUrl(MediaToMSourceConstants.prefixD1, adPos, WanUtil.buildBaseParams(context)) : WanUtil.formatUrl(MediaToMSourceConstants.prefixC1, adPos, WanUtil.buildBaseParams(context)));

        String itemIdEncode;
        try {
            // Any exception while encoding falls back to the raw itemId, so the dialog still
            // opens.
            itemIdEncode = URLEncoder.encode(itemId, StringDecoder.decode(""));
        } catch (Exception e) {
            itemIdEncode = itemId;
            e.printStackTrace();
        }
        // At most one display fragment is appended: showFull wins over showAlbum, which wins over
        // clickBack. For example, showFull=false, showAlbum=false and clickBack=true appends only
        // the clickBack part, and all three false appends none.
        if (showFull) {
            urlBuilder.append(StringDecoder.decode(""));
        } else {
            if (showAlbum) {
                urlBuilder.append(StringDecoder.decode(""));
            } else {
                if (clickBack) {
                    urlBuilder.append(StringDecoder.decode(""));
                }
            }
        }
        urlBuilder.append(StringDecoder.decode(""));
        urlBuilder.append(itemIdEncode);

        // action and targetId are appended as given, without URL encoding, and only when they are
        // non-null and non-empty.
        if (!StringUtils.isEmpty(action)) {
            urlBuilder.append(StringDecoder.decode(""));
            urlBuilder.append(action);
        }

        if (!StringUtils.isEmpty(targetId)) {
            urlBuilder.append(StringDecoder.decode(""));
            urlBuilder.append(targetId);
        }

        GameRewardDetailFragment fragment = new GameRewardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), urlBuilder.toString());
        // This flag is set to true for every dialog opened through showFragment, unlike the four
        // caller-supplied options that follow.
        bundle.putBoolean(StringDecoder.decode(""), true);
        bundle.putBoolean(StringDecoder.decode(""), showFull);
        bundle.putBoolean(StringDecoder.decode(""), showClose);
        bundle.putBoolean(StringDecoder.decode(""), showAlbum);
        bundle.putBoolean(StringDecoder.decode(""), clickBack);
        bundle.putString(StringDecoder.decode(""), recordId);
        fragment.setArguments(bundle);
        fragment.show(manager, GameRewardDetailFragment.class.getSimpleName());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Defaults of false and an empty string cover arguments that were set without these keys.
        boolean showFull = bundle.getBoolean(StringDecoder.decode(""), false);
        boolean showClose = bundle.getBoolean(StringDecoder.decode(""), false);
        boolean showAlbum = bundle.getBoolean(StringDecoder.decode(""), false);
        boolean clickBack = bundle.getBoolean(StringDecoder.decode(""), false);
        String recordId = bundle.getString(StringDecoder.decode(""), "");
        GameSdkWrapper.getInstance().setOptions(showFull, showClose, showAlbum, clickBack, recordId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog is created, so the layout is set here rather
        // than earlier. The transparent background lets the web page draw its own edges.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
