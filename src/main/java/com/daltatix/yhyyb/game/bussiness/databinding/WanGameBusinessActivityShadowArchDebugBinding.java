/*
 * Binds a debug layout under a ConstraintLayout root: a close icon, a text view, a RadioGroup and
 * three RadioButtons. inflate creates the root and calls bind, which finds each of the six
 * children by id in a fixed order inside a labeled block. The first null lookup breaks out with id
 * still set to that view, and the exception built after the block names it. Otherwise the private
 * constructor receives every view.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessActivityShadowArchDebugBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView testHost;

    @NonNull
    public final RadioButton testMutilProcess;

    /**
     * The group is looked up by its own id rather than reached through the buttons, so binding
     * succeeds regardless of how the buttons are nested in the layout.
     */
    @NonNull
    public final RadioGroup testProcessRg;

    @NonNull
    public final RadioButton testSingleProcess;

    @NonNull
    public final RadioButton testWithServer;

    private WanGameBusinessActivityShadowArchDebugBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull TextView testHost,
            @NonNull RadioButton testMutilProcess, @NonNull RadioGroup testProcessRg,
            @NonNull RadioButton testSingleProcess, @NonNull RadioButton testWithServer) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.testHost = testHost;
        this.testMutilProcess = testMutilProcess;
        this.testProcessRg = testProcessRg;
        this.testSingleProcess = testSingleProcess;
        this.testWithServer = testWithServer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityShadowArchDebugBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityShadowArchDebugBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root that bind casts; addView
        // then attaches it, so attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.wan_game_business_activity_shadow_arch_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityShadowArchDebugBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.test_host;
            TextView testHost = (TextView) rootView.findViewById(id);
            if (testHost == null) {
                break missingId;
            }

            // The radio buttons are found from the root like any other view, so each needs its own
            // id in the layout; a duplicated id would let findViewById return only one of the
            // matching views.
            id = R.id.test_mutil_process;
            RadioButton testMutilProcess = (RadioButton) rootView.findViewById(id);
            if (testMutilProcess == null) {
                break missingId;
            }

            id = R.id.test_process_rg;
            RadioGroup testProcessRg = (RadioGroup) rootView.findViewById(id);
            if (testProcessRg == null) {
                break missingId;
            }

            id = R.id.test_single_process;
            RadioButton testSingleProcess = (RadioButton) rootView.findViewById(id);
            if (testSingleProcess == null) {
                break missingId;
            }

            id = R.id.test_with_server;
            RadioButton testWithServer = (RadioButton) rootView.findViewById(id);
            if (testWithServer == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root cast needs a ConstraintLayout
            // root.
            return new WanGameBusinessActivityShadowArchDebugBinding((ConstraintLayout) rootView,
                    ivClose, testHost, testMutilProcess, testProcessRg, testSingleProcess,
                    testWithServer);
        }
        // For example, if test_with_server is absent, the five earlier lookups succeed, id ends as
        // R.id.test_with_server, and that id's resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
