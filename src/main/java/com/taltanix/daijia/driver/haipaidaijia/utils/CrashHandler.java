/*
 * Installs itself as the process-wide handler for uncaught exceptions. It keeps a reference to the
 * handler it replaced. On a crash it appends a timestamp, the thread name and the stack trace to
 * crash/crash.txt under the app's files directory, then passes the exception on to that earlier
 * handler.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常：把异常写进crash/crash.txt，再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 已经装过时不再套一层
        defaultHandler = current instanceof CrashHandler ? ((CrashHandler) current).defaultHandler : current;
        // Constructing the handler is enough to install it; no separate call is needed.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // A failure to write the log is only logged, so the earlier handler still runs.
        try {
            FileUtil.write(context, "crash", "crash.txt", Utils.DateFormatUtils.format(System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm:ss") + " " + thread.getName() + "\n" + trace + "\n");
        } catch (Exception e) {
            Log.e("CrashHandler", "write crash log failed", e);
        }
        // If no handler existed before this one, nothing more happens after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
