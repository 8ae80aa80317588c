/*
 * Binds the page_test layout and exposes its controls as public fields for the code that drives
 * this page. The constructor resolves every id once, in declaration order, so each field keeps the
 * view present at bind time. Nothing here reads or changes the state of those views. Instances
 * come from one of three inflate overloads, all of which end in bind, or from bind on a view
 * inflated elsewhere.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/page_test. */
public final class PageTestBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView testUserType;

    /**
     * The text inputs are EditTexts (testWxSourceId, testH5, testStore, testStoreKey). Reading
     * them returns whatever the user typed, which may be empty.
     */
    @NonNull
    public final EditText testWxSourceId;

    @NonNull
    public final TextView testWxSkip;

    @NonNull
    public final TextView testDebug;

    @NonNull
    public final TextView testNullPointExecption;

    @NonNull
    public final TextView testNotificationPermission;

    @NonNull
    public final TextView testNotificationSetting;

    @NonNull
    public final TextView testAlipayAuth;

    @NonNull
    public final EditText testH5;

    @NonNull
    public final TextView testH5Skip;

    @NonNull
    public final EditText testStore;

    @NonNull
    public final EditText testStoreKey;

    @NonNull
    public final TextView testStoreSkip;

    @NonNull
    public final TextView testStoreSearch;

    @NonNull
    public final TextView testWithdraw;

    @NonNull
    public final TextView testClip;

    /**
     * testHostTest and testHostOfficial are kept as fields alongside testHostRg. A caller can
     * check a single button directly or read the group's checked id.
     */
    @NonNull
    public final RadioButton testHostTest;

    @NonNull
    public final RadioButton testHostOfficial;

    @NonNull
    public final RadioGroup testHostRg;

    @NonNull
    public final TextView testGameOffline;

    @NonNull
    public final TextView testShadowArch;

    /**
     * The three testH5Container buttons sit beside testH5ContainerRg in the same way as the host
     * pair above.
     */
    @NonNull
    public final RadioButton testH5ContainerDefault;

    @NonNull
    public final RadioButton testH5ContainerSystem;

    @NonNull
    public final RadioButton testH5ContainerX5;

    @NonNull
    public final RadioGroup testH5ContainerRg;

    /**
     * Runs only through bind. Each findViewById searches the tree from rootView, so binding once
     * and reusing the instance avoids repeating these lookups.
     */
    private PageTestBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.testUserType = rootView.findViewById(R.id.test_user_type);
        this.testWxSourceId = rootView.findViewById(R.id.test_wx_source_id);
        this.testWxSkip = rootView.findViewById(R.id.test_wx_skip);
        this.testDebug = rootView.findViewById(R.id.test_debug);
        this.testNullPointExecption = rootView.findViewById(R.id.test_null_point_execption);
        this.testNotificationPermission = rootView.findViewById(R.id.test_notification_permission);
        this.testNotificationSetting = rootView.findViewById(R.id.test_notification_setting);
        this.testAlipayAuth = rootView.findViewById(R.id.test_alipay_auth);
        this.testH5 = rootView.findViewById(R.id.test_h5);
        this.testH5Skip = rootView.findViewById(R.id.test_h5_skip);
        this.testStore = rootView.findViewById(R.id.test_store);
        this.testStoreKey = rootView.findViewById(R.id.test_store_key);
        this.testStoreSkip = rootView.findViewById(R.id.test_store_skip);
        this.testStoreSearch = rootView.findViewById(R.id.test_store_search);
        this.testWithdraw = rootView.findViewById(R.id.test_withdraw);
        this.testClip = rootView.findViewById(R.id.test_clip);
        this.testHostTest = rootView.findViewById(R.id.test_host_test);
        this.testHostOfficial = rootView.findViewById(R.id.test_host_official);
        this.testHostRg = rootView.findViewById(R.id.test_host_rg);
        this.testGameOffline = rootView.findViewById(R.id.test_game_offline);
        this.testShadowArch = rootView.findViewById(R.id.test_shadow_arch);
        this.testH5ContainerDefault = rootView.findViewById(R.id.test_h5_container_default);
        this.testH5ContainerSystem = rootView.findViewById(R.id.test_h5_container_system);
        this.testH5ContainerX5 = rootView.findViewById(R.id.test_h5_container_x5);
        this.testH5ContainerRg = rootView.findViewById(R.id.test_h5_container_rg);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageTestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-generated layout params, so its own
        // layout_width and layout_height attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches exactly when a parent is given. For example, inflate(inflater, container) adds
        // the page to container, while inflate(inflater, null) returns it detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that this call returns the inflated root rather than the
        // parent; attaching happens below by hand.
        View root = inflater.inflate(R.layout.page_test, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageTestBinding bind(@NonNull View rootView) {
        return new PageTestBinding(rootView);
    }
}
