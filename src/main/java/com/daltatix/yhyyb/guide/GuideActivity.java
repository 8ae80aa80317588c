/*
 * Shows a swipeable guide carousel of three images that advances by itself, plus an agreement
 * checkbox, clickable agreement links and a login button. initView wires the pager, its indicator,
 * the touch handling and the agreement text. onResume and onPause start and stop a delayed
 * runnable posted on the main thread, and any touch-down on the pager also stops it. The login
 * button goes ahead only after isAgreeCheck has been toggled on; it then marks the guide as shown,
 * asks WanUtil to log in, and its callback opens the home screen and finishes. Analytics events
 * are sent at each step.
 */
package com.daltatix.yhyyb.guide;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.biz.base.page.AbstractActivity;
import com.biz.base.page.CommonHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGuideBinding;
import com.daltatix.yhyyb.databinding.ViewGuideItemBinding;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.utils.WanUtil;
import com.talratra.guang.pack.bean.GameAccountLoginResponse;

import unnamed.AppConfig;
import unnamed.StringCodec;
import unnamed.GameLoginManager;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import unnamed.ViewPagerHelper;
import unnamed.GameLoginListener;
import unnamed.AgreementService;
import unnamed.ModuleServices;
import unnamed.MainThread;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper;

public class GuideActivity extends AbstractActivity<PageGuideBinding> {

    /**
     * Set in initView and read in onWxLoginClick to report how many milliseconds passed between
     * entering the page and tapping login.
     */
    private long enterTime;
    /**
     * The pager adapter, the indicator and onPageScrolled all reduce positions modulo this value,
     * so it must match the number of cases handled in getGuide0.
     */
    private final int viewPagerTotal = 3; // 资源文件总数

    /**
     * Starts false, so the user has to tap the checkbox or its text once before login goes ahead;
     * only checkAgreeStatus changes it.
     */
    private boolean isAgreeCheck = false;

    /**
     * Cleared by stopAutoRoll; scrollToNextPage checks it before scrolling and posting again.
     */
    private boolean isAutoScrollEnable = true; // 是否允许自动轮播
    /**
     * A single Runnable instance is kept so that removeCallbacks can match the one that was
     * posted; a fresh lambda on each call would not match.
     */
    private final Runnable autoScrollRunnable = this::scrollToNextPage;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    /**
     * Flips the agreement flag, swaps the checkbox icon to match, then sends the new state
     * together with a label for the current page.
     */
    private void checkAgreeStatus() {
        isAgreeCheck = !isAgreeCheck;
        binding.guideAgreeImg.setImageResource(isAgreeCheck ? R.mipmap.icon_check_y : R.mipmap.icon_check_n);
        String pageSource = StringCodec.decode("");
        // This is the raw adapter position, not taken modulo the page count, so from position 3
        // onward neither branch matches and the first label is used.
        int pagePosition = binding.guideViewPager.getCurrentItem();
        if (pagePosition == 1) {
            pageSource = StringCodec.decode("");
        } else if (pagePosition == 2) {
            pageSource = StringCodec.decode("");
        }
        EventTracker.create(StringCodec.decode(""))
            .put(StringCodec.decode(""), pageSource)
            .put(StringCodec.decode(""), StringCodec.decode(isAgreeCheck ? "" : "")).send();
    }

    /**
     * Builds one string of the form service + conjunction + privacy and puts an underline and a
     * click handler on the service part and on the privacy part. For example, with lengths 6, 1
     * and 6, the spans cover 0..6 and 7..13.
     */
    private SpannableString getAgreementPrivacy() {
        String service = StringCodec.decode("");
        String privacy = StringCodec.decode("");
        String conjunction = StringCodec.decode("");

        String fullText = service + conjunction + privacy;
        // indexOf returns the first match, so the privacy spans land on the earliest place where
        // that text occurs in the full string.
        int privacyIndex = fullText.indexOf(privacy);

        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new UnderlineSpan(), 0, service.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // If no AgreementService is registered, the lookup returns null and the tap only
                // records the click.
                AgreementService agreementService = ModuleServices.get(AgreementService.class);
                if (agreementService != null) {
                    agreementService.openUserAgreement(GuideActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the link color set by super with opaque grey, written as ARGB; the
                // underline that super sets stays.
                ds.setColor(0xff999999);
            }
        }, 0, service.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                AgreementService agreementService = ModuleServices.get(AgreementService.class);
                if (agreementService != null) {
                    agreementService.openPrivacyPolicy(GuideActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff999999);
            }
        }, privacyIndex, privacyIndex + privacy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * Completion callback for the login call. It opens the home screen, then finishes so Back does
     * not return here, and reports the button label and the berry flag.
     */
    private void goHomeAndFinish(String pageTag, boolean berry, Boolean subBerry, String wxNickname, String errMsg) {
        HomeActivity.launch(this, StringCodec.decode(""));
        finish();
        EventTracker.create(StringCodec.decode(""))
            .put(StringCodec.decode(""), pageTag)
            .put(StringCodec.decode(""), StringCodec.decode(berry ? "" : "")).send();
    }

