/*
 * Shows a full-screen popup that steps through three intro panels tied to a three-clip video
 * playlist, then reveals a game panel from which a game is opened through GameSdkWrapper. Playlist
 * transitions, the end of playback and taps on the panels all set currentFrame, and switchNext
 * turns that number into which panel is visible. A second player runs one background clip, and
 * both players follow the host activity's resume, pause and destroy events. The game panel is
 * either a single picture (style A, which can auto-open after a delay) or a scrolling list (style
 * B), chosen by isTypeTwo. Every dismissal inside the class goes through the companion, which
 * holds a weak reference to the popup it last showed.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEmbedGameWinningIdeaV2Binding
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameListConfig
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ProductItem
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize
import java.lang.ref.WeakReference

/**
 * The suppression is needed because the view has no standard View constructor. The mask location
 * is read as x at index 0 and y at index 1, with frame2MaskW and frame2MaskH as the rectangle's
 * size. Instances are built in the companion's show, which records them so Companion.dismiss can
 * close them.
 */
@SuppressLint("ViewConstructor")
class EmbedGameWinningIdeaV2Dialog(
    context: Context,
    private val winningIdeaPopGameBean: GameListConfig,
    private val frame2MaskLocation: IntArray,
    private val frame2MaskW: Int,
    private val frame2MaskH: Int
) : FullScreenPopupView(context),
    LifecycleEventObserver {

    /**
     * Stays null until onCreate binds the inflated content view. Code that reads it either returns
     * early or uses safe calls, so calls made before onCreate change nothing.
     */
    private var binding: DialogEmbedGameWinningIdeaV2Binding? = null

    /**
     * The three playlist clips, in order, for frames 1 to 3. Each URI is the app's package name
     * placed between two decoded parts. A clip's position in this list is what
     * onMediaItemTransition turns into a frame number.
     */
    private val mediaItems: List<MediaItem> = listOf(
        MediaItem.fromUri(
            StringDecoder.decode("") + context.packageName +
                    StringDecoder.decode("")
        ),
        MediaItem.fromUri(
            StringDecoder.decode("") + context.packageName +
                    StringDecoder.decode("")
        ),
        MediaItem.fromUri(
            StringDecoder.decode("") + context.packageName +
                    StringDecoder.decode("")
        ),
    )
    /**
     * Created lazily on first use, which happens in onCreate when the playlist is added.
     */
    private val player by lazy {
        ExoPlayer.Builder(context).build()
    }
    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // Looks up the new clip by URI and skips entries that have no local configuration. A
            // null mediaItem or an unknown URI gives -1.
            val index = mediaItems.indexOfFirst { it.localConfiguration != null && it.localConfiguration?.uri == mediaItem?.localConfiguration?.uri }
            // Only indexes 0 to 2 go on to become frames 1 to 3. Any other index leaves the
            // current frame unchanged.
            if (index < 0 || index + 1 > maxFrame - 1) {
                return
            }
            // For example, entering the second clip (index 1) sets frame 2, and switchNext shows
            // cl2. Entering the first clip sets frame 1, which has no branch in switchNext, so the
            // visible panel does not change.
            currentFrame = index + 1
            switchNext()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // When the last clip finishes, the popup jumps straight to the game frame, whatever
            // frame was showing.
            if (playbackState == Player.STATE_ENDED) {
                currentFrame = maxFrame
                switchNext()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Any playback error closes the whole popup through the companion, which also releases
            // the players in beforeDismiss.
            Companion.dismiss()
        }
    }
    private val bgPlayer by lazy {
        ExoPlayer.Builder(context).build()
    }
    /**
     * Holds the game captured when the forced entry is scheduled. The runnable reads it when it
     * fires and does nothing if it is null.
     */
    private var delay2ForceEnterGameInfo: ProductItem? = null
    /**
     * Removed from the main handler when the style A game is tapped and in beforeDismiss, so a
     * dismissed popup does not open a game.
     */
    private var delay2ForceEnterGameRunnable: Runnable? = null

    /**
     * Frames 1 to 3 are the intro panels and frame 4 is the game panel.
     */
    private var currentFrame = 1
    private val maxFrame = 4

    private fun pause() {
        bgPlayer.pause()
        player.pause()
    }

    private fun release() {
        bgPlayer.release()
        player.removeListener(playerListener)
        player.release()
    }

    private fun resume() {
        bgPlayer.playWhenReady = true
        player.playWhenReady = true
    }

    /**
     * Runs on a tap of cl1, cl2 or cl3. It moves one frame forward. For example, from frame 1 it
     * goes to 2 and seeks to the second clip, and the listener's transition sets frame 2 again.
     * From frame 3 it goes to 4 and stops playback instead of seeking, so the game panel is not
     * followed by more video.
     */
    private fun stopAndPlayNext() {
        if (currentFrame <= maxFrame) {
            currentFrame++
            if (currentFrame == maxFrame) {
                if (player.playWhenReady) {
                    player.playWhenReady = false
                }
            } else {
                player.seekToNextWindow()
            }
        }
        // Called directly as well, so the panel changes even when the seek or pause fires no
        // listener callback.
        switchNext()
    }

    /**
     * Logs the choice, opens the game, marks the SDK wrapper as initialized and closes the popup.
     * The analytics event is sent after dismissal and uses only the game passed in.
     */
    private fun go2GameWithStyleA(game: ProductItem, forced: Boolean = false) {
        EventTracker.trackSimple(
            StringDecoder.decode("") +
                    "${game.prdId}" + StringDecoder.decode("") +
                    "${game.productName}"
        )
        GameSdkWrapper.getInstance().openGame(game.prdId, game.productName)
        GameSdkWrapper.getInstance().isInitialized = true
        Companion.dismiss()
        // The forced branch sends the same fields plus an extra integer of 1, which separates
        // timed auto-entry from a tap.
        when (forced) {
            false -> {
                EventTracker.newEvent(
                    StringDecoder.decode("")
                )
                    .putString(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .putString(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .putString(
                        StringDecoder.decode(""),
                        game.prdId
                    )
                    .putString(
                        StringDecoder.decode(""),
                        game.productName
                    )
                    .send()
            }

            true -> {
                EventTracker.newEvent(
                    StringDecoder.decode("")
                )
                    .putString(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .putString(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .putInt(
                        StringDecoder.decode(""),
                        1
                    )
                    .putString(
                        StringDecoder.decode(""),
                        game.prdId
                    )
                    .putString(
                        StringDecoder.decode(""),
                        game.productName
                    )
                    .send()
            }
        }
    }

    /**
     * Fills the single-game panel. With forceEnter the close button is hidden, so the only exits
     * are tapping the picture or the delayed auto-entry that switchNext schedules.
     */
    private fun styleA(forceEnter: Boolean, game: ProductItem) {
        val b = binding ?: return
        loadImage(b.ivGameStyleA, game.pictureUrl)
        when (forceEnter) {
            true -> {
                b.ivCloseStyleA.isVisible = false
                ClickUtils.applySingleDebouncing(b.ivGameStyleA) {
                    // Cancels any pending auto-entry so a tap and the timer cannot both open the
                    // game.
                    delay2ForceEnterGameRunnable?.let { ThreadUtils.getMainHandler().removeCallbacks(it) }
                    go2GameWithStyleA(game)
                }
            }

            false -> {
                b.ivCloseStyleA.isVisible = true
                b.ivCloseStyleA.setOnClickListener {
                    Companion.dismiss()
                    EventTracker.newEvent(
                        StringDecoder.decode("")
                    )
                        .putString(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        .putString(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        .putString(
                            StringDecoder.decode(""),
                            game.prdId
                        )
                        .putString(
                            StringDecoder.decode(""),
                            game.productName
                        )
                        .send()
                }
                ClickUtils.applySingleDebouncing(b.ivGameStyleA) {
                    go2GameWithStyleA(game)
                }
            }
        }
    }

    /**
     * Fills the multi-game list panel. The close button reports all game ids and names, each list
     * joined with the same decoded separator.
     */
    private fun styleB(gameList: List<ProductItem>) {
        val b = binding ?: return
        b.clGameStyleB.ivCloseStyleB.setOnClickListener {
            Companion.dismiss()
            EventTracker.newEvent(
                StringDecoder.decode("")
            )
                .putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .putString(
                    StringDecoder.decode(""),
                    gameList.joinToString(StringDecoder.decode("")) { "${it.prdId}" }
                )
                .putString(
                    StringDecoder.decode(""),
                    gameList.joinToString(StringDecoder.decode("")) { "${it.productName}" }
                )
                .send()
        }
        val gameAdapter = EmbedGameWinningIdeaV2GameAdapter()
        b.clGameStyleB.rvGameListStyleB.layoutManager =
            LinearLayoutManager(context)
        b.clGameStyleB.rvGameListStyleB.adapter = gameAdapter
        // The list grows by one R.dimen.wan_dp_149 per game plus one R.dimen.wan_dp_2, capped at
        // R.dimen.wan_dp_450. For example, with those resolving to 149, 2 and 450 pixels, two
        // games give 300, and four games give 598, which is cut to 450.
        var h = gameList.size * context.getPixelSize(R.dimen.wan_dp_149) + context.getPixelSize(R.dimen.wan_dp_2)
        val maxListHeight = context.getPixelSize(R.dimen.wan_dp_450)
        if (h >= maxListHeight) {
            h = maxListHeight
        }
        val gameListLayoutParams = b.clGameStyleB.vGameListStyleB.layoutParams
        // The height is applied only when the container sits in a ConstraintLayout. Otherwise the
        // layout keeps its own height.
        val gameListConstraintParams = gameListLayoutParams as? ConstraintLayout.LayoutParams
        gameListConstraintParams?.let {
            it.height = h
            b.clGameStyleB.vGameListStyleB.layoutParams = it
        }
        gameAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            // Guards against a position that no longer has an item.
            val ele = gameAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            EventTracker.trackSimple(
                StringDecoder.decode("") +
                        "${ele.prdId}" + StringDecoder.decode("") +
                        "${ele.productName}"
            )
            GameSdkWrapper.getInstance().openGame(ele.prdId, ele.productName)
            GameSdkWrapper.getInstance().isInitialized = true
            Companion.dismiss()
            EventTracker.newEvent(
                StringDecoder.decode("")
            )
                .putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .putString(
                    StringDecoder.decode(""),
                    ele.prdId
                )
                .putString(
                    StringDecoder.decode(""),
                    ele.productName
                )
                .send()
        }
        // Gives the adapter its own mutable list instead of the config's gameList.
        val dataList = mutableListOf<ProductItem>().also { it.addAll(gameList) }
        gameAdapter.setNewInstance(dataList)
    }

    /**
     * Sets which panel is visible for the current frame. Frames 2 and 3 show only their intro
     * panel. Frame 4 hides the intro panels and shows style B or style A. Any other value changes
     * nothing.
     */
    private fun switchNext() {
        when (currentFrame) {
            2 -> {
                binding?.cl1?.isVisible = false
                binding?.cl2?.isVisible = true
                binding?.cl3?.isVisible = false
                binding?.clGameStyleA?.isVisible = false
                binding?.clGameStyleB?.root?.isVisible = false
            }

            3 -> {
                binding?.cl1?.isVisible = false
                binding?.cl2?.isVisible = false
                binding?.cl3?.isVisible = true
                binding?.clGameStyleA?.isVisible = false
                binding?.clGameStyleB?.root?.isVisible = false
            }

            4 -> {
                binding?.cl1?.isVisible = false
                binding?.cl2?.isVisible = false
                binding?.cl3?.isVisible = false
                if (winningIdeaPopGameBean.isTypeTwo) {
                    binding?.clGameStyleB?.root?.isVisible = true
                    binding?.clGameStyleA?.isVisible = false
                } else {
                    binding?.clGameStyleB?.root?.isVisible = false
                    binding?.clGameStyleA?.isVisible = true
                    if (winningIdeaPopGameBean.isEntered) {
                        // Requires a non-empty gameList. An empty list throws here.
                        delay2ForceEnterGameInfo = winningIdeaPopGameBean.gameList[0]
                        delay2ForceEnterGameRunnable = Runnable {
                            val gameInfo = delay2ForceEnterGameInfo ?: return@Runnable
                            go2GameWithStyleA(gameInfo, true)
                        }
                        // Opens the first game as a forced entry 1000 ms after the game panel
                        // appears, unless a tap or dismissal removes the runnable first.
                        ThreadUtils.runOnUiThreadDelayed(delay2ForceEnterGameRunnable, 1000)
                    }
                }
            }
        }
    }

    /**
     * Binds the views, builds the game panel up front while it is still hidden, positions the mask
     * and arrow, and starts both players. The players are paused, resumed and released only when
     * the context is a FragmentActivity whose lifecycle this popup observes.
     */
    override fun onCreate() {
        super.onCreate()
        val lifecycleOwner = context as? FragmentActivity
        lifecycleOwner?.lifecycle?.addObserver(this)
        val b = DialogEmbedGameWinningIdeaV2Binding.bind(contentView)
        binding = b
        when (winningIdeaPopGameBean.isTypeTwo) {
            true -> {
                styleB(winningIdeaPopGameBean.gameList)
            }

            else -> {
                // Style A uses only the first game and needs gameList to be non-empty.
                styleA(winningIdeaPopGameBean.isEntered, winningIdeaPopGameBean.gameList[0])
            }
        }
        // Missing x or y coordinates default to 0.
        b.frame2MaskView.setRect(frame2MaskLocation.getOrNull(0) ?: 0, frame2MaskLocation.getOrNull(1) ?: 0, frame2MaskW, frame2MaskH)
        val maskRect = b.frame2MaskView.rect
        val arrowLayoutParams = b.ivArrow.layoutParams as? ConstraintLayout.LayoutParams
        // Places the arrow's start margin at the mask's horizontal center.
        arrowLayoutParams?.marginStart = maskRect.centerX().toInt()

        bgPlayer.setMediaItem(
            MediaItem.fromUri(
                StringDecoder.decode("") +
                        context.packageName + StringDecoder.decode("")
            )
        )
        bgPlayer.prepare()
        bgPlayer.play()
        player.addMediaItems(mediaItems)
        player.prepare()
        // The listener is attached before play, so transitions and the end of the playlist drive
        // the frames from then on.
        player.addListener(playerListener)
        player.play()
        b.cl1.setOnClickListener {
            stopAndPlayNext()
        }
        b.cl2.setOnClickListener {
            stopAndPlayNext()
        }
        b.cl3.setOnClickListener {
            stopAndPlayNext()
        }
        SettingsStore.getInstance().refresh()
    }

    /**
     * Sends one display event once the popup is shown. Style B reports all games. Otherwise it
     * reports only the first game.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        if (winningIdeaPopGameBean.isTypeTwo) {
            EventTracker.newEvent(
                StringDecoder.decode("")
            )
                .putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .putString(
                    StringDecoder.decode(""),
                    winningIdeaPopGameBean.gameList.joinToString(StringDecoder.decode("")) { "${it.prdId}" }
                )
                .putString(
                    StringDecoder.decode(""),
                    winningIdeaPopGameBean.gameList.joinToString(StringDecoder.decode("")) { "${it.productName}" }
                )
                .send()
        } else {
            // Here getOrNull with empty-string fallbacks means an empty list still produces an
            // event instead of throwing.
            val firstGame = winningIdeaPopGameBean.gameList.getOrNull(0)
            EventTracker.newEvent(
                StringDecoder.decode("")
            )
                .putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .putString(
                    StringDecoder.decode(""),
                    firstGame?.prdId ?: ""
                )
                .putString(
                    StringDecoder.decode(""),
                    firstGame?.productName ?: ""
                )
                .send()
        }
    }

    /**
     * Mirrors the activity's lifecycle. ON_RESUME restarts both players, ON_PAUSE pauses them, and
     * ON_DESTROY releases them.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                release()
            }

            else -> {}
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_embed_game_winning_idea_v2

    /**
     * Stops any pending auto-entry, detaches from the activity lifecycle and frees both players
     * before the popup goes away.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        delay2ForceEnterGameRunnable?.let { ThreadUtils.getMainHandler().removeCallbacks(it) }
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
        release()
    }

    companion object {
        /**
         * The weak reference does not keep the popup alive. It is cleared only by dismiss.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismiss() {
            // With no recorded popup this does nothing. Otherwise it closes the recorded popup, if
            // it still exists, and forgets it.
            if (weakDialog == null) {
                return
            } else {
                weakDialog?.get()?.dismiss()
                weakDialog = null
            }
        }

        /**
         * Reports whether a reference is held, not whether the popup is actually on screen.
         */
        fun isShowing() = weakDialog != null

        fun show(
            context: Context,
            winningIdeaPopGameBean: GameListConfig,
            frame2MaskLocation: IntArray,
            frame2MaskW: Int,
            frame2MaskH: Int,
        ) {
            // Only one popup is tracked at a time, so an earlier one is closed before a new one is
            // built.
            if (weakDialog != null) {
                dismiss()
            }
            // Back press and outside touches cannot close the popup, so it closes only through the
            // close buttons, opening a game or a playback error.
            val dialog = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupWidth(0)
                .hasShadowBg(false)
                .asCustom(
                    EmbedGameWinningIdeaV2Dialog(
                        context,
                        winningIdeaPopGameBean,
                        frame2MaskLocation,
                        frame2MaskW,
                        frame2MaskH
                    )
                )
                .show()
            weakDialog = WeakReference(dialog)
        }
    }
}
