/*
 * Fills an ItemGameBinding list row from an AdInfoBean: a cover image or a looping video, the
 * name, tag views, column, amount, comment, person text and four avatar images. The four public
 * entry points differ only in the position passed, whether tags show, and, for bindClickable, a
 * click handler; all of them go through populate. Video starts only when adInfo.isPlaying is true
 * at bind time. Otherwise the VideoView is torn down on a posted runnable, so a reused row does
 * not keep an old player running.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jiujiuquwan.wzkj.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.daltatix.yhyyb.databinding.ItemGameBinding;
import com.daltatix.yhyyb.utils.WanUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GameItemBinder {
    /**
     * Populates the row with tags shown, then installs a click handler. The handler opens the
     * game, through GameSdkWrapper for embedded games or a WanUtil page otherwise, then sends a
     * tracking event and finally calls the caller's listener.
     */
    public static void bindClickable(
        int position,
        ItemGameBinding binding,
        AdInfoBean adInfo,
        @Nullable MediaController controller,
        @Nullable View.OnClickListener listener
    ) {
        Context context = binding.getRoot().getContext();
        populate(position, binding, adInfo, controller, true);
        binding.getRoot().setOnClickListener(listener);
        // This handler replaces the listener set on the line above; the caller's listener still
        // runs, from inside this handler, after the open and tracking steps.
        binding.getRoot().setOnClickListener(view -> {
            String pageParam = StringDecoder.decode("");
            String source = StringDecoder.decode("");
            String gameType;
            if (adInfo.isEmbedGame()) {
                EventTracker.trackSimple(StringDecoder.decode("") + adInfo.embedGameId
                        + StringDecoder.decode("") + adInfo.name);
                GameSdkWrapper.getInstance().openGame(adInfo.embedGameId, adInfo.name);
                gameType = StringDecoder.decode("");
            } else {
                WanUtil.openParamPage(context, adInfo.gameId + "", pageParam);
                // Only the non-embedded path sets the pending flag on InterstitialAdManager.
                InterstitialAdManager.getInstance().setPendingShow();
                // Chooses the game-type label by whether the entry has a video.
                gameType = StringDecoder.decode(adInfo.hasVideo() ? "" : "");
            }
            EventTracker.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), adInfo.gameCode)
                    .put(StringDecoder.decode(""), adInfo.name)
                    .put(StringDecoder.decode(""), gameType)
                    .put(StringDecoder.decode(""), source)
                    .track();
            // listener may be null; in that case only the built-in open and tracking steps run.
            if (listener != null) {
                listener.onClick(view);
            }

            // Reports the click to the Sensors analytics auto-tracker as the last step.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Hides all three tag views whatever flags the game has.
     */
    public static void bindNoTags(
        int position,
        ItemGameBinding binding,
        AdInfoBean adInfo,
        @Nullable MediaController controller
    ) {
        populate(position, binding, adInfo, controller, false);
    }

    /**
     * Passes -1 as the position; the position only appears in log lines, so nothing on screen
     * changes.
     */
    public static void bindNoPosition(
        ItemGameBinding binding,
        AdInfoBean adInfo,
        @Nullable MediaController controller
    ) {
        populate(-1, binding, adInfo, controller, true);
    }

    public static void bindWithPosition(
        int position,
        ItemGameBinding binding,
        AdInfoBean adInfo,
        @Nullable MediaController controller
    ) {
        populate(position, binding, adInfo, controller, true);
    }

    /**
     * position is used only in log output, and showTags decides whether the tag views can show.
     */
    private static void populate(
        int position,
        ItemGameBinding binding,
        AdInfoBean adInfo,
        @Nullable MediaController controller,
        boolean showTags
    ) {
        Context context = binding.getRoot().getContext();

        // Video/Image handling
        if (adInfo.hasVideo()) {
            binding.itemGameImg.setVisibility(View.VISIBLE);
            // The image stays visible over the video as a cover until the first frame renders.
            binding.itemGameVideo.setVisibility(View.VISIBLE);
            loadCoverImage(context, adInfo.videoCover, binding.itemGameImg);

            // The video path is set for every video row, whether it is playing or not.
            binding.itemGameVideo.setVideoPath(adInfo.videoUrl);
            if (adInfo.isPlaying) {
                String prefix = StringDecoder.decode("");
                String infix = StringDecoder.decode("");
                LogUtil.log(prefix, infix + adInfo.videoUrl + StringDecoder.decode("") + adInfo.isPlaying + StringDecoder.decode("") + position);
                // Runs once the player is prepared. voicePaused starts false, which updateVolume
                // treats as muted, and the info listener and the voice button share that flag.
                binding.itemGameVideo.setOnPreparedListener(mp -> {
                    String vp = StringDecoder.decode("");
                    String sp = StringDecoder.decode("");
                    LogUtil.log(vp, sp + adInfo.videoUrl + StringDecoder.decode("") + adInfo.isPlaying + StringDecoder.decode("") + position);
                    AtomicBoolean voicePaused = new AtomicBoolean(false);
                    mp.setLooping(true);
                    // isPlaying is read again here because the flag can change between binding and
                    // preparation.
                    if (adInfo.isPlaying) {
                        mp.start();

                        mp.setOnInfoListener((mp1, what, extra) -> {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {  // 视频已经渲染成功
                                // The cover is hidden only after a frame is on screen, so the row
                                // never shows an empty video area.
                                binding.itemGameImg.setVisibility(View.INVISIBLE);
                                binding.itemGameVideoVoice.setVisibility(View.VISIBLE);
                                binding.itemGameVideo.setBackgroundColor(Color.TRANSPARENT);
                                updateVolume(voicePaused, mp, binding.itemGameVideoVoice);
                            }
                            // Returning true marks every info event as handled.
                            return true;
                        });
                    }
                    // Clicks less than 800 ms apart are ignored. Each accepted click flips the
                    // flag: the first click raises the volume from 0 to 1 and swaps the icon, and
                    // the second click mutes it again.
                    ClickUtils.applySingleDebouncing(binding.itemGameVideoVoice, 800, view -> {
                        voicePaused.set(!voicePaused.get());
                        updateVolume(voicePaused, mp, binding.itemGameVideoVoice);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                });
            } else {
                binding.itemGameImg.setVisibility(View.VISIBLE);
                binding.itemGameVideoVoice.setVisibility(View.GONE);
                // Teardown is queued on the view's message loop. Clearing the prepared listener
                // stops a late preparation from starting playback.
                binding.itemGameVideo.post(() -> {
                    binding.itemGameVideo.pause();
                    binding.itemGameVideo.stopPlayback();
                    binding.itemGameVideo.suspend();
                    binding.itemGameVideo.setOnPreparedListener(null);
                });
            }
        } else {
            // Image-only entries hide the video and voice views and tear down any player left over
            // from a reused row.
            binding.itemGameImg.setVisibility(View.VISIBLE);
            binding.itemGameVideo.setVisibility(View.GONE);
            binding.itemGameVideoVoice.setVisibility(View.GONE);
            binding.itemGameVideo.post(() -> {
                binding.itemGameVideo.pause();
                binding.itemGameVideo.stopPlayback();
                binding.itemGameVideo.suspend();
                binding.itemGameVideo.setOnPreparedListener(null);
            });
            loadCoverImage(context, adInfo.imgUrl, binding.itemGameImg);
        }

        // Text properties
        binding.itemNameText.setText(adInfo.name);

        // Game Tags
        if (showTags) {
            // The no-install flag wins: an entry flagged both no-install and embedded shows only
            // the no-install tag.
            if (adInfo.isNoInstall()) {
                binding.itemTagNoInstall.setVisibility(View.VISIBLE);
                binding.itemTagEmbedGame.setVisibility(View.GONE);
                binding.ivEmbeddedGameTag.setVisibility(View.GONE);
            } else if (adInfo.isEmbedGame()) {
                // Embedded games show both text tags; the icon tag appears only when embedTag is
                // non-zero.
                binding.itemTagNoInstall.setVisibility(View.VISIBLE);
                binding.itemTagEmbedGame.setVisibility(View.VISIBLE);
                if (adInfo.embedTag == 0) {
                    binding.ivEmbeddedGameTag.setVisibility(View.GONE);
                } else {
                    binding.ivEmbeddedGameTag.setVisibility(View.VISIBLE);
                }
            } else {
                binding.itemTagEmbedGame.setVisibility(View.GONE);
                binding.itemTagNoInstall.setVisibility(View.GONE);
                binding.ivEmbeddedGameTag.setVisibility(View.GONE);
            }
        } else {
            binding.itemTagEmbedGame.setVisibility(View.GONE);
            binding.itemTagNoInstall.setVisibility(View.GONE);
            binding.ivEmbeddedGameTag.setVisibility(View.GONE);
        }

        // Main item properties
        binding.itemColumnText.setText(adInfo.column);
        binding.itemAmountText.setText(String.format(StringDecoder.decode(""), adInfo.amount));
        binding.itemCommentText.setText(adInfo.comment);
        binding.itemPersonText.setText(adInfo.personText);

        // Profile images
        List<String> imgList = adInfo.headImages;
        // A null or empty avatar list leaves the four head views as they were.
        if (imgList != null && imgList.size() > 0) {
            loadHeadImage(context, imgList.get(0), binding.itemHeadImg1);
            loadHeadImage(context, imgList.get(0), binding.itemHeadImg1);
            // Indices wrap with modulo so fewer than four URLs still fill every slot; with two
            // URLs, slots 1 to 4 get URLs 0, 1, 0 and 1.
            loadHeadImage(context, imgList.get(1 % imgList.size()), binding.itemHeadImg2);
            loadHeadImage(context, imgList.get(2 % imgList.size()), binding.itemHeadImg3);
            loadHeadImage(context, imgList.get(3 % imgList.size()), binding.itemHeadImg4);
        }
    }

    /**
     * Centre-crops the cover; one drawable shows while the image loads and another if loading
     * fails.
     */
    private static void loadCoverImage(Context context, String url, ImageView targetImg) {
        RequestBuilder<Drawable> requestBuilder =
            Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.dj)
                .error(R.mipmap.di)
                .centerCrop();
        requestBuilder.into(targetImg);
    }

    /**
     * The same drawable serves as both placeholder and error image for avatars.
     */
    private static void loadHeadImage(Context context, String url, ImageView targetImg) {
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context)
                        .load(url)
                        .placeholder(R.mipmap.j)
                        .error(R.mipmap.j);
        requestBuilder.into(targetImg);
    }

    /**
     * paused set to true means sound on at full volume, and false means muted; the icon is
     * switched to match.
     */
    private static void updateVolume(AtomicBoolean paused, MediaPlayer player, ImageView icon) {
        if (paused.get()) {
            player.setVolume(1, 1);
            icon.setImageResource(R.mipmap.a9);
        } else {
            player.setVolume(0, 0);
            icon.setImageResource(R.mipmap.a_);
        }
    }
}