    /**
     * Login button handler. It picks button and page labels from the raw pager position and
     * reports the tap. If the user has not agreed, it reports that, shows a toast and returns
     * without logging in.
     */
    @SensorsDataInstrumented
    private void onWxLoginClick(View iv) {
        String btnType = StringCodec.decode("");
        String pageType = StringCodec.decode("");
        int pagePosition = binding.guideViewPager.getCurrentItem();
        if (pagePosition == 1) {
            btnType = StringCodec.decode("");
            pageType = StringCodec.decode("");
        } else if (pagePosition == 2) {
            btnType = StringCodec.decode("");
            pageType = StringCodec.decode("");
        }
        EventTracker.create(StringCodec.decode(""))
            .put(StringCodec.decode(""), btnType)
            .put(StringCodec.decode(""), StringCodec.decode("")).send();
        if (!isAgreeCheck) {
            EventTracker.create(StringCodec.decode(""))
                .put(StringCodec.decode(""), StringCodec.decode("")).send();
            Toast.makeText(GuideActivity.this, StringCodec.decode(""), Toast.LENGTH_SHORT).show();
            // The click is recorded on the early-return path as well as at the end, so each exit
            // is tracked once.
            SensorsDataAutoTrackHelper.trackViewOnClick(iv);
            return;
        }
        EventTracker.create(StringCodec.decode(""))
            .put(StringCodec.decode(""), StringCodec.decode(""))
            .put(StringCodec.decode(""), pageType).send();
        // This runs before the login result is known, so the guide counts as shown even if login
        // later fails.
        AppConfig.getInstance().markGuideShown();
        // btnType is reassigned above, so the lambda needs an effectively final copy.
        String finalBtnType = btnType;
        // Every call to the callback leads to goHomeAndFinish, whatever berry value it passes.
        WanUtil.loginWechatIfNeeded(getApplicationContext(),
            (berry, subBerry, wxNickname, errMsg) -> goHomeAndFinish(finalBtnType, berry, subBerry, wxNickname, errMsg));
        // Sent right after login starts, not when it completes. For example, entering at 1000 ms
        // and tapping at 4500 ms sends "3500".
        EventTracker.create(StringCodec.decode(""))
            .put(StringCodec.decode(""), btnType)
            .put(StringCodec.decode(""), String.valueOf(System.currentTimeMillis() - enterTime)).send();
        SensorsDataAutoTrackHelper.trackViewOnClick(iv);
    }

    /**
     * Tapping the text or the image goes through checkAgreeStatus, so both toggle the same state.
     */
    @SensorsDataInstrumented
    private void onAgreePreTextClick(View tv) {
        checkAgreeStatus();
        SensorsDataAutoTrackHelper.trackViewOnClick(tv);
    }

    @SensorsDataInstrumented
    private void onAgreeImgClick(View iv) {
        checkAgreeStatus();
        SensorsDataAutoTrackHelper.trackViewOnClick(iv);
    }

    /**
     * Moves one raw position forward with a 500 ms smooth scroll, then schedules the next step.
     * Positions only grow, and the modulo maps them back to images, so 5 becomes 6, which shows
     * image 0.
     */
    private void scrollToNextPage() {
        if (isAutoScrollEnable) {
            int nextItem = binding.guideViewPager.getCurrentItem() + 1;
            ViewPagerHelper.smoothScrollTo(binding.guideViewPager, nextItem, 500);

            startAutoRoll();
        }
    }

    /**
     * After a stop, this turns scrolling back on and drops any pending post; in every case it then
     * posts once with a 2500 ms delay.
     */
    private void startAutoRoll() {
        if (!isAutoScrollEnable) {
            isAutoScrollEnable = true;
            MainThread.removeCallbacks(autoScrollRunnable);
        }

        MainThread.postDelayed(autoScrollRunnable, 2500);
    }

