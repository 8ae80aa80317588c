/*
 * Handles the broadcast sent after a shortcut is pinned. It filters by action, then reads an id
 * and a name from the intent extras. When both are present, it logs them, shows a short toast
 * built from the name and reports a tracking event through PinShortcutHelper.
 */
package com.daltatix.yhyyb.embedded_game.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.PinShortcutHelper;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

import java.util.Objects;

public class PinGameShortcutReceiver extends BroadcastReceiver {
    /**
     * Compared with the intent's action in onReceive, where any other action is ignored.
     */
    public static final String pinShortcutAction = StringDecoder.decode("");

    public PinGameShortcutReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (context == null) return;
        if (intent == null) return;
        // Objects.equals accepts a null action, which simply fails the match.
        if (!Objects.equals(intent.getAction(), pinShortcutAction)) return;
        String id = intent.getStringExtra(StringDecoder.decode(""));
        String name = intent.getStringExtra(StringDecoder.decode(""));
        if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode("") + name);
            ToastUtils.showShort(name + StringDecoder.decode(""));
            // null2Length0 turns a missing third extra into an empty string, so the tracker never
            // gets null for it.
            PinShortcutHelper.trackShortcutEvent(id, name, StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode(""))));
        }
    }
}
