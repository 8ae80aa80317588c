/*
 * An activity of test controls: on setup it shows the user's VIP state and class, links each
 * button to one action, and restores two radio groups from stored settings. The host group takes
 * its initial state from AppContext's current environment and writes a boolean to SettingsStore.
 * The H5 container group maps stored modes 0, 1 and 2 to its three buttons and writes the chosen
 * mode back. Most handlers run their action first and then report the click to the Sensors
 * analytics helper.
 */
package com.daltatix.yhyyb.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageTestBinding;
import com.daltatix.yhyyb.game.bussiness.utils.debug.GameOfflinePackageListActivity;
import com.daltatix.yhyyb.game.bussiness.utils.debug.GameShadowArchDebugAct;
import com.daltatix.yhyyb.utils.WanUtil;
import com.daltatix.yhyyb.web.WzWebViewActivity;
import com.talratra.guang.adsource.mediatomsource.AppContext;
import com.talratra.guang.adsource.mediatomsource.ResultCallback;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.NotificationHelper;
import com.daltatix.yhyyb.game.bussiness.utils.debug.GameDebugDialog;
import com.talratra.guang.base.beans.ali.AliLoginResult;

/**
 * Runs as an AbstractActivity, so handlers pass this as the Context when they start pages, dialogs
 * and the Alipay login.
 */
public class TestFragment extends AbstractActivity<PageTestBinding> {

