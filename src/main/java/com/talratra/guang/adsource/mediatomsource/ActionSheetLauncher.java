/*
 * Shows a one-item action sheet built on the Application. Its only entry uses the launcher icon
 * and a string resource as its label, and on a tap it calls AppContext.launch with the tapping
 * activity and returns true.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetLauncher {

    public static void showSheet(Application application) {
        SheetItem action = new SheetItem() {
            @Override
            public boolean onClick(@NonNull Activity activity) {
                AppContext.launch(activity);
                return true;
            }

            @Override
            public void onInit(@Nullable Context context) {
            }

            @Override
            public int getIcon() {
                return com.jiujiuquwan.wzkj.R.mipmap.ic_launcher;
            }

            @Override
            public int getName() {
                return com.jiujiuquwan.wzkj.R.string.fc;
            }
        };
        // The builder's items() takes a list, so the single anonymous item is wrapped in one
        // before the title and the cancelable flag are applied, both of which come from decoded
        // strings.
        List<SheetItem> test = new ArrayList<>();
        test.add(action);
        boolean isCancel = !StringDecoder.decode("").equals(StringDecoder.decode(""));
        ActionSheet sheet = new ActionSheet.Builder(application)
                .title(StringDecoder.decode(""))
                .items(test).cancelable(isCancel).build();
        sheet.show();
    }
}
