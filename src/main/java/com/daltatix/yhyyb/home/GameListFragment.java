/*
 * Shows the home game list. HomeVm supplies list pages, recently-played data and the guide status
 * as LiveData, and this fragment turns them into adapter items, a header view, an error page and
 * the guide overlay. The observers use the adapter, layout manager and binding views that initView
 * sets up, so initView must run before any of them fires. A loaded result replaces the list and,
 * the first time it is non-empty, lets HomeVm run coldStartBall; other results are appended. Each
 * time scrolling stops, and after each list replacement, the fully visible range is passed to the
 * adapter's changePlayPos.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.base.page.AbstractFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGameListBinding;
import com.daltatix.yhyyb.utils.WanUtil;
import com.talratra.guang.adsource.mediatomsource.AdInfoBean;
import com.talratra.guang.adsource.mediatomsource.AdListResult;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

import java.util.List;

public class GameListFragment extends AbstractFragment<PageGameListBinding> {
    /**
     * Kept so the fully visible positions can be queried after scrolling.
     */
    private LinearLayoutManager layoutManager;
    private GameListAdapter gameListAdapter;
    /**
     * Makes coldStartBall run only for the first non-empty loaded result in this fragment
     * instance.
     */
    private boolean mIsShownGuide = false;
    /**
     * The header currently in the adapter. It is used to remove the header later and to shift the
     * guide below it.
     */
    private View mRecentlyPlayHeaderView = null;

    @Override
    public void initData() {
        HomeVm vm = HomeVm.get(getActivity());
        vm.getGameList().observe(this, this::applyGameListState);
        vm.getUserRecentlyPlayLiveData().observe(this, this::onRecentlyPlayChanged);
        // This LiveData is observed with an empty body, so its values are ignored here.
        vm.getEmbedGameSecondLaunchLive().observe(this, embedGameBean -> {
        });
        HomeVm.get(getActivity()).getGuideStatus().observe(this, this::onGuideStatusChanged);
        // A missing argument bundle or key both give an empty scene id, and then the scene field
        // is left out of the event.
        final String sceneId = getArguments() == null ? "" : getArguments().getString(StringDecoder.decode(""), "");
        EventTracker.EventBuilder builder = EventTracker.newEvent(
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        if (!sceneId.isEmpty()) {
            builder.putString(
                    StringDecoder.decode(""),
                    sceneId
            );
        }
        builder.send();
        // Settings are refreshed before the first-page request; loadData(true) asks for that page.
        SettingsStore.getInstance().refresh();
        loadData(true);
    }

    private void applyGameListState(HomeVm.GameListData state) {
        List<AdInfoBean> list = state.games;
        // The header is rebuilt only for loaded results; appended pages leave it alone.
        if (state.loaded) {
            updateRecentlyPlayHeader(state.adList);
        }
        if (state.loaded) {
            // Stops the spinner that initView, pull-to-refresh or retry started.
            binding.swipeRefreshLayout.setRefreshing(false);
            if (list != null && !list.isEmpty()) {
                gameListAdapter.resetData(list);
                hidePageError();
                afterRefreshGameList(state.adList);
            } else {
                // An empty loaded result shows the error page and empties the adapter, which also
                // stops any playback.
                showPageError();
                gameListAdapter.clearData();
            }
        } else {
            gameListAdapter.addListData(list);
        }
        // loadMoreComplete keeps load-more enabled, while loadMoreEnd stops further onLoadMore
        // calls until the module is reset.
        if (state.hasMore) {
            gameListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            gameListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void onRecentlyPlayChanged(AdListResult adListResult) {
        updateRecentlyPlayHeader(adListResult);
    }

    private void onGuideStatusChanged(Boolean isShown) {
        // isShown is unboxed here, so the LiveData must not deliver null.
        if (isShown && getActivity() != null) {
            showGuide();
        }
    }

    private void showGuide() {
        // x is the list's left edge plus the default margin, converted by dpToPx. y starts at the
        // list's top and drops by the header's height when a header is present, so the guide lines
        // up with the first game row.
        int x = binding.swipeRefreshLayout.getLeft() + WanUtil.dpToPx(getActivity(), getResources().getDimension(R.dimen.margin_default));
        int y = binding.swipeRefreshLayout.getTop();
        if (mRecentlyPlayHeaderView != null) {
            y += mRecentlyPlayHeaderView.getHeight();
        }
        if (getContext() == null) {
            return;
        }
        new GuideDialogView(getContext()).setOffset(new Pair<>(x, y)).show(binding.flGuide);
    }

    private void afterRefreshGameList(AdListResult adListResult) {
        HomeVm vm = HomeVm.get(getActivity());
        if (!mIsShownGuide) {
            // The boolean is the isOnceIn flag stored by newInstance; it is false when the
            // fragment has no arguments.
            vm.coldStartBall(adListResult, getArguments() == null ? false : getArguments().getBoolean(StringDecoder.decode(""), false));
            mIsShownGuide = true;
        }
        // Picks a playing item for whatever is fully visible right after the list is replaced,
        // without waiting for a scroll.
        updateFirstCompletelyVisibleItemPosition();
    }

    private void updateFirstCompletelyVisibleItemPosition() {
        // Both return RecyclerView.NO_POSITION (-1) when no item is fully visible; changePlayPos
        // clamps that to 0.
        int firstCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
        gameListAdapter.changePlayPos(firstCompletelyVisiblePos, lastCompletelyVisiblePos);
    }

    private void updateRecentlyPlayHeader(AdListResult adListResult) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A new header view is built on every call and passed to setHeaderView. The field then
        // points at it so a later call can remove it.
        boolean hasRedBag = adListResult != null && adListResult.hasRedBag;
        GameListHeaderView gameListHeaderView = new GameListHeaderView(context)
                .setRecentlyPlayBean(adListResult).setRedBag(hasRedBag);
        if (gameListHeaderView.shouldShow()) {
            gameListAdapter.setHeaderView(gameListHeaderView);
            mRecentlyPlayHeaderView = gameListHeaderView;
        } else {
            // Nothing is removed when no header was added before.
            if (mRecentlyPlayHeaderView != null) {
                gameListAdapter.removeHeaderView(mRecentlyPlayHeaderView);
                mRecentlyPlayHeaderView = null;
            }
        }
    }

    private void loadData(boolean isFirst) {
        // The result comes back through the getGameList observer, not as a return value.
        HomeVm.get(getActivity()).requestGameList(isFirst);
    }

    @Override
    public void initView() {
        // The long click on the title image is wired only when the two decoded values differ.
        if (!StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            binding.gameTitleImg.setOnLongClickListener(this::onTitleLongClick);
        }
        // Shows the spinner straight away for the first-page request that initData makes.
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light
        );
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                android.R.color.white
        );
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.gameRecyclerView.setLayoutManager(layoutManager);
        //增加item树稳定，去除动画影响
        binding.gameRecyclerView.setItemAnimator(null);
        //优化
        binding.gameRecyclerView.setHasFixedSize(true);

        // One MediaController is created for this view and shared by every row.
        gameListAdapter = new GameListAdapter(WanUtil.createMediaController(getContext()));
        binding.gameRecyclerView.setAdapter(gameListAdapter);

        binding.gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The playing item is chosen again only when scrolling settles, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFirstCompletelyVisibleItemPosition();
                }
            }
        });

        gameListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // false asks for the next page, which applyGameListState then appends.
                loadData(false);
            }
        });
    }

    private boolean onTitleLongClick(View v) {
        startActivity(new Intent(getActivity(), TestFragment.class));
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void onRefresh() {
        loadData(true);
    }

    @SensorsDataInstrumented
    private void onErrorRetryClick(View view) {
        hidePageError();
        // Retry works like pull-to-refresh, but it first restores the list and shows the spinner,
        // because showPageError hid the refresh layout.
        binding.swipeRefreshLayout.setRefreshing(true);
        loadData(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showPageError() {
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.pageError.getRoot().setVisibility(View.VISIBLE);
        // The retry listener is set again each time the error page is shown.
        binding.pageError.getRoot().setOnClickListener(v -> onErrorRetryClick(v));
    }

    private void hidePageError() {
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.pageError.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public PageGameListBinding getBinding(LayoutInflater inflater, ViewGroup group) {
        return PageGameListBinding.inflate(inflater, group, false);
    }

    /**
     * initData reads sceneId back and afterRefreshGameList reads isOnceIn. Bundle.getString with a
     * default returns the empty default for a stored null, so a null sceneId behaves like an
     * absent one.
     */
    public static GameListFragment newInstance(boolean isOnceIn, @Nullable String sceneId) {
        GameListFragment gameListFragment = new GameListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), isOnceIn);
        bundle.putString(StringDecoder.decode(""), sceneId);
        gameListFragment.setArguments(bundle);
        return gameListFragment;
    }

}
