package com.demo.demosecretdiary.main.errorreport;

import android.app.Activity;
import android.util.Log;

/**
 * Logs the stack trace of an uncaught exception as a crash report, then hands the exception on to
 * the handler that was installed before this one.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReportHandler(Activity activity) {
        this.activity = activity;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashReport", activity.getClass().getSimpleName() + " crashed\n" + Log.getStackTraceString(throwable));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
