/*
 * Provides the splash loading overlay used as a game container loading view: construction inflates
 * a layout and, when hosted in a FragmentActivity, sets up a vertically scrolling text banner
 * whose pages are styled by SplashBannerAdapter. Both the banner and the progress indicator start
 * hidden, and showAndLoading keeps them hidden, so the overlay itself is what shows until hide
 * removes it. The nested adapter ignores its item strings and picks each page's coloured text
 * purely from the page position.
 */
package com.daltatix.yhyyb.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.LayoutSplashLoadingBinding;
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import com.talratra.guang.adsource.mediatomsource.GameRequest;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public class SplashLoadingView extends GameContainerLoadingView {
    /**
     * Assigned once in init and read by every other method, so each constructor must call init.
     */
    private LayoutSplashLoadingBinding binding;

    public SplashLoadingView(Context context) {
        super(context);
        init(context);
    }

    public SplashLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // what bind(this) then expects to find.
        LayoutInflater.from(context).inflate(R.layout.layout_splash_loading,this);
        binding = LayoutSplashLoadingBinding.bind(this);
        // The lifecycle observer needs a FragmentActivity; with any other context the banner gets
        // no adapter and stays empty.
        if(context instanceof FragmentActivity){
            // Three placeholder entries only set the page count; onBindView chooses the content by
            // position.
            List<String> data = new ArrayList<>();
            data.add("");
            data.add("");
            data.add("");
            SplashBannerAdapter bannerAdapter = new SplashBannerAdapter(data);
            // Pages advance every 1000 ms; passing false hands the indicator over without
            // attaching it to the banner's own layout.
            binding.banner.addBannerLifecycleObserver((FragmentActivity) context)
                    .setAdapter(bannerAdapter)
                    .setOrientation(Banner.VERTICAL)
                    .setLoopTime(1000)
                    .setIndicator(new CircleIndicator(getContext()),false);
        }
        binding.banner.setVisibility(GONE);
        binding.laProgress.setVisibility(GONE);
    }

    @Override
    public void hide() {
        // Hiding the whole view also hides its children, whatever their own visibility.
        setVisibility(GONE);
    }

    @Override
    public void showAndLoading() {
        binding.banner.setVisibility(GONE);
        binding.laProgress.setVisibility(GONE);
    }

    @Override
    public void onRunningGame(@NonNull GameRequest request) {

    }

    /**
     * Pages are inflated from item_splash_banner, and their text is set in onBindView as coloured
     * spans built with SpanUtils.
     */
    public static class SplashBannerAdapter extends BannerAdapter<String, SplashBannerAdapter.BannerViewHolder> {
        public SplashBannerAdapter(List<String> mData) {
            super(mData);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_splash_banner, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // Positions 0 and 1 each build three coloured segments; any other position, which is 2
            // with the three-item list, builds two.
            if(position == 0){
                SpanUtils.with(holder.bannerText)
                        .append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create();
            }else if(position == 1){
                SpanUtils.with(holder.bannerText)
                        .append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create();
            }else{
                SpanUtils.with(holder.bannerText)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create();
            }
        }

        /**
         * Holds the single TextView that onBindView styles for each page.
         */
        public static class BannerViewHolder extends RecyclerView.ViewHolder {
            public TextView bannerText;
            public BannerViewHolder(@NonNull View view) {
                super(view);
                bannerText = view.findViewById(R.id.tvBanner);
            }
        }
    }
}
