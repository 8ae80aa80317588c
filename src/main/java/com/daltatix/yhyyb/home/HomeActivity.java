/*
 * Hosts the home screen: a bottom tab bar drives a ViewPager2 that cannot be swiped, whose pages
 * are fragments taken from a list of HomeTabItem entries, while HomeVm pushes LiveData that opens
 * dialogs, toggles badges and starts a pulsing tab guide. Tab ids are resolved to positions by
 * scanning homeTabs, so tab switches from dispatch, EventBus handlers and dialog callbacks only
 * take effect after initView has built that list. currentIndex, homeTabs, the two badges and the
 * guide animator are shared between the tab listener, back handling, resume logic and the EventBus
 * handlers. The activity registers on the default EventBus in initData and unregisters in
 * onDestroy.
 */
package com.daltatix.yhyyb.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.biz.base.page.AbstractActivity;
import com.biz.base.page.AbstractFragment;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageHomeBinding;
import com.daltatix.yhyyb.home.classification.GameClassificationFragment;
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Fragment;
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel;
import com.daltatix.yhyyb.home.game_list_v2.list237.GameList237Fragment;
import com.daltatix.yhyyb.home.mine.MineFragment;
import com.daltatix.yhyyb.home.outside_jump.OutsideJumpGameFragment;
import com.daltatix.yhyyb.home.tiktok.TiktokFragment;
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatcher;
import com.daltatix.yhyyb.utils.WanUtil;
import com.daltatix.yhyyb.web.WzWebViewFragment;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.talratra.guang.adsource.mediatomsource.PicBean;
import com.talratra.guang.adsource.mediatomsource.GameListConfig;
import com.talratra.guang.adsource.mediatomsource.ProductGroup;
import com.talratra.guang.adsource.mediatomsource.MediaConfigHelper;
import org.greenrobot.eventbus.EventBus;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.HomeTabItem;
import com.talratra.guang.adsource.mediatomsource.HotStartEvent;
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper;
import q.rorbin.badgeview.Badge;
import com.talratra.guang.adsource.mediatomsource.ClassifyIdHolder;
import com.talratra.guang.adsource.mediatomsource.ForceRefreshEvent;
import com.talratra.guang.adsource.mediatomsource.InterstitialAdManager;
import com.talratra.guang.adsource.mediatomsource.RefreshRecentlyPlayEvent;
import com.talratra.guang.adsource.mediatomsource.HomeRefreshEvent;
import com.talratra.guang.adsource.mediatomsource.ShowConfig;
import com.talratra.guang.adsource.mediatomsource.NavigateEvent;
import com.talratra.guang.adsource.mediatomsource.ActivityGameList;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.HomeTaskEvent;
import com.talratra.guang.adsource.mediatomsource.Payload;
import com.talratra.guang.adsource.mediatomsource.ClassifyItem2;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Views are reached through binding, which is produced from the PageHomeBinding that getBinding
 * inflates.
 */
public class HomeActivity extends AbstractActivity<PageHomeBinding> {

    /**
     * Serves fragments that were already built instead of creating them per position. The list is
     * stored as given, not copied, so its size and order must stay as they were when the adapter
     * was set.
     */
    public static final class HomePagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

        private final List<Fragment> fragments;

        public HomePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // position runs from 0 to getItemCount() - 1, so get() stays in bounds as long as the
            // list is not changed.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    private HomePagerAdapter viewPagerAdapter;
    /**
     * Badge on the tiktok tab. It is created in initView only when that tab exists and has not
     * been visited yet, so it may stay null.
     */
    private Badge tabTiktokBadge;
    /**
     * Badge on the mine tab. It is created hidden in initView and toggled by updateMineBadge, and
     * it is null when no tab has the matching id.
     */
    private Badge tabMineBadge;
    /**
     * Lets onResume skip its refresh on the resume that directly follows creation, so only returns
     * to this screen refresh the list.
     */
    private boolean isFirstResume = true;
    /**
     * Set by ForceRefreshEvent and reset to false by the next onResume that is not the first one.
     */
    private boolean isForceRefreshGameOnResume;

    /** 当前选中的 tab 索引 */
    private int currentIndex = 0;

    /**
     * Tabs in display order. An index in this list is both the pager position and the bottom bar
     * position. createHomeTabs refills it.
     */
    private List<HomeTabItem> homeTabs = new ArrayList<>();

