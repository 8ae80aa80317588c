/*
 * Holds the home screen's state as a ViewModel and turns asynchronous results from HomePopHelper
 * and GameApiClient into LiveData values that the screen observes, one LiveData per kind of
 * pop-up, ball or entry. Cold start, hot start and resume each run the SettingsStore pay-group
 * checks and then ask homePopHelper for a result, which homePopResultParse routes by its PopResult
 * subtype. A game-intention step sits in front of the cold-start path: while a request is open, a
 * cold start is recorded instead of run, and it is replayed once the user's answer is handled.
 * Three private flags carry that state between calls, so the order gameIntentionRequest, then
 * gameIntentionResponse, matters.
 */
package com.daltatix.yhyyb.home;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.bean.LastGameDetail;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.talratra.guang.adsource.mediatomsource.WelfareInfo;
import com.talratra.guang.adsource.mediatomsource.PicBean;
import com.talratra.guang.adsource.mediatomsource.GameListConfig;
import com.talratra.guang.adsource.mediatomsource.ProductGroup;
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.AdListResult;
import com.talratra.guang.adsource.mediatomsource.GameApiClient;
import com.talratra.guang.adsource.mediatomsource.ShowConfig;
import com.talratra.guang.adsource.mediatomsource.ActivityGameList;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.Payload;
import com.talratra.guang.adsource.mediatomsource.AdInfoBean;
import com.talratra.guang.adsource.mediatomsource.ClassifyItem2;

import java.util.ArrayList;
import java.util.List;

public class HomeVm extends ViewModel {

    /**
     * True from a gameIntentionRequest that posted a config until gameIntentionResponse consumes
     * it; while true, coldStartBallV2 defers and hotStartBall does nothing.
     */
    private boolean inGameIntentionRequest = false;
    /**
     * Set after the chosen items were submitted successfully; the next GameList pop result clears
     * it and fires gameIntentionRefreshLiveData exactly once.
     */
    private boolean shouldRefreshListByGameIntention = false;
    /**
     * Records that a cold start arrived during an open intention request, so the response handlers
     * replay coldStartBallV2(false, reason) and then reset it, which prevents a second replay.
     */
    private boolean coldStartReadyInGameIntention = false;

