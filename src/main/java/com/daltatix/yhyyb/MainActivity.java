/*
 * A web-view screen: the static launch hands the WebPageLauncher singleton this class and two
 * decoded strings, and onCreate only defers to the CPLWebViewActivity setup.
 */
package com.daltatix.yhyyb;

import android.app.Activity;
import android.os.Bundle;

import com.talratra.guang.support.cpl.web.CPLWebViewActivity;

import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import unnamed.WebPageLauncher;

public class MainActivity extends CPLWebViewActivity {

    public static void launch(Activity context) {
        WebPageLauncher.getInstance().launch(context, "", StringDecoder.decode(""), StringDecoder.decode(""), MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