    @Override
    public void initView() {
        // Fills the user-type label from a format pattern: the first argument is one of two
        // strings chosen by isVip(), and the second is the stored user class.
        binding.testUserType.setText(String.format(StringDecoder.decode(""), (SettingsStore.getInstance().isVip() ? StringDecoder.decode("") : StringDecoder.decode("")), SettingsStore.getInstance().getUserClass()));
        binding.testWxSkip.setOnClickListener(view -> skipToWx(view));
        binding.testDebug.setOnClickListener(view -> openDebugPage(view));
        // A static method reference fits here because throwTestException uses no instance state.
        binding.testNullPointExecption.setOnClickListener(TestFragment::throwTestException);
        binding.testNotificationPermission.setOnClickListener(view -> {
            // The notification state is read fresh on each tap and shown after a prefix.
            boolean enabled = NotificationHelper.INSTANCE.isEnabled();
            ToastUtils.showShort(StringDecoder.decode("") + enabled);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.testNotificationSetting.setOnClickListener(view -> checkNotificationSetting(view));
        binding.testAlipayAuth.setOnClickListener(view -> startAlipayAuth(view));
        // Pre-fills the H5 field. openH5Page reads whatever the field holds when it is tapped, not
        // this initial value.
        binding.testH5.setText(StringDecoder.decode(""), TextView.BufferType.NORMAL);
        binding.testH5Skip.setOnClickListener(view -> openH5Page(view));
        binding.testStoreSkip.setOnClickListener(view -> copyStoreText(view));
        binding.testStoreSearch.setOnClickListener(view -> openStoreSearch(view));
        binding.testWithdraw.setOnClickListener(view -> openWithdraw(view));
        binding.testClip.setOnClickListener(view -> showDeviceInfo(view));
        // Both host buttons are set before the listener is attached, so restoring state does not
        // fire onHostChanged, write the setting back or show a toast.
        boolean testHost = AppContext.isAlternateEnvironment();
        binding.testHostTest.setChecked(testHost);
        binding.testHostOfficial.setChecked(!testHost);
        binding.testHostRg.setOnCheckedChangeListener((group, checkedId) -> onHostChanged(group, checkedId));
        binding.testGameOffline.setOnClickListener(view -> openOfflinePackageList(view));
        binding.testShadowArch.setOnClickListener(view -> openShadowArchDebug(view));
        // Stored modes 0, 1 and 2 check the default, system and X5 buttons; any other stored value
        // leaves all three unchecked. The listener is attached afterwards for the same reason as
        // the host group.
        int h5Container = SettingsStore.getInstance().getMode();
        binding.testH5ContainerDefault.setChecked(h5Container == 0);
        binding.testH5ContainerSystem.setChecked(h5Container == 1);
        binding.testH5ContainerX5.setChecked(h5Container == 2);
        binding.testH5ContainerRg.setOnCheckedChangeListener((group, checkedId) -> onH5ContainerChanged(group, checkedId));
    }
    @SensorsDataInstrumented
    private void startAlipayAuth(View view) {
        // On success the whole AliLoginResult is shown as JSON; otherwise only the message is
        // shown, after a prefix. The click is tracked straight after this call, not after the
        // result arrives.
        WanUtil.loginWithAli(this, new ResultCallback<AliLoginResult>() {
            @Override
            public void onResult(boolean success, AliLoginResult data, String code, String message) {
                if (success) {
                    ToastUtils.showLong(GsonUtils.toJson(data));
                } else {
                    ToastUtils.showLong(StringDecoder.decode("") + message);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void checkNotificationSetting(View view) {
        // A toast is shown only when openAppPage returns false.
        if (!NotificationHelper.INSTANCE.openAppPage(this)) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void openH5Page(View view) {
        String url = binding.testH5.getText().toString();
        // An empty field opens nothing, but the click is still tracked.
        if (!TextUtils.isEmpty(url)) {
            WzWebViewActivity.Companion.start(this, url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void skipToWx(View view) {
        // Sends the source id typed in the field together with a fixed second argument.
        WanUtil.logEvent(binding.testWxSourceId.getText().toString(), StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openDebugPage(View view) {
        GameDebugDialog.Companion.show(this, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openWithdraw(View view) {
        WanUtil.openPrivacyPage(this, StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openStoreSearch(View view) {
        String text = binding.testStoreKey.getText().toString();
        // The search text is appended as-is to a fixed prefix to form the URI, and the intent
        // wraps it with a fixed action.
        Uri uri = Uri.parse(StringDecoder.decode("") + text);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        // NEW_TASK is required because the intent is started from the context returned by
        // AppContext, not from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any launch failure, such as no app handling the intent, is swallowed so the click is
        // still tracked.
        try {
            com.talratra.guang.adsource.mediatomsource.AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void copyStoreText(View view) {
        // Passes an empty first argument and the store field's current text.
        WanUtil.launchPackageIntent("", binding.testStore.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void showDeviceInfo(View view) {
        // Reads the clipboard text through the application context and shows it in a long toast.
        Toast.makeText(getApplicationContext(), StringDecoder.decode("") + WanUtil.getClipboardText(getApplicationContext()), Toast.LENGTH_LONG).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onHostChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change the stored flag. Any other id leaves the flag
        // unchanged, but the toast still appears.
        if (checkedId == R.id.test_host_test) {
            SettingsStore.getInstance().setTestHost(true);
        } else if (checkedId == R.id.test_host_official) {
            SettingsStore.getInstance().setTestHost(false);
        }
        Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @SensorsDataInstrumented
    private void openOfflinePackageList(View view) {
        startActivity(new Intent(this, GameOfflinePackageListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openShadowArchDebug(View view) {
        startActivity(new Intent(this, GameShadowArchDebugAct.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onH5ContainerChanged(RadioGroup group, int checkId) {
        // Every id other than system and X5 falls back to mode 0, so the default button and any
        // unknown id store the same value.
        if (checkId == R.id.test_h5_container_system) {
            SettingsStore.getInstance().setMode(1);
        } else if (checkId == R.id.test_h5_container_x5) {
            SettingsStore.getInstance().setMode(2);
        } else {
            SettingsStore.getInstance().setMode(0);
        }
        Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkId);
    }

    @SensorsDataInstrumented
    public static void throwTestException(View view) {
        // Tracking runs first because the NullPointerException thrown next ends the method.
        // Nothing here catches it, so it leaves the click handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        throw new NullPointerException();
    }

    @Override
    public void initData() {
    }

    @Override
    public PageTestBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching to the parent.
        return PageTestBinding.inflate(inflater, parent, false);
    }
}
