// Stand-in for Huawei HMS JOS (app update check): without HMS on the device the check reports
// that no update information could be had.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.jos.update.AppUpdateClient;
import com.huawei.hms.jos.update.CheckUpdateCallBack;

public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
                // The intent holds no status or update extras.
                callback.onUpdateInfo(new Intent());
            }
        };
    }
}
