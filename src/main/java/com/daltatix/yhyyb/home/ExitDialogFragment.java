/*
 * Shows a confirm-to-exit dialog in a transparent window. The static show helper creates and adds
 * it, onCreateView inflates the binding, and onViewCreated fills and wires it. The close image and
 * the cancel text dismiss the dialog and send a tracking event. The confirm text dismisses it and
 * finishes every activity through ActivityUtils. Whether the tip text appears, and which label the
 * cancel text gets, depends on the SettingsStore audit switch read when the view is created. Each
 * lifecycle override calls super and then reports to the autotrack helper.
 */
package com.daltatix.yhyyb.home;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogExitBinding;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public class ExitDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it can only be used once the view has been
     * created; nothing here clears it.
     */
    private DialogExitBinding binding;

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // instance state. The event is sent afterwards because it does not depend on the view.
        dismissAllowingStateLoss();
        EventTracker.newEvent(
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).send();
        // The autotrack click report comes last, after the dismissal and the custom event.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // Same sequence as the close button; the two differ only in the decoded event values they
        // send.
        dismissAllowingStateLoss();
        EventTracker.newEvent(
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismissAllowingStateLoss();
        // Finishes every activity that ActivityUtils tracks, so this closes the app's screens
        // rather than just the dialog. No custom event is sent on this path.
        ActivityUtils.finishAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void show(FragmentManager fragmentManager) {
        // Each call creates a new instance, so calling it twice adds two dialogs under the same
        // decoded tag.
        new ExitDialogFragment().show(fragmentManager, StringDecoder.decode(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because DialogFragment puts the returned root into its dialog
        // itself.
        binding = DialogExitBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A ColorDrawable of 0 is fully transparent ARGB, so only the layout's own background
            // shows. This runs in onStart because the dialog and its window exist by then.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An exposure event is sent every time the view is created, including when it is
        // re-created.
        EventTracker.newEvent(
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).send();
        // With any audit switch on, the tip is hidden and the cancel text gets one label.
        // Otherwise the tip shows HTML-formatted text and the cancel text gets a different label.
        if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
            binding.exitTipText.setVisibility(View.GONE);
            binding.exitCancelText.setText(StringDecoder.decode(""));
        } else {
            binding.exitTipText.setVisibility(View.VISIBLE);
            // Html.fromHtml parses the decoded string as HTML, so any markup in it renders as
            // styling.
            binding.exitTipText.setText(Html.fromHtml(StringDecoder.decode("")));
            binding.exitCancelText.setText(StringDecoder.decode(""));
        }
        binding.exitCloseImg.setOnClickListener(v -> onCloseClick(v));
        binding.exitCancelText.setOnClickListener(v -> onCancelClick(v));
        binding.exitConfirmText.setOnClickListener(v -> onConfirmClick(v));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these overrides calls super first and then reports the change to the autotrack
        // helper, which keeps its page tracking in step with the fragment's visibility and resume
        // state.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
