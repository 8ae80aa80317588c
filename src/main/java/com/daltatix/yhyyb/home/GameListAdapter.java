/*
 * Feeds AdInfoBean items into a quick adapter with header and load-more support, and records one
 * playing item in prePlayPosition. The fragment passes the completely visible layout positions to
 * changePlayPos. That method subtracts the header count to get data indices, flags the first
 * playable item in range as playing, and unflags the previous one. convert hands each row's
 * binding, its data index and the shared MediaController to GameItemBinder. clearData and
 * resetData stop the current playback before replacing the list, so an old index does not survive
 * a reload.
 */
package com.daltatix.yhyyb.home;

import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.ItemGameBinding;
import com.talratra.guang.adsource.mediatomsource.AdInfoBean;
import com.talratra.guang.adsource.mediatomsource.GameItemBinder;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseQuickAdapter<AdInfoBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * A data index, not a layout position; -1 means no item is marked as playing.
     */
    private int prePlayPosition = -1;
    /**
     * Passed in by the creator and shared by every row this adapter binds.
     */
    private final MediaController mediaController;

    public void changePlayPos(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + firstCompletelyVisibleItemPosition + StringDecoder.decode("") + lastCompletelyVisibleItemPosition + StringDecoder.decode("") + prePlayPosition);
        List<AdInfoBean> data = getData();
        if (data.isEmpty()) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Layout positions include header rows, so the header count is subtracted. RecyclerView
        // reports -1 when nothing is fully visible, and that clamps to 0. Example: with one
        // header, positions 1..3 become data indices 0..2.
        int start = Math.max(firstCompletelyVisibleItemPosition - getHeaderLayoutCount(), 0);
        int end = Math.max(lastCompletelyVisibleItemPosition - getHeaderLayoutCount(), 0);
        // Clamps end to the last data index, so footer rows such as the load-more view cannot push
        // it past the data. Example: with 2 items, an end of 5 becomes 1.
        if (end > data.size() - 1) end = data.size() - 1;
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + start + StringDecoder.decode("") + end);
        boolean hasFindPlayable = false;
        // Only the first playable item in the range is used; the loop breaks on it whether or not
        // it is already playing.
        for (int i = start; i <= end; i++) {
            AdInfoBean bean = data.get(i);
            if (!bean.isPlayable()) {
                continue;
            }
            // If the chosen item is already the playing one, nothing is flagged or notified again.
            if (i != prePlayPosition) {
                // The new item is flagged and notified before the old one is stopped.
                // stopLastPlayPos sets prePlayPosition to -1, and the assignment below then
                // overwrites that.
                bean.isPlaying = true;
                updateItemChanged(i);
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + i);
                if (prePlayPosition >= 0) {
                    stopLastPlayPos();
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + prePlayPosition);
                }
                prePlayPosition = i;
            }
            hasFindPlayable = true;
            break;
        }
        // When no playable item is fully visible, the current playback is stopped.
        if (!hasFindPlayable && prePlayPosition >= 0) {
            stopLastPlayPos();
            // Also clears the index when stopLastPlayPos returned early because the index was out
            // of range.
            prePlayPosition = -1;
        }
    }

    public int getDataSize() {
        return getData().size();
    }

    public void clearData() {
        // Playback is stopped while the old index still points into the old list, so that bean's
        // flag is cleared and its row notified.
        if (prePlayPosition >= 0) {
            stopLastPlayPos();
        }
        setNewInstance(new ArrayList<>());
    }

    public void resetData(List<AdInfoBean> data) {
        if (prePlayPosition >= 0) {
            stopLastPlayPos();
        }
        // A null or empty list keeps the current items, although playback has already been stopped
        // by then.
        if (data == null || data.isEmpty()) {
            return;
        }
        setNewInstance(data);
    }

    public void addListData(List<AdInfoBean> data) {
        // Appending leaves the indices of existing items unchanged, so prePlayPosition stays
        // valid.
        if (data == null || data.isEmpty()) {
            return;
        }
        addData(data);
    }

    public GameListAdapter(MediaController mediaController) {
        super(R.layout.item_game_list);
        this.mediaController = mediaController;
    }

    public GameListAdapter(@Nullable List<AdInfoBean> data, MediaController mediaController) {
        super(R.layout.item_game_list, data);
        this.mediaController = mediaController;
    }

    private void updateItemChanged(int position) {
        // Turns a data index back into a layout position by adding the header rows.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    private void stopLastPlayPos() {
        List<AdInfoBean> data = getData();
        // Guards against an index left over after the list shrank; in that case prePlayPosition is
        // not reset here.
        if (prePlayPosition < 0 || prePlayPosition >= data.size()) {
            return;
        }
        data.get(prePlayPosition).isPlaying = false;
        updateItemChanged(prePlayPosition);
        prePlayPosition = -1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AdInfoBean item) {
        // Rows whose layout has no game item view are left unbound.
        View root = helper.getViewOrNull(R.id.guide_item_game);
        if (root != null) {
            ItemGameBinding itemGameBinding = ItemGameBinding.bind(root);
            // The layout position minus the headers gives this row's data index, which is the same
            // index space changePlayPos uses.
            int adapterPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
            GameItemBinder.bindClickable(adapterPosition, itemGameBinding, item, mediaController, null);
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the module that getLoadMoreModule() returns, which LoadMoreModule requires.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
