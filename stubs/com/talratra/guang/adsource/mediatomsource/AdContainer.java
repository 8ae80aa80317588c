// Stand-in for the ad SDK's AdContainer: where an ad is rendered (a ViewGroup for banner and feed ads, none for
// full-screen ads) and the extras handed to the SDK. Its setters go by several names in the tree; they set the same fields.
package com.talratra.guang.adsource.mediatomsource;

import android.view.ViewGroup;

import org.json.JSONObject;

public class AdContainer {
    private ViewGroup view;
    private JSONObject extras;
    private boolean flag;
    private boolean skippable;
    private boolean enabled;
    private boolean autoRemove;
    private boolean autoLoad;

    public ViewGroup getView() {
        return view;
    }

    public void setView(ViewGroup view) {
        this.view = view;
    }

    public ViewGroup getContainer() {
        return view;
    }

    public void setContainer(ViewGroup view) {
        this.view = view;
    }

    public void setContainerView(ViewGroup view) {
        this.view = view;
    }

    public ViewGroup getBannerContainer() {
        return view;
    }

    public void setBannerContainer(ViewGroup view) {
        this.view = view;
    }

    public void attachTo(ViewGroup view) {
        this.view = view;
    }

    public JSONObject getParams() {
        return extras;
    }

    public void setParams(JSONObject extras) {
        this.extras = extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setExtraJson(JSONObject extras) {
        this.extras = extras;
    }

    public void setExtraParams(JSONObject extras) {
        this.extras = extras;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getAutoRemove() {
        return autoRemove;
    }

    public void setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
    }

    public boolean getAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }
}
