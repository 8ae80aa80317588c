/*
 * Shows a web dialog for a cash-back red packet and reports the cash-back to the game session when
 * the dialog closes. showFragment builds the page URL from a fixed page address and the current
 * channel, then stores it with the cash-back flag and amount in the fragment arguments. onDismiss
 * reads the flag and amount back from those same arguments, so the keys written in showFragment
 * and read in onDismiss have to stay in step. onStart stretches the dialog window over the whole
 * screen with a transparent background.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltatix.yhyyb.utils.WanUtil;
import com.talratra.guang.adsource.mediatomsource.ChannelProvider;
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants;
import com.talratra.guang.support.cpl.web.WebDialogFragment;

import unnamed.GameSessionManager;
import unnamed.StringCipher;

public class GameCashBackRedPacketFragment extends WebDialogFragment {

    /**
     * 返现红包弹框
     *
     * @param isCashBack 是否返现
     */
    public static void showFragment(Context context, boolean isCashBack, String cashBackNum) {
        // Only a FragmentActivity has the support FragmentManager needed to show the dialog, so
        // any other Context, such as an application context, makes the call return without showing
        // anything.
        if (!(context instanceof FragmentActivity)) return;

        FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

        String url = WanUtil.buildUrl(MediaToMSourceConstants.RED_PACKET_PAGE_URL, ChannelProvider.getChannel());
        GameCashBackRedPacketFragment fragment = new GameCashBackRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringCipher.decode(""), url);
        bundle.putInt(StringCipher.decode(""), 0);
        bundle.putInt(StringCipher.decode(""), 0);
        bundle.putBoolean(StringCipher.decode(""), false);
        // onDismiss reads the last two arguments back; if their keys stop matching, it falls back
        // to false and skips the cash-back notification.
        bundle.putBoolean(StringCipher.decode(""), isCashBack);
        bundle.putString(StringCipher.decode(""), cashBackNum);
        fragment.setArguments(bundle);
        // The simple class name is used as the fragment tag.
        fragment.show(supportFragmentManager, GameCashBackRedPacketFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Bundle arguments = getArguments();
        // With no arguments there is no flag to check, so nothing is reported.
        if (arguments == null) return;
        boolean isCashBack = arguments.getBoolean(StringCipher.decode(""), false);
        if (!isCashBack) return;
        // A missing amount reaches notifyCashBack as the default, not as null.
        String packetNum = arguments.getString(StringCipher.decode(""), "");
        GameSessionManager.getInstance().notifyCashBack(packetNum);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists by onStart, so the layout is set here. Full-screen size with a
            // transparent background means only the content drawn by the dialog itself is visible,
            // centred over the screen below.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
