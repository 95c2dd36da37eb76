package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 重启应用：清空任务栈后重新打开启动界面
     */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
