/*
 * Pins a game's home-screen shortcut. addShortcutIfMissing looks for an already pinned shortcut
 * with the same id; if there is none, it loads the icon with Glide and calls requestPinShortcut.
 * On Android O and later the request also carries a broadcast to PinGameShortcutReceiver and
 * schedules a main-thread message that posts a failed ShortcutResult and a toast after 1500 ms.
 * trackShortcutEvent cancels that message, records an analytics event and posts a successful
 * result. Results reach other code only through EventBus, and every request shares the static
 * contextRef and handler.
 */
package com.talratra.guang.adsource.mediatomsource;

import org.greenrobot.eventbus.EventBus;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.daltatix.yhyyb.embedded_game.shortcut.PinGameShortcutReceiver;
import com.daltatix.yhyyb.embedded_game.shortcut.ShortcutsNullIconActivity;
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PinShortcutHelper {
    /**
     * Held weakly so a pending message doesn't keep an Activity alive. It is set per request and
     * cleared after the handler runs.
     */
    private static WeakReference<Context> contextRef;

    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (contextRef == null) {
                return;
            }
            Context context = contextRef.get();
            if (context != null) {
                Object o = msg.obj;
                // The failure result is posted and the toast shown only while the context from the
                // request is still alive.
                if(o instanceof ShortcutResult){
                    ShortcutResult shortcutResult = (ShortcutResult) o;
                    EventBus.getDefault().post(shortcutResult);
                }
                ToastUtils.showShort(StringDecoder.decode(""));
            }
            // Cleared in every case, so a later stray message does nothing.
            contextRef = null;
        }
    };

    public static WeakReference getContextRef() {
        return contextRef;
    }

    public static WeakReference setContextRef(WeakReference contextRef) {
        PinShortcutHelper.contextRef = contextRef;
        return contextRef;
    }

    // 当手机型号是vivo时，不设置activity_layout
    public static void requestPinShortcut(Context context, String gId, String name, Bitmap bitmap, String from) {
        // API 26 and above use the platform ShortcutManager with the timeout, while older versions
        // use ShortcutManagerCompat without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // If the launcher cannot pin shortcuts, the method returns without posting any result.
            if (shortcutManager.isRequestPinShortcutSupported()) {

                // The shortcut's launch intent goes through InnerLaunchDispatchActivity with a
                // ClickReport carrying the game id and name.
                Intent schemeIntent = InnerLaunchDispatchActivity.Companion.createIntent(
                        context,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        new ClickReport("", "", gId, name, "", "", "")
                );

                // The id comes from buildShortcutId, the same function addShortcutIfMissing uses
                // to spot an existing pin.
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, buildShortcutId(gId))
                        .setShortLabel(name);
                if(!RomUtils.isVivo()){
                    builder.setActivity(new ComponentName(context, ShortcutsNullIconActivity.class));
                }
                builder.setIcon(Icon.createWithBitmap(bitmap))
                        .setIntent(schemeIntent);
                ShortcutInfo shortcutInfo = builder.build();
                // 3.创建PendingIntent
                final Intent pinnedShortcutCallbackIntent = new Intent(context, PinGameShortcutReceiver.class);
                // The game id, name and source travel as extras so the receiver can tell which
                // shortcut was pinned.
                pinnedShortcutCallbackIntent.putExtra(StringDecoder.decode(""), gId);
                pinnedShortcutCallbackIntent.putExtra(StringDecoder.decode(""), name);
                pinnedShortcutCallbackIntent.putExtra(StringDecoder.decode(""), from);
                pinnedShortcutCallbackIntent.setAction(StringDecoder.decode(""));

                // A fixed request code with FLAG_UPDATE_CURRENT means each request reuses one
                // PendingIntent and overwrites its extras with the latest game.
                final int requestCode = 1000;
                // The analytics helper is called with the same arguments before and after
                // getBroadcast.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                final PendingIntent successCallback = PendingIntent.getBroadcast(context, requestCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, requestCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // 4.请求添加到桌面
                shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
                // Earlier pending messages are removed, so only the newest request can time out.
                // Its result starts as failed and is posted if nothing cancels it within 1500 ms.
                contextRef = new WeakReference<>(context);
                handler.removeCallbacksAndMessages(null);
                Message message = new Message();

                ShortcutResult shortcutResult = new ShortcutResult(false, gId, name, from);
                message.obj = shortcutResult;
                handler.sendMessageDelayed(message,1500);

            }
        } else {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

                Intent schemeIntent = InnerLaunchDispatchActivity.Companion.createIntent(
                        context,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        new ClickReport("", "", gId, name, "", "", "")
                );
                schemeIntent.putExtra(StringDecoder.decode(""), false);


                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, buildShortcutId(gId))
                        .setShortLabel(name)
                        .setActivity(new ComponentName(context, ShortcutsNullIconActivity.class))
                        .setIcon(IconCompat.createWithBitmap(bitmap))
                        .setIntent(schemeIntent)
                        .build();

                // 创建PendingIntent
                final Intent pinnedShortcutCallbackIntent = new Intent(context, PinGameShortcutReceiver.class);
                pinnedShortcutCallbackIntent.putExtra(StringDecoder.decode(""), gId);
                pinnedShortcutCallbackIntent.putExtra(StringDecoder.decode(""), name);
                pinnedShortcutCallbackIntent.putExtra(StringDecoder.decode(""), from);
                pinnedShortcutCallbackIntent.setAction(StringDecoder.decode(""));

                final int requestCode = 1000;
                PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                final PendingIntent successCallback = PendingIntent.getBroadcast(context, requestCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, requestCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // 请求添加到桌面
                try {
                    // Any exception is printed and swallowed, so this path posts no result.
                    ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, successCallback.getIntentSender());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void addShortcutIfMissing(Context context, String gId, String gName, String gIconUrl, String from) {
        // Only pinned shortcuts are searched, so a dynamic shortcut with the same id doesn't
        // count.
        List<ShortcutInfoCompat> pinnedShortcuts =
                ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED);

        boolean alreadyPinned = false;
        for (ShortcutInfoCompat shortcut : pinnedShortcuts) {
            if (shortcut.getId().equals(buildShortcutId(gId))) {
                ToastUtils.showShort(gName + StringDecoder.decode(""));
                alreadyPinned = true;
                break;
            }
        }
        if (alreadyPinned) {
            // An existing pin is reported as a success, the same as a newly confirmed one.
            postPinResult(gId, gName, from);
            return;
        }
        // requestPinShortcut runs only once Glide delivers the bitmap. No failure callback is
        // overridden, so a failed image load ends the call silently.
        Glide.with(context)
            .asBitmap()
            .load(gIconUrl)
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    requestPinShortcut(context, gId, gName, resource, from);
                }

                // There is nothing to release, since the bitmap is passed straight to the shortcut
                // icon.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });

    }

    public static void trackShortcutEvent(String gId, String gName, String from){
        // Cancels the pending 1500 ms failure message, so a request reported here isn't also
        // posted as failed.
        handler.removeCallbacksAndMessages(null);
        // The game id and name are each put under two keys, followed by the source.
        EventTracker.newEvent(StringDecoder.decode("")).
                put(StringDecoder.decode(""),gId).
                put(StringDecoder.decode(""),gName).
                put(StringDecoder.decode(""),gId).
                put(StringDecoder.decode(""),gName).
                put(StringDecoder.decode(""),from)
                .track();
        postPinResult(gId, gName, from);
    }

    /**
     * 统一生成快捷方式ID，确保id不传空
     */
    private static String buildShortcutId(String gId){
        // The app package name prefix scopes the id to this app and keeps it non-empty even when
        // gId is null or empty, since null concatenates as the text null and an empty string adds
        // nothing.
        return AppUtils.getAppPackageName() + StringDecoder.decode("")+gId;
    }

    private static void postPinResult(String gId, String gName, String from){
        ShortcutResult shortcutResult = new ShortcutResult(true,gId,gName,from);
        EventBus.getDefault().post(shortcutResult);
    }
}
