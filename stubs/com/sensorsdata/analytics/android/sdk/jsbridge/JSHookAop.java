// Stand-in for SensorsData's JSHookAop (com.sensorsdata.analytics.android.sdk, not served): the hook its
// Gradle plug-in puts before a web view's loadUrl so the analytics SDK can join the page. Without the SDK
// there is nothing to join: it does nothing, and the caller's own loadUrl loads the page.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}
