// Stand-in for Huawei HMS JOS: the update client.
package com.huawei.hms.jos.update;

import android.content.Context;

public interface AppUpdateClient {
    void checkAppUpdate(Context context, CheckUpdateCallBack callback);
}
