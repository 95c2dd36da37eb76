/*
 * Listens for the GRAY_ACTTION broadcast and, when at least one DynamicOrder is stored locally,
 * starts LocService with the start-location action if Utils.isServiceRunning reports it is not
 * running. It then appends a timestamped line to xiaoka.txt through FileUtil. Any other action is
 * only logged.
 */
package com.taltanix.daijia.driver.haipaidaijia.dirty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltanix.daijia.driver.haipaidaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.haipaidaijia.service.LocService;
import com.taltanix.daijia.driver.haipaidaijia.utils.FileUtil;
import com.taltanix.daijia.driver.haipaidaijia.utils.Utils;

/**
 * 功能描述：广播监听，监听处于灰色保活手段中的进程，是否需要重新开启
 *
 */

public class DirtyReceiver extends BroadcastReceiver {

    public static final String GRAY_ACTTION = "com.taltanix.daijia.driver.haipaidaijia.GRAY_ACTTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Log.e("DirtyReceiver", "收到了广播");
        if (GRAY_ACTTION.equals(intentAction)) {
            Log.e("DirtyReceiver", "灰色保活手段唤醒广播的action");
            // findAll is read on each matching broadcast; with no orders in hand nothing is
            // started or written.
            if (DynamicOrder.findAll().size() != 0) {
                Log.e("DirtyReceiver", "重新开启Service");
                //定位服务未运行时重新启动
                if (!Utils.isServiceRunning(context, "com.taltanix.daijia.driver.haipaidaijia.service.LocService")) {
                    Intent locIntent = new Intent(context, LocService.class);
                    locIntent.setAction("com.taltanix.daijia.driver.haipaidaijia.location.ACTION_START_LOCATION");
                    // setPackage limits the intent to this app's own package, alongside the
                    // explicit LocService component.
                    locIntent.setPackage(context.getPackageName());
                    context.startService(locIntent);
                }
                // The file write is best effort: any exception is swallowed, so a failed write
                // does not interrupt the receiver.
                try {
                    FileUtil.write(context, "xiaoka", "xiaoka.txt", Utils.DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "唤醒了定位服务。\n");
                } catch (Exception e) {
                }
            }
        }
    }

}