    /**
     * Once stopped, scrolling restarts only through startAutoRoll, which onResume calls.
     */
    private void stopAutoRoll() {
        isAutoScrollEnable = false;
        MainThread.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void initData() {
        // The game-login listener is installed only when the config enables game login.
        if (AppConfig.getInstance().isGameLoginEnabled()) {
            GameLoginManager.getInstance().setEnabled(true);
            GameLoginManager.getInstance().setLoginListener(new GameLoginListener() {
                // Set to true on the first onLoggedIn or onLoginSuccess; later calls leave it
                // unchanged.
                public boolean loginReported = false;

                @Override
                public void onLoginFailed(String errMessage) {
                    LogUtil.log(StringCodec.decode(""), StringCodec.decode(""));
                }

                @Override
                public void onLoggedIn() {
                    LogUtil.log(StringCodec.decode(""), StringCodec.decode(""));
                    if (!loginReported) {
                        loginReported = true;
                    }
                }

                @Override
                public void onLoginCancelled() {
                    LogUtil.log(StringCodec.decode(""), StringCodec.decode(""));
                }

                @Override
                public void onLoginSuccess(GameAccountLoginResponse data) {
                    LogUtil.log(StringCodec.decode(""), StringCodec.decode(""));
                    if (!loginReported) {
                        loginReported = true;
                    }
                }

                @Override
                public void onShowLoading() {
                    // The loading dialog is shown against this activity.
                    LoadingDialogHelper.INSTANCE.show("", GuideActivity.this);
                }

                @Override
                public void onHideLoading() {
                    LoadingDialogHelper.INSTANCE.dismissDialog();
                }
            });
        }
    }

    @Override
    public void initView() {
        enterTime = System.currentTimeMillis();
        binding.guideWxLogin.setOnClickListener(this::onWxLoginClick);
        binding.guideViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.guideViewPager.setAdapter(new RecyclerView.Adapter<CommonHolder<ViewGuideItemBinding>>() {
            @NonNull
            @Override
            public CommonHolder<ViewGuideItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CommonHolder<>(ViewGuideItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CommonHolder<ViewGuideItemBinding> holder, int position) {
                // Maps the unbounded position onto the three images; for example, 7 % 3 = 1 gives
                // guide_2.
                int itemPosition = position % viewPagerTotal;
                holder.binding.guideItemImage0.setImageResource(getGuide0(itemPosition));
            }

            @Override
            public int getItemCount() {
                // An effectively unbounded count lets the pager keep moving forward without
                // reaching an end.
                return Integer.MAX_VALUE;
            }
        });
        // The indicator gets its dot count and background before setup is called.
        binding.guideIndicator.setNumber(viewPagerTotal);
        binding.guideIndicator.setIvSlidingBg(R.drawable.bg_indicator);
        binding.guideIndicator.setup();

        binding.guideViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                int curPage = position % viewPagerTotal;
                // On the last image, once the scroll is at least halfway to the next one (for
                // example, position 5 with offset 0.6), the indicator gets -1 instead of 2.
                if ((curPage == viewPagerTotal - 1) && positionOffset >= 0.5) {
                    binding.guideIndicator.updatePosition(-1, positionOffset);
                } else {
                    binding.guideIndicator.updatePosition(curPage, positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // 用户触摸时停止自动轮播
        RecyclerView viewPagerOutlet = (RecyclerView) binding.guideViewPager.getChildAt(0);
        // ViewPager2 holds its RecyclerView as its first child. A touch-down stops auto-scroll,
        // and returning false lets the event reach the pager so the user can still swipe.
        viewPagerOutlet.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoRoll();
                }
                return false;
            }
        });

        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan handlers.
        binding.guideAgreeText.setMovementMethod(LinkMovementMethod.getInstance()); // 处理文字可点击跳转
        binding.guideAgreeText.setText(getAgreementPrivacy());
        binding.guideAgreePreText.setOnClickListener(this::onAgreePreTextClick);
        binding.guideAgreeImg.setOnClickListener(this::onAgreeImgClick);

        // A page-view event is sent each time initView runs.
        EventTracker.create(StringCodec.decode("")).put(StringCodec.decode(""), StringCodec.decode("")).send();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the posted runnable so it does not keep scrolling while the page is not in front.
        stopAutoRoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll on every resume, including after a touch stopped it.
        startAutoRoll();
    }

    @Override
    public PageGuideBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        return PageGuideBinding.inflate(inflater, parent, false);
    }

    /**
     * Maps index 0 and 1 to the first two images; any other value returns the third.
     */
    private int getGuide0(int itemPosition) {
        switch (itemPosition) {
            case 0:
                return R.mipmap.guide_1;
            case 1:
                return R.mipmap.guide_2;
            default:
                return R.mipmap.guide_3;
        }
    }
}