    /**
     * 展示签到红包弹窗
     */
    private void showSignUpPop(ShowConfig config) {
        HomeDialogPopManager.Companion.getInstance().showRedPacketDailyCash(this, config, new GameEnhancedRedPacketDailyCashDialog.SignInCallback() {
            @Override
            public void onConfirm() {
                // Only config types 2 and 3 open a page on confirm; any other type just lets the
                // dialog close.
                if (config.getType() == 2) {
                    WanUtil.openTaskPage(HomeActivity.this, StringDecoder.decode(""));
                } else if (config.getType() == 3) {
                    WanUtil.openCashPage(HomeActivity.this, StringDecoder.decode(""));
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 展示极速提现券弹窗
     */
    private void showSpeedPassPop(HomeVm vm, ActivityGameList result) {
        // An empty game list picks the first dialog style and a non-empty list picks the second.
        // Both styles open the same page on confirm and call vm.showSpeedPassEnter on dismiss.
        if (result.getGameList().isEmpty()) {
            HomeDialogPopManager.Companion.getInstance().showSpeedPass(HomeActivity.this, result,
                    new SpeedPassDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            WanUtil.openRedPacketPage(HomeActivity.this, StringDecoder.decode(""));
                        }

                        @Override
                        public void onDismiss() {
                            vm.showSpeedPassEnter();
                        }
                    });
        } else {
            HomeDialogPopManager.Companion.getInstance().showSpeedPass2(HomeActivity.this, result,
                    new SpeedPass2Dialog.Callback() {
                        @Override
                        public void onConfirm() {
                            WanUtil.openRedPacketPage(HomeActivity.this, StringDecoder.decode(""));
                        }

                        @Override
                        public void onDismiss() {
                            vm.showSpeedPassEnter();
                        }
                    });
        }
    }

    /**
     * Builds tabs in this order: game list, classification, the optional outside-jump tab, the
     * optional tiktok tab, then mine. When any audit switch is on, exactly four tabs are added
     * (game, classification, tiktok, mine). Otherwise the outside-jump and tiktok tabs each depend
     * on a config match. The method reads initialPop2Home, so parseInitialPop2Home must run first
     * for the trigger game id to reach the game list fragment.
     */
    private void createHomeTabs() {
        List<HomeTabItem> tabs = new ArrayList<>();

        Intent intent = getIntent();
        String fromWhere = "";
        if (intent != null) {
            // null2Length0 turns a missing extra into an empty string, so fromWhere is never null
            // when passed to the fragment.
            fromWhere = StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode("")));
        }

        String initialTriggerGameId = "";
        if (initialPop2Home != null) {
            initialPop2Home.getParams().getSource();
            initialTriggerGameId = initialPop2Home.getParams().getTarget();
        }

        // These three colours are shared by every tab. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, which would abort tab creation.
        int unselectedColor = Color.parseColor(StringDecoder.decode(""));
        int selectedColor = Color.parseColor(StringDecoder.decode(""));
        int reselectedColor = Color.parseColor(StringDecoder.decode(""));

        if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
            // A config match picks GameList237Fragment, otherwise GameListV2Fragment. Both receive
            // the launch source and the trigger game id.
            AbstractFragment gameFragment = MediaConfigHelper.isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))
                    ? GameList237Fragment.Companion.newInstance(false, fromWhere, initialTriggerGameId)
                    : GameListV2Fragment.Companion.newInstance(false, fromWhere, initialTriggerGameId);
            tabs.add(new HomeTabItem(gameFragment,
                    R.mipmap.tab_game_sel,
                    R.mipmap.tab_game,
                    R.mipmap.tab_game_black,
                    unselectedColor,
                    selectedColor,
                    reselectedColor,
                    StringDecoder.decode(""), StringDecoder.decode("")));
            tabs.add(new HomeTabItem(new GameClassificationFragment(),
                    R.mipmap.sel_tab_game_classification_sel,
                    R.mipmap.sel_tab_game_classification,
                    R.mipmap.sel_tab_game_classification_black,
                    unselectedColor,
                    selectedColor,
                    reselectedColor,
                    StringDecoder.decode(""), StringDecoder.decode("")));
            {
                // The selected icon is passed in the third icon slot as well, as in the other
                // branch's tiktok tab.
                HomeTabItem tiktokTabItem = new HomeTabItem(new TiktokFragment(),
                        R.mipmap.tab_tiktok_sel,
                        R.mipmap.tab_tiktok,
                        R.mipmap.tab_tiktok_sel,
                        unselectedColor,
                        selectedColor,
                        reselectedColor,
                        StringDecoder.decode(""), StringDecoder.decode(""));
                tabs.add(tiktokTabItem);
            }
            tabs.add(new HomeTabItem(MineFragment.Companion.newInstance(),
                    R.mipmap.tab_mine_sel,
                    R.mipmap.tab_mine,
                    R.mipmap.tab_mine_black,
                    unselectedColor,
                    selectedColor,
                    reselectedColor,
                    StringDecoder.decode(""), StringDecoder.decode("")));
        } else {
            // 是否显示跳转游戏Tab
            boolean showOutsideJumpGameTab =
                    MediaConfigHelper.isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))
                            && WanUtil.isChannelAllowed();

            // 首页tab
            AbstractFragment gameFragment = MediaConfigHelper.isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))
                    ? GameList237Fragment.Companion.newInstance(false, fromWhere, initialTriggerGameId)
                    : GameListV2Fragment.Companion.newInstance(false, fromWhere, initialTriggerGameId);

            HomeTabItem tabItem = new HomeTabItem(gameFragment,
                    R.mipmap.tab_game_sel,
                    R.mipmap.tab_game,
                    R.mipmap.tab_game_black,
                    unselectedColor,
                    selectedColor,
                    reselectedColor,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));

            tabs.add(tabItem);

            {
                // The classification tab's label depends on whether the outside-jump tab will
                // follow it.
                String tabName = showOutsideJumpGameTab
                        ? StringDecoder.decode("")
                        : StringDecoder.decode("");
                // 首页分类
                HomeTabItem tabItemClassification = new HomeTabItem(
                        new GameClassificationFragment(),
                        R.mipmap.sel_tab_game_classification_sel,
                        R.mipmap.sel_tab_game_classification,
                        R.mipmap.sel_tab_game_classification_black,
                        unselectedColor,
                        selectedColor,
                        reselectedColor,
                        tabName,
                        StringDecoder.decode(""));
                tabs.add(tabItemClassification);
            }

            if (showOutsideJumpGameTab) {
                HomeTabItem outsideJumpGameTabItem = new HomeTabItem(
                        new OutsideJumpGameFragment(),
                        R.mipmap.tab_outside_jump_game_sel,
                        R.mipmap.tab_outside_jump_game,
                        R.mipmap.tab_outside_jump_game_black,
                        unselectedColor,
                        selectedColor,
                        reselectedColor,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // In the shown code, only the outside-jump tab sets highlighted.
                outsideJumpGameTabItem.highlighted = true;
                tabs.add(outsideJumpGameTabItem);
            }

            if (MediaConfigHelper.isConfigMatch(StringDecoder.decode(""), StringDecoder.decode(""))) {
                HomeTabItem tiktokTabItem = new HomeTabItem(new TiktokFragment(),
                        R.mipmap.tab_tiktok_sel,
                        R.mipmap.tab_tiktok,
                        R.mipmap.tab_tiktok_sel,
                        unselectedColor,
                        selectedColor,
                        reselectedColor,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // With darkStyle set, the tab listener switches the status bar out of light mode
                // and paints the navigation bar black while this tab is selected.
                tiktokTabItem.darkStyle = true;
                tabs.add(tiktokTabItem);
            }

            tabs.add(new HomeTabItem(MineFragment.Companion.newInstance(),
                    R.mipmap.tab_mine_sel,
                    R.mipmap.tab_mine,
                    R.mipmap.tab_mine_black,
                    unselectedColor,
                    selectedColor,
                    reselectedColor,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")));
        }

        // Replaces the contents instead of appending, so calling this again does not duplicate
        // tabs, and the field keeps the same list object.
        homeTabs.clear();
        homeTabs.addAll(tabs);
    }

    /**
     * Holds the launch target parsed from the intent when it is a Pop2HomeTarget, and null
     * otherwise. Its target id serves both as the trigger game id for the game list and as the tab
     * id that dispatch switches to.
     */
    private InnerLaunchDispatcher.LaunchTarget.Pop2HomeTarget initialPop2Home;

    /**
     * Switches to the tab whose id equals the target. An empty id is skipped, and an id with no
     * matching tab leaves the selection unchanged because execSwitchTab ignores -1.
     */
    private void dispatch() {
        if (initialPop2Home != null) {
            String id = initialPop2Home.getParams().getTarget();
            if (!StringUtils.isEmpty(id)) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + id);
                execSwitchTab(id, false);
            }
        }
    }

    /**
     * Starts the home screen from an activity, in that activity's task, with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Adds the source extra only when fromWhere is non-empty; otherwise createHomeTabs reads it
     * back as an empty string.
     */
    public static void launch(Activity activity, @Nullable String fromWhere) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (!StringUtils.isEmpty(fromWhere)) {
            intent.putExtra(StringDecoder.decode(""), fromWhere);
        }
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK. Setting both
     * clears the existing task so the home screen becomes its root, and NEW_TASK also lets a
     * non-activity context start it.
     */
    public static void launchAndClearTask(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//关闭其他所有activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reuses a caller's intent with all its extras but points it at HomeActivity through setClass.
     * parseInitialPop2Home later parses whatever launch target those extras describe.
     */
    public static void launchAndClearTask(Context context, @Nullable Intent intent) {
        if (intent == null) {
            intent = new Intent(context, HomeActivity.class);
        } else {
            intent = intent.setClass(context, HomeActivity.class);
        }
        //关闭其他所有activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchAndClearTask(Context context, @Nullable String fromWhere) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!StringUtils.isEmpty(fromWhere)) {
            intent.putExtra(StringDecoder.decode(""), fromWhere);
        }
        //关闭其他所有activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts a boolean flag, the source and the game id as extras. NEW_TASK allows a non-activity
     * context to start the activity, but the task is not cleared.
     */
    public static void launchWithGame(Context context, @NonNull String fromWhere, @NonNull String gameId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), fromWhere);
        intent.putExtra(StringDecoder.decode(""), gameId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Works like launchWithGame but carries a shortcut id, plus the shortcut name only when it is
     * non-empty.
     */
    public static void launchWithShortcut(Context context, @NonNull String fromWhere, @NonNull String shortcutId, @Nullable String shortcutName) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), fromWhere);

        if (!StringUtils.isEmpty(shortcutName)) {
            intent.putExtra(StringDecoder.decode(""), shortcutName);
        }
        intent.putExtra(StringDecoder.decode(""), shortcutId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * true sets the badge's text to an empty string, and false hides it without animation. Nothing
     * happens while the badge is null, either before initView runs or when the mine tab is absent.
     */
    private void updateMineBadge(Boolean event) {
        if (tabMineBadge != null) {
            if (event) {
                tabMineBadge.setBadgeText("");
            } else {
                tabMineBadge.hide(false);
            }
        }
    }

    /**
     * 展示游戏意向弹窗
     */
    private void showGameIntentionPop(final Payload payload) {
        // Confirm forwards the chosen categories and cancel forwards an empty list, so the view
        // model gets a response either way. Each call carries the launch target's id, or an empty
        // string when there is no target.
        GameIntentionDialog.Companion.show(HomeActivity.this, payload, new GameIntentionDialog.Callback() {
            @Override
            public void onConfirm(@NonNull List<ClassifyItem2> selectedList) {
                String triggerGameId = "";
                if (initialPop2Home != null) {
                    triggerGameId = initialPop2Home.getParams().getTarget();
                }
                HomeVm.get(HomeActivity.this).gameIntentionResponse(selectedList, triggerGameId);
            }

            @Override
            public void onCancel() {
                String triggerGameId = "";
                if (initialPop2Home != null) {
                    triggerGameId = initialPop2Home.getParams().getTarget();
                }
                HomeVm.get(HomeActivity.this).gameIntentionResponse(new ArrayList<>(), triggerGameId);
            }
        });
    }

    /**
     * Asks the shared dispatcher to parse the launch intent. Any target other than Pop2HomeTarget
     * leaves initialPop2Home null.
     */
    private void parseInitialPop2Home() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        InnerLaunchDispatcher.LaunchTarget target =
                InnerLaunchDispatcher.DispatcherHolder.getInstance().parse(intent);
        if (target instanceof InnerLaunchDispatcher.LaunchTarget.Pop2HomeTarget) {
            initialPop2Home = (InnerLaunchDispatcher.LaunchTarget.Pop2HomeTarget) target;
        }
    }

    /**
     * Registers for EventBus events, binds each HomeVm LiveData to the dialog, badge or animation
     * it drives, then applies the launch target's tab switch. Observers are tied to this
     * activity's lifecycle, so LiveData delivers values only while it is at least started.
     */
    @Override
    public void initData() {
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Matched by unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);

        HomeVm vm = HomeVm.get(this);

        // 嵌套游戏点金球弹窗
        vm.getEmbedGameWinningIdeaLive().observe(this, this::showWinningIdeaPop);

        // CPL游戏点金球弹窗
        vm.getCPLGameGuideLive().observe(this, this::showCplGameGuidePop);

        // CPL游戏Tab引导动画
        vm.getCPLGameTabGuideUILive().observe(this, this::startCplTabGuideAnim);

        // 展示签到红包弹窗
        vm.getSignUpPopLive().observe(this, this::showSignUpPop);
        // 展示极速提现券弹窗
        vm.getSpeedPassLive().observe(this, result -> showSpeedPassPop(vm, result));

        // 展示CPL快速赚钱
        vm.getCplFastMakeLive().observe(this, this::showCplFastMakePop);

        // 展示品牌页弹窗
        vm.getBrandPageBallLive().observe(this, this::showBrandPagePop);

        // 展示福利中心弹窗
        vm.getWelfareCenterBallLive().observe(this, this::showWelfareCenterPop);

        // 我的 tab 角标
        vm.getShowCPLReward2MineLive().observe(this, this::updateMineBadge);

        // Opens the game intention dialog, whose answers go back to the same view model.
        vm.getGameIntentionBallLive().observe(this, this::showGameIntentionPop);

        // Called last. It can only find a tab once homeTabs has been filled by initView.
        dispatch();
    }

    @Override
    public void initView() {
        // Must run before createHomeTabs, which reads initialPop2Home for the trigger game id.
        parseInitialPop2Home();
        createHomeTabs();
        // 创建ViewPager

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < homeTabs.size(); i++) {
            fragments.add(homeTabs.get(i).fragment);
        }
        binding.homeViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);// 水平
        // Swiping is disabled, so pages change only through the bottom bar listener calling
        // setCurrentItem.
        binding.homeViewPager.setUserInputEnabled(false);// 禁止滑动
        viewPagerAdapter = new HomePagerAdapter(this, fragments);
        // 设置适配器
        binding.homeViewPager.setAdapter(viewPagerAdapter);
        // 设置缓存页面数量（避免每次重新加载）
        binding.homeViewPager.setOffscreenPageLimit(homeTabs.size());

        // The bar receives the same list, so a bar position and a pager position always refer to
        // the same tab.
        binding.homeBottomTabView.setTabs(homeTabs);

        for (int i = 0; i < homeTabs.size(); i++) {
            String clsId = homeTabs.get(i).tabId;
            // Only two tab ids get a badge. Each badge is bound to an extra anchor view sized from
            // R.dimen.wan_dp_28 and aligned to the end and bottom edges of the tab icon.
            if (clsId.equals(StringDecoder.decode(""))) {
                // The tiktok badge is created only until the tab has been visited;
                // markTiktokTabVisited in the listener ends that on the first visit.
                if (!SettingsStore.getInstance().isTiktokTabVisited()) {
                    // 动态添加角标
                    RelativeLayout tabItem = binding.homeBottomTabView.getTab(i);
                    if (tabItem != null) {
                        View anchorView = new View(this);
                        int iconSize = getResources().getDimensionPixelOffset(R.dimen.wan_dp_28);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params.addRule(RelativeLayout.ALIGN_END, R.id.tab_img);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tab_img);
                        anchorView.setLayoutParams(params);
                        tabItem.addView(anchorView);
                        tabTiktokBadge = new QBadgeView(this)
                                .bindTarget(anchorView)
                                .setBadgeText("")
                                .setBadgeBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                }
            } else if (clsId.equals(StringDecoder.decode(""))) {
                // 动态添加角标
                RelativeLayout tabItem = binding.homeBottomTabView.getTab(i);
                if (tabItem != null) {
                    View anchorView = new View(this);
                    int iconSize = getResources().getDimensionPixelOffset(R.dimen.wan_dp_28);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
                    params.addRule(RelativeLayout.ALIGN_END, R.id.tab_img);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tab_img);
                    anchorView.setLayoutParams(params);
                    tabItem.addView(anchorView);
                    tabMineBadge = new QBadgeView(this)
                            .bindTarget(anchorView)
                            .setBadgeText("")
                            .setBadgeBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    // The mine badge starts hidden; updateMineBadge shows it when the view model
                    // emits true.
                    tabMineBadge.hide(false);
                }
            }
        }

        // Handles each selection in order: it records the new index, runs fragment-specific side
        // effects, recolours the system bars, moves the pager and sends a tracking event naming
        // the old and new tabs. On the first selection both the old index and the new position can
        // be 0.
        binding.homeBottomTabView.setSelectedListener(new HomeBottomTabView.SelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // currentIndex changes before anything else, so back handling and resume logic see
                // the new tab from here on.
                int oldIndex = currentIndex;
                currentIndex = position;
                HomeTabItem oldTabItem = homeTabs.get(oldIndex);
                HomeTabItem newTabItem = homeTabs.get(currentIndex);
                // MineFragment is told which tab the user came from, and selecting it clears its
                // badge.
                if (newTabItem.fragment instanceof MineFragment) {
                    ((MineFragment) newTabItem.fragment).onHomeTabSwitch(oldTabItem.tabId);

                    if (tabMineBadge != null) {
                        tabMineBadge.hide(false);
                    }
                } else if (newTabItem.fragment instanceof TiktokFragment) {
                    SettingsStore.getInstance().markTiktokTabVisited();
                    if (tabTiktokBadge != null) {
                        tabTiktokBadge.hide(false);
                    }
                } else if (newTabItem.fragment instanceof OutsideJumpGameFragment) {
                    binding.ivCplTabGuide.setVisibility(View.GONE);
                    if (cplTabGuideAnim != null) {
                        cplTabGuideAnim.cancel();
                        cplTabGuideAnim = null;
                    }
                }

                // Light status bar and white navigation bar are the default; darkStyle tabs flip
                // both.
                if (newTabItem.darkStyle) {
                    BarUtils.setStatusBarLightMode(HomeActivity.this, false);
                    BarUtils.setNavBarColor(HomeActivity.this, Color.BLACK);
                } else {
                    BarUtils.setStatusBarLightMode(HomeActivity.this, true);
                    BarUtils.setNavBarColor(HomeActivity.this, Color.WHITE);
                }

                // Passing false jumps straight to the page instead of scrolling through the pages
                // in between.
                binding.homeViewPager.setCurrentItem(position, false);
                trackTab(oldIndex, currentIndex);
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });

        // Starts on the first tab; dispatch in initData may then move to the launch target's tab.
        binding.homeBottomTabView.selectTab(0);
    }

    /**
     * 展示福利中心弹窗
     */
    private void showWelfareCenterPop(PicBean bean) {
        // Confirm opens the service page, and dismiss does nothing.
        HomeDialogPopManager.Companion.getInstance().showWelfareCenter(this, bean, new WelfareCenterDialog.Callback() {
            @Override
            public void onConfirm() {
                WanUtil.openServicePage(HomeActivity.this, "");
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 展示品牌页弹窗
     */
    private void showBrandPagePop(Boolean event) {
        // Every emission shows the dialog; the Boolean value itself is not read.
        HomeDialogPopManager.Companion.getInstance().showBrandPage(this, new BrandPageDialog.BrandPageCallback() {
            @Override
            public void onConfirm() {
                WanUtil.openCoinPage(HomeActivity.this, "");
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 展示CPL快速赚钱
     */
    private void showCplFastMakePop(Boolean event) {
        // The dialog is shown only when a tab with the looked-up id exists. On confirm,
        // ClassifyIdHolder(-2L) is posted before the tab switch.
        HomeTabItem tabItem = CollectionUtils.find(homeTabs, it -> it.tabId.equals(StringDecoder.decode("")));
        if (tabItem == null) {
            return;
        }
        HomeDialogPopManager.Companion.getInstance().showCPLFastMake(this, new CPLFastMakeDialog.CPLFastMakeCallback() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new ClassifyIdHolder(-2L));
                execSwitchTab(StringDecoder.decode(""), false);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the first tab, back opens the exit dialog. On other tabs, a WzWebViewFragment may
        // consume back; otherwise back returns to the first tab. super is never called, so back
        // does not finish the activity here.
        if (currentIndex == 0) {
            ExitDialogFragment.show(this.getSupportFragmentManager());
        } else if (currentIndex >= 1) {
            boolean intercept = false;
            // Bounds check, so an index outside homeTabs falls straight through to selecting the
            // first tab.
            if (currentIndex < homeTabs.size()) {
                Fragment fragment = homeTabs.get(currentIndex).fragment;
                if (fragment instanceof WzWebViewFragment && ((WzWebViewFragment) fragment).onBackPress()) {
                    intercept = true;
                }
            }
            if (!intercept) {
                // 切换到首页
                binding.homeBottomTabView.selectTab(0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state. A toast
        // appears only if the game SDK then reports a state above 0.
        if (savedInstanceState != null) {
            if (GameSdkWrapper.getInstance().getState() > 0) {
                ToastUtils.showShort(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels the infinite animator so nothing touches the
        // binding after destroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (cplTabGuideAnim != null) {
            cplTabGuideAnim.cancel();
            cplTabGuideAnim = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(HomeRefreshEvent event) {
    }

    /**
     * Selects the tab with the looked-up id when it exists. The tracking event with event.tabParam
     * is sent even when no tab matched.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(NavigateEvent event) {
        int position = indexOfTab(StringDecoder.decode(""));
        if (position >= 0) {
            binding.homeBottomTabView.selectTab(position);
        }
        EventTracker.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), event.tabParam)
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .send();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(HomeTaskEvent event) {
        // Switches to the tab named by the event; ids that match no tab are ignored.
        execSwitchTab(event.tabId, false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(RefreshRecentlyPlayEvent event) {
        // ViewModelProvider(this) is scoped to the activity, so fragments that use the activity as
        // owner share this GameListV2ViewModel. Here the refresh is not forced.
        new ViewModelProvider(this).get(GameListV2ViewModel.class).refreshRecentPlayOnHomeResume(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(HotStartEvent event) {
        // Passes the current tab id to hotStartBall, or null when currentIndex is outside
        // homeTabs. The extra tracking event is sent only when the current tab is the one with the
        // looked-up id.
        String className = null;
        if (currentIndex >= 0 && currentIndex < homeTabs.size()) {
            className = homeTabs.get(currentIndex).tabId;
        }
        HomeVm.get(this).hotStartBall(className);

        int index = indexOfTab(StringDecoder.decode(""));
        if (index >= 0) {
            if (currentIndex == index) {
                EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send();
            }
        }
    }

    @Override
    public PageHomeBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching the root to container.
        return PageHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs. setIntent is not called, so getIntent still returns the original intent and
        // any launch target in the new one is neither parsed nor dispatched.
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks for a pending interstitial on every resume, including the first.
        InterstitialAdManager.getInstance().showIfPending(this);
        // The first resume follows creation, where the fragments load their own data, so only
        // later resumes refresh.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // The flag is copied before it is cleared, so one ForceRefreshEvent forces exactly one
            // refresh.
            boolean forceRefreshNow = isForceRefreshGameOnResume;
            new ViewModelProvider(this).get(GameListV2ViewModel.class).refreshRecentPlayOnHomeResume(forceRefreshNow);
            isForceRefreshGameOnResume = false;
            String className = null;
            if (currentIndex >= 0 && currentIndex < homeTabs.size()) {
                className = homeTabs.get(currentIndex).tabId;
            }
            HomeVm.get(this).homeActResume(className);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMessageEvent(ForceRefreshEvent dataEvent) {
        // Only sets the flag; the forced refresh happens at the next resume that is not the first.
        isForceRefreshGameOnResume = true;
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the settings store react to the home screen being left on every pause.
        SettingsStore.getInstance().onHomePause();
    }

    /**
     * 展示游戏点金
     */
    private void showWinningIdeaPop(GameListConfig config) {
        // Anchors the popup to the bar tab at index 1, using its on-screen position and size. It
        // returns early when that tab or config is null. Before layout, a view reports a width and
        // height of 0.
        int[] location = new int[2];
        // 获取指定索引的tab
        RelativeLayout targetTab = binding.homeBottomTabView.getTab(1);
        if (targetTab == null || config == null) {
            return;
        }
        targetTab.getLocationOnScreen(location);

        HomeDialogPopManager.Companion.getInstance().showEmbedGameWinningIdeaV2(HomeActivity.this,
                config,
                location,
                targetTab.getWidth(),
                targetTab.getHeight());
    }

    private void execSwitchTab(String tabName, boolean init) {
        // Looks the id up in homeTabs and selects it through the bottom bar rather than the pager,
        // the same path a tap takes. An id that matches no tab gives -1, and nothing changes.
        int position = indexOfTab(tabName);
        if (position >= 0) {
            binding.homeBottomTabView.selectTab(position);
        }
    }

    /**
     * Linear scan that returns the first index whose tabId equals clz, or -1. equals is called on
     * each tabId, so a null clz simply matches nothing.
     */
    private int indexOfTab(String clz) {
        int index = -1;
        for (int i = 0; i < homeTabs.size(); i++) {
            if (homeTabs.get(i).tabId.equals(clz)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 展示CPL游戏点金球弹窗
     */
    private void showCplGameGuidePop(ProductGroup bean) {
        // Skips when the guide dialog is already showing or the target tab is missing. The
        // dialog's action switches to that tab through selectHomeTab.
        if (CPLGameGuideDialog.CPLGameGuideHelper.isShowing()) {
            return;
        }
        HomeTabItem tabItem = CollectionUtils.find(homeTabs, it -> it.tabId.equals(StringDecoder.decode("")));
        if (tabItem == null) {
            return;
        }
        HomeDialogPopManager.Companion.getInstance().showCPLGameGuide(HomeActivity.this,
                bean,
                this::selectHomeTab);
    }

    private void selectHomeTab() {
        execSwitchTab(StringDecoder.decode(""), false);
    }

    /**
     * Maps the old and new tab ids to tracking names through two chains of comparisons; an id with
     * no match leaves an empty name. For the old tab, the name on the first matching branch also
     * depends on whether HomeVm's guide type is 2.
     */
    private void trackTab(int oldIndex, int newIndex) {
        HomeTabItem oldTabItem = homeTabs.get(oldIndex);
        HomeTabItem newTabItem = homeTabs.get(newIndex);
        String oldName = "";
        String oldTag = oldTabItem.tabId;
        if (oldTag.equals(StringDecoder.decode(""))) {
            oldName = HomeVm.get(this).getGuideType() == 2 ? StringDecoder.decode("") : StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            oldName = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            oldName = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            oldName = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            oldName = StringDecoder.decode("");
        } else if (oldTag.equals(StringDecoder.decode(""))) {
            oldName = StringDecoder.decode("");
        }

        String newName = "";
        String newTag = newTabItem.tabId;
        if (newTag.equals(StringDecoder.decode(""))) {
            newName = StringDecoder.decode("");
        } else if (newTag.equals(StringDecoder.decode(""))) {
            newName = StringDecoder.decode("");
        } else if (newTag.equals(StringDecoder.decode(""))) {
            newName = StringDecoder.decode("");
        } else if (newTag.equals(StringDecoder.decode(""))) {
            newName = StringDecoder.decode("");
        } else if (newTag.equals(StringDecoder.decode(""))) {
            newName = StringDecoder.decode("");
        } else if (newTag.equals(StringDecoder.decode(""))) {
            newName = StringDecoder.decode("");
        }

        EventTracker
                .newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), newName)
                .put(StringDecoder.decode(""), oldName)
                .send();
    }

    /**
     * Infinite pulse on the CPL tab guide image. It is cancelled and set to null on tab selection,
     * on restart and in onDestroy.
     */
    private ValueAnimator cplTabGuideAnim;

    /**
     * An ofFloat animator yields a Float. If the cast fails, the catch falls back to a scale of 1
     * so the image keeps its normal size.
     */
    private void applyCplTabGuideScale(ValueAnimator animator) {
        float value;
        try {
            value = (float) animator.getAnimatedValue();
        } catch (Exception ex) {
            value = 1;
        }
        binding.ivCplTabGuide.setScaleX(value);
        binding.ivCplTabGuide.setScaleY(value);
    }

    /**
     * Returns early if the image is already visible, the guide dialog is up, or the target tab is
     * missing. Otherwise it shows the image, records that the guide was shown, and starts a fresh
     * animator.
     */
    private void startCplTabGuideAnim(Boolean needShow) {
        if (binding.ivCplTabGuide.getVisibility() == View.VISIBLE) {
            // 已经显示
            return;
        }
        if (CPLGameGuideDialog.CPLGameGuideHelper.isShowing()) {
            return;
        }

        HomeTabItem tabItem = CollectionUtils.find(homeTabs, it -> it.tabId.equals(StringDecoder.decode("")));
        if (tabItem == null) {
            return;
        }
        binding.ivCplTabGuide.setVisibility(View.VISIBLE);
        SettingsStore.getInstance().markCplTabGuideShown();

        // Cancels any previous animator first, so two update listeners never scale the same view.
        if (cplTabGuideAnim != null) {
            cplTabGuideAnim.cancel();
            cplTabGuideAnim = null;
        }
        // Scales between 1.0 and 1.08, taking 500 ms each way and reversing forever, so one full
        // pulse from 1.0 to 1.08 and back takes 1 second.
        cplTabGuideAnim = ValueAnimator.ofFloat(1.0f, 1.08f);
        cplTabGuideAnim.setRepeatMode(ValueAnimator.REVERSE);
        cplTabGuideAnim.setRepeatCount(ValueAnimator.INFINITE);
        cplTabGuideAnim.setDuration(500);
        cplTabGuideAnim.addUpdateListener(this::applyCplTabGuideScale);
        cplTabGuideAnim.start();
    }
}
