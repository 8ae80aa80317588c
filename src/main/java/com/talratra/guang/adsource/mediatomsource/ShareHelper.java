/*
 * Shares web links, images or plain text to QQ, WeChat and WeChat Moments through the Umeng social
 * SDK, using one process-wide instance. Each public entry method passes either a thumbnail URL or
 * a drawable resource id to a per-platform dispatcher, which picks the kind of share from the
 * fields that are non-empty. Every path builds a ShareAction on the current activity and hands it
 * to share2, which attaches a logging callback and starts the share. preInit and init set up the
 * SDK and the platform keys before any share is made.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    private ShareHelper() {
    }

    /**
     * The instance comes from the nested holder class, so it is built only when the holder is
     * first loaded, and JVM class initialization makes that creation thread-safe.
     */
    public static ShareHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The activity is looked up again on every share rather than cached, so each share uses
     * whatever activity is current at that moment.
     */
    private Activity getActivity() {
        return AppContext.getCurrentActivity();
    }

    ////////////////////////////////////share
    private void dispatchQq(String title, String des, String url, String imageUrl, int resId) {
        SHARE_MEDIA media = SHARE_MEDIA.QQ;
        // A URL takes priority over an image, and an image over text. For example, an empty url
        // with imageUrl set gives an image share, and the title and resId are ignored.
        if (!TextUtils.isEmpty(url)) {
            shareWeb(media, title, des, url, imageUrl, resId);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            shareImage(media, imageUrl);
        } else {
            shareText(media, des);
        }
    }

    private void dispatchWeixin(String title, String des, String url, String imageUrl, int resId) {
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        if (!TextUtils.isEmpty(url)) {
            shareWeb(media, title, des, url, imageUrl, resId);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            shareImage(media, imageUrl);
        } else {
            shareText(media, des);
        }
    }

    private void dispatchWeixinCircle(String title, String des, String url, String imageUrl, int resId) {
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
        if (!TextUtils.isEmpty(url)) {
            shareWeb(media, title, des, url, imageUrl, resId);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            shareImage(media, imageUrl);
        } else {
            shareText(media, des);
        }
    }

    /**
     * 增加回调
     */
    private void share2(ShareAction action) {

        // The listener only logs the start, result, error and cancel events; no outcome is passed
        // back to the caller. share() is called only after the callback is attached.
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.e(StringDecoder.decode(""), StringDecoder.decode("") + throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + share_media);
            }
        }).share();
    }

    private void shareImage(SHARE_MEDIA media, String imageUrl) {
        Activity activity = getActivity();
        UMImage image = new UMImage(activity, imageUrl);
        // The same image URL serves as both the shared picture and its thumbnail.
        image.setThumb(new UMImage(activity, imageUrl));
        share2(new ShareAction(activity).withMedia(image).setPlatform(media));
    }

    private void shareText(SHARE_MEDIA media, String des) {
        Activity activity = getActivity();
        // Only the description is sent; the title is dropped for text shares.
        share2(new ShareAction(activity).withText(des).setPlatform(media));
    }

    private void shareWeb(SHARE_MEDIA media, String title, String des, String url, String imageUrl, int resId) {
        Activity activity = getActivity();
        UMWeb web = new UMWeb(url);
        // The title is set only when it is non-empty, but the description is always set.
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        web.setDescription(des);
        // Only WeChat targets get a thumbnail, so a QQ web share ignores imageUrl and resId. A
        // non-empty imageUrl wins over resId.
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // 分享小图标需要这个
            if (!TextUtils.isEmpty(imageUrl)) {
                web.setThumb(new UMImage(activity, imageUrl));
            } else if (resId > 0) {
                // A resId of 0 or less means no resource. The thumb entry methods pass 0 on
                // purpose, so this fallback never applies to them.
                web.setThumb(new UMImage(activity, resId));
            }
        }
        share2(new ShareAction(activity).withMedia(web).setPlatform(media));
    }

    public void init(Application app) {
        // Registers the app key and the channel and marks the device type as phone.
        UMConfigure.init(app, StringDecoder.decode(""),
                AppContext.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");

        // The file provider authority is formed by joining two decoded parts.
        PlatformConfig.setFileProvider(StringDecoder.decode("") + StringDecoder.decode(""));
        PlatformConfig.setWeixin(StringDecoder.decode(""),
                StringDecoder.decode(""));

        PlatformConfig.setQQZone(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void preInit(Application app) {
        // Uses the same channel as init, and turns SDK logging on only when the app is a debug
        // build.
        UMConfigure.preInit(app, StringDecoder.decode(""), AppContext.getChannel());
        UMConfigure.setLogEnabled(AppContext.isDebug());
    }

    ////////////////////////////////////entry
    public void shareQqWithResId(String title, String des, String url, int resId) {
        // Passing an empty thumbnail makes shareWeb fall back to resId. If url is also empty, the
        // dispatcher skips the image branch and shares des as text.
        dispatchQq(title, des, url, "", resId);
    }

    public void shareQqWithThumb(String title, String des, String url, String thumb) {
        // Passing 0 as the resource id disables the resource fallback, so only the thumbnail URL
        // can supply an image.
        dispatchQq(title, des, url, thumb, 0);
    }

    public void shareWeixinCircleWithResId(String title, String des, String url, int resId) {
        dispatchWeixinCircle(title, des, url, "", resId);
    }

    public void shareWeixinCircleWithThumb(String title, String des, String url, String thumb) {
        dispatchWeixinCircle(title, des, url, thumb, 0);
    }

    public void shareWeixinWithResId(String title, String des, String url, int resId) {
        dispatchWeixin(title, des, url, "", resId);
    }

    public void shareWeixinWithThumb(String title, String des, String url, String thumb) {
        dispatchWeixin(title, des, url, thumb, 0);
    }

    public static final class InstanceHolder {

        private static final ShareHelper instance = new ShareHelper();

        private InstanceHolder() {
        }

        public static ShareHelper getInstance() {
            return instance;
        }
    }
}