    /**
     * NewInstanceFactory builds the ViewModel with its no-argument constructor; the provider
     * returns the same instance for every call with the same owner until that owner's store is
     * cleared.
     */
    public static HomeVm get(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory.getInstance()).get(HomeVm.class);
    }

    private final MutableLiveData<Boolean> guideStatusLive = new MutableLiveData<>();

    public LiveData<Boolean> getGuideStatus() {
        return guideStatusLive;
    }

    public int getGuideType() {
        return 0;
    }

    // ---- LiveData: 游戏列表 ---------------------------------------------------

    private final MutableLiveData<GameListData> gameListLive = new MutableLiveData<>();

    public LiveData<GameListData> getGameList() {
        return gameListLive;
    }

    @Deprecated
    public void requestGameList(boolean canPop) {
    }

    /**
     * Snapshot for the game list; loaded and adList differ between the three factories, while
     * games and hasMore are passed through unchanged.
     */
    public static class GameListData {
        public AdListResult adList;
        public List<AdInfoBean> games;
        public boolean hasMore;
        public boolean loaded;

        /**
         * Result not yet marked loaded and carrying no ad list.
         */
        public static GameListData fromGames(List<AdInfoBean> games, boolean hasMore) {
            GameListData d = new GameListData();
            d.adList = null;
            d.loaded = false;
            d.games = games;
            d.hasMore = hasMore;
            return d;
        }

        /**
         * Loaded result that carries the ad list alongside the games.
         */
        public static GameListData fromAd(AdListResult adList, List<AdInfoBean> games, boolean hasMore) {
            GameListData d = new GameListData();
            d.adList = adList;
            d.loaded = true;
            d.games = games;
            d.hasMore = hasMore;
            return d;
        }

        /**
         * Loaded result without an ad list, for when only games are available.
         */
        public static GameListData fromGamesLoaded(List<AdInfoBean> games, boolean hasMore) {
            GameListData d = new GameListData();
            d.adList = null;
            d.loaded = true;
            d.games = games;
            d.hasMore = hasMore;
            return d;
        }
    }

    private final HomePopHelper homePopHelper = new HomePopHelper();
    private final MutableLiveData<AdListResult> updateRecentlyPlayLiveData = new MutableLiveData<>();

    /**
     * Routes each PopResult subtype to its own LiveData; a null result, or a subtype not listed,
     * changes nothing. setValue must run on the main thread, so every callback that reaches here
     * must be delivered there.
     */
    private void homePopResultParse(@Nullable HomePopHelper.PopResult result) {
        if (result == null) {
            return;
        }
        if (result instanceof HomePopHelper.PopResult.GameList) {
            HomePopHelper.PopResult.GameList tmp = (HomePopHelper.PopResult.GameList) result;
            embedGameWinningIdeaLiveData.setValue(tmp.getData());
            // A GameList result after a successful intention submit also asks the screen to
            // refresh its list; the flag is cleared first so later GameList results do not refresh
            // again.
            if (shouldRefreshListByGameIntention) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                shouldRefreshListByGameIntention = false;
                gameIntentionRefreshLiveData.setValue(true);
            }
        } else if (result instanceof HomePopHelper.PopResult.LastGame) {
            HomePopHelper.PopResult.LastGame tmp = (HomePopHelper.PopResult.LastGame) result;
            embedGameTiktokVideoLiveData.setValue(tmp.getData());
        } else if (result instanceof HomePopHelper.PopResult.Product) {
            HomePopHelper.PopResult.Product tmp = (HomePopHelper.PopResult.Product) result;
            cplGameGuideLiveData.setValue(tmp.getProductInfo());
        } else if (result instanceof HomePopHelper.PopResult.Guide) {
            // Guide, ActivityAlt, Ball and Ready results carry no data; observers only receive
            // true.
            cplGameTabGuideUILiveData.setValue(true);
        } else if (result instanceof HomePopHelper.PopResult.Show) {
            HomePopHelper.PopResult.Show tmp = (HomePopHelper.PopResult.Show) result;
            signUpPopLiveData.setValue(tmp.getData());
        } else if (result instanceof HomePopHelper.PopResult.Activity) {
            HomePopHelper.PopResult.Activity tmp = (HomePopHelper.PopResult.Activity) result;
            speedPassLiveData.setValue(tmp.getData());
        } else if (result instanceof HomePopHelper.PopResult.ActivityAlt) {
            speedPassEnterLiveData.setValue(true);
        } else if (result instanceof HomePopHelper.PopResult.Ball) {
            cplFastMakeBallLiveData.setValue(true);
        } else if (result instanceof HomePopHelper.PopResult.Ready) {
            brandPageBallLiveData.setValue(true);
        } else if (result instanceof HomePopHelper.PopResult.Pic) {
            HomePopHelper.PopResult.Pic tmp = (HomePopHelper.PopResult.Pic) result;
            welfareCenterBallLiveData.setValue(tmp.getPicBean());
        } else if (result instanceof HomePopHelper.PopResult.Welfare) {
            HomePopHelper.PopResult.Welfare tmp = (HomePopHelper.PopResult.Welfare) result;
            welfareCenterEnterLiveData.setValue(tmp.getData());
        }
    }

    private void onHotStartResult(boolean success, @Nullable HomePopHelper.PopResult result, String msg, @Nullable String tips) {
        homePopResultParse(result);
    }

    @Deprecated
    public void coldStartBall(AdListResult result, boolean isNeedBallForFastBall) {
    }

    /**
     * Order of checks: either pay-group check returning true stops everything; an open intention
     * request only records the cold start for later; otherwise the CPL reward badge is refreshed.
     */
    public void coldStartBallV2(boolean coldStart, @Nullable String reason) {
        SettingsStore mutualHelper = SettingsStore.getInstance();
        if (mutualHelper.checkIsPayGroup1()) {
            return;
        }

        if (mutualHelper.checkIsPayGroup2()) {
            return;
        }

        if (inGameIntentionRequest) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            coldStartReadyInGameIntention = true;
            return;
        }
        checkCplReward();
        if (coldStart) {

        } else {
            // A null reason is turned into an empty string before reaching homePopHelper; replays
            // from the intention handlers pass coldStart false, so they take this branch.
            String tmp = StringUtils.null2Length0(reason);
            homePopHelper.onColdStart(tmp, this::onHomePopCallback);
        }
    }

    private void onHomePopCallback(boolean success, @Nullable HomePopHelper.PopResult result, String msg, @Nullable String tips) {
        homePopResultParse(result);
    }

    /**
     * Returns without action when either pay-group check is true, when the update dialog or the
     * EmbedGameWinningIdeaV2Dialog is showing, or while an intention request is open; unlike a
     * cold start, a skipped hot start is not recorded for later.
     */
    public void hotStartBall(@Nullable String tips) {
        SettingsStore mutualHelper = SettingsStore.getInstance();
        if (mutualHelper.checkIsPayGroup1()) {

        } else if (mutualHelper.checkIsPayGroup2()) {

        } else {
            boolean isShowUpdateDialog = AppUpdateDialog.Companion.isShowing();
            if (isShowUpdateDialog) {

            } else {
                if (inGameIntentionRequest) {

                } else {
                    boolean isShowEmbedGameWinningIdeaV2Dialog = EmbedGameWinningIdeaV2Dialog.Companion.isShowing();
                    if (isShowEmbedGameWinningIdeaV2Dialog) {

                    } else {
                        checkCplReward();
                        String tmp = StringUtils.null2Length0(tips);
                        homePopHelper.onHotStart(tmp, this::onHotStartResult);
                    }
                }
            }
        }
    }

    /**
     * Resume skips only the pay-group cases; it does not wait for an intention request or check
     * dialogs, and its result goes through the same homePopResultParse routing.
     */
    public void homeActResume(@Nullable String tips) {
        SettingsStore mutualHelper = SettingsStore.getInstance();
        if (mutualHelper.checkIsPayGroup1()) {

        } else if (mutualHelper.checkIsPayGroup2()) {

        } else {
            String tmp = StringUtils.null2Length0(tips);
            homePopHelper.onHomeActResume(tmp, this::onGameListResult);
        }
    }

    private void onGameListResult(boolean success, @Nullable HomePopHelper.PopResult result, String msg, @Nullable String tips) {
        homePopResultParse(result);
    }

    public LiveData<AdListResult> getUserRecentlyPlayLiveData() {
        return updateRecentlyPlayLiveData;
    }

    private final MutableLiveData<AdInfoBean> embedGameSecondLaunchLiveData = new MutableLiveData<>();

    public LiveData<AdInfoBean> getEmbedGameSecondLaunchLive() {
        return embedGameSecondLaunchLiveData;
    }

    @Deprecated
    public AdInfoBean getFirstGameBean() {
        return null;
    }

    private final MutableLiveData<LastGameDetail> embedGameSecondLaunchV2LiveData = new MutableLiveData<>();

    public LiveData<LastGameDetail> getEmbedGameSecondLaunchV2Live() {
        return embedGameSecondLaunchV2LiveData;
    }

    private final MutableLiveData<LastGameDetail> embedGameTiktokVideoLiveData = new MutableLiveData<>();

    public LiveData<LastGameDetail> getEmbedGameTiktokVideoLive() {
        return embedGameTiktokVideoLiveData;
    }

    private final MutableLiveData<GameListConfig> embedGameWinningIdeaLiveData = new MutableLiveData<>();

    public LiveData<GameListConfig> getEmbedGameWinningIdeaLive() {
        return embedGameWinningIdeaLiveData;
    }

    private final MutableLiveData<ProductGroup> cplGameGuideLiveData = new MutableLiveData<>();

    public LiveData<ProductGroup> getCPLGameGuideLive() {
        return cplGameGuideLiveData;
    }

    private final MutableLiveData<Boolean> cplGameTabGuideUILiveData = new MutableLiveData<>();

    public LiveData<Boolean> getCPLGameTabGuideUILive() {
        return cplGameTabGuideUILiveData;
    }

    private final MutableLiveData<Boolean> showCPLReward2MineLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getShowCPLReward2MineLive() {
        return showCPLReward2MineLiveData;
    }

    /** 清除"我的"tab 的角标 */
    public void clearTabBadge() {
        showCPLReward2MineLiveData.setValue(false);
    }

    /**
     * Asks GameApiClient for a boolean and pushes it into the badge LiveData; called before every
     * cold and hot start that gets past the guards.
     */
    private void checkCplReward() {
        GameApiClient.fetchBooleanOrFalse(this::onCplRewardResult);
    }

    /**
     * data may be null, which is posted as is, so observers of getShowCPLReward2MineLive must
     * accept null as well as true and false; success and msg are not consulted.
     */
    private void onCplRewardResult(boolean success, @Nullable Boolean data, String msg, @Nullable String tips) {
        showCPLReward2MineLiveData.setValue(data);
    }

    private final MutableLiveData<ShowConfig> signUpPopLiveData = new MutableLiveData<>();

    public LiveData<ShowConfig> getSignUpPopLive() {
        return signUpPopLiveData;
    }

    private final MutableLiveData<ActivityGameList> speedPassLiveData = new MutableLiveData<>();

    public LiveData<ActivityGameList> getSpeedPassLive() {
        return speedPassLiveData;
    }

    private final MutableLiveData<Boolean> speedPassEnterLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getSpeedPassEnterLive() {
        return speedPassEnterLiveData;
    }

    private final MutableLiveData<Boolean> cplFastMakeBallLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getCplFastMakeLive() {
        return cplFastMakeBallLiveData;
    }

    private final MutableLiveData<Boolean> brandPageBallLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getBrandPageBallLive() {
        return brandPageBallLiveData;
    }

    private final MutableLiveData<PicBean> welfareCenterBallLiveData = new MutableLiveData<>();

    public LiveData<PicBean> getWelfareCenterBallLive() {
        return welfareCenterBallLiveData;
    }

    private final MutableLiveData<WelfareInfo> welfareCenterEnterLiveData = new MutableLiveData<>();

    public LiveData<WelfareInfo> getWelfareCenterEnterLive() {
        return welfareCenterEnterLiveData;
    }

    /**
     * Opens an intention request only when the switch in SettingsStore is on and
     * AppLifecycleHelper has a config; the config is then posted for the screen to show. In every
     * other case the flag is cleared, so a leftover request cannot keep blocking cold and hot
     * starts.
     */
    public void gameIntentionRequest() {
        boolean gameIntentionSwitchStatus = SettingsStore.getInstance().getGameIntentionSwitchStatus();
        if (gameIntentionSwitchStatus) {
            Payload config = AppLifecycleHelper.getInstance().getConfig();
            if (config != null) {
                inGameIntentionRequest = true;
                gameIntentionBallLiveData.setValue(config);
            } else {
                inGameIntentionRequest = false;
            }
        } else {
            inGameIntentionRequest = false;
        }
    }

    /**
     * Handles the user's answer to the intention prompt; an answer without an open request is
     * logged and ignored.
     */
    public void gameIntentionResponse(List<ClassifyItem2> pictureItems, @Nullable String reason) {
        if (inGameIntentionRequest) {

        } else {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Cleared before the submit so that cold and hot starts are no longer held back while the
        // network call runs.
        inGameIntentionRequest = false;

        if (!pictureItems.isEmpty()) {

            // Only ids are sent; for two chosen items with ids 3 and 7, idList is [3, 7]. The full
            // items are captured by the lambda for event tracking in the result handler.
            List<Integer> idList = new ArrayList<>();
            for (int i = 0; i < pictureItems.size(); i++) {
                ClassifyItem2 pictureItem = pictureItems.get(i);
                idList.add(pictureItem.getId());
            }

            GameApiClient.submitIntegerList(idList,
                    (success, data, msg, tips) -> onGameIntentionResult(pictureItems, reason, success, data, msg, tips));

        } else {
            // 跳过兴趣意愿
            SettingsStore.getInstance().setGameIntentionStatus(2);

            // An empty selection marks status 2 and, without any network call, replays a cold
            // start that was held back.
            if (coldStartReadyInGameIntention) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                coldStartReadyInGameIntention = false;
                coldStartBallV2(false, reason);
            }
        }
    }

    /**
     * Success stores status 1, arms the one-time list refresh and sends one tracking event per
     * chosen item; failure only logs. In both cases a held-back cold start is replayed, which then
     * passes the intention guard because inGameIntentionRequest is already false. Example: a cold
     * start arrives during the prompt, two items are submitted successfully, then the replayed
     * cold start yields a GameList result, which posts the list data and triggers the refresh
     * once.
     */
    private void onGameIntentionResult(List pictureItems, String reason, boolean success, Boolean data,
                                       String msg,
                                       String tips) {
        if (success) {
            SettingsStore.getInstance().setGameIntentionStatus(1);
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            shouldRefreshListByGameIntention = true;

            for (int i = 0; i < pictureItems.size(); i++) {
                // The list is raw, so each element is cast back to ClassifyItem2;
                // gameIntentionResponse only ever passes its ClassifyItem2 list here.
                ClassifyItem2 pictureItem = (ClassifyItem2) pictureItems.get(i);
                EventTracker.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), pictureItem.getName()).put(StringDecoder.decode(""), StringDecoder.decode("")).track();
            }
        } else {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + tips);
        }

        if (coldStartReadyInGameIntention) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            coldStartReadyInGameIntention = false;
            coldStartBallV2(false, reason);
        }
    }

    private final MutableLiveData<Payload> gameIntentionBallLiveData = new MutableLiveData<>();

    public LiveData<Payload> getGameIntentionBallLive() {
        return gameIntentionBallLiveData;
    }

    private final MutableLiveData<Boolean> gameIntentionRefreshLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getGameIntentionRefreshLive() {
        return gameIntentionRefreshLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Releases the helper this ViewModel owns when its owner's store is cleared.
        homePopHelper.release();
    }

    public void showSpeedPassEnter() {
        // Posts true directly, the same value an ActivityAlt pop result delivers to this LiveData.
        speedPassEnterLiveData.setValue(true);
    }

}
