/*
 * Collects helpers used across the driver app. They cover restarting the app, the voice and work
 * checks, vibration, request signing, JSON lists, service and package lookups, dialing, keyboard
 * handling, bitmap shaping and number formatting. Several helpers read app-wide state from App or
 * DriverApp instead of taking it as a parameter. The check helpers show a toast themselves when
 * they return false.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.driver.haipaidaijia.App;
import com.taltanix.daijia.driver.haipaidaijia.DriverApp;
import com.taltanix.daijia.driver.haipaidaijia.R;
import com.taltanix.daijia.driver.haipaidaijia.bean.DriverInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 重启应用：清空任务栈后重新打开启动界面
     */
    public static void restartApplication(Context context) {
        // The launch intent may be null if the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is required when the context is not an activity, and CLEAR_TASK finishes the
        // activities that were open.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否语音播报（设置中的开关，默认开）
     */
    public static boolean canVoice() {
        // With no saved value, voice prompts are on.
        return App.me().getSharedPreferences().getBoolean("voice", true);
    }

    /**
     * GPS是否已打开；没打开时提示打开
     */
    public static boolean checkGps(Context context) {
        if (PhoneFunc.isGPSEnable(context)) {
            return true;
        }
        ToastUtil.showMessage(context, context.getString(R.string.please_open_gps));
        return false;
    }

    /**
     * 震动提醒，repeat为true时一直震动
     */
    public static void vibrate(Context context, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 0 ms, vibrates 500 ms, pauses 300 ms, then vibrates 500 ms again. A repeat index
        // of 0 loops the whole pattern until cancelled, and -1 plays it once.
        vibrator.vibrate(new long[]{0, 500, 300, 500}, repeat ? 0 : -1);
    }

    /**
     * 请求签名：参数按顺序拼成key=value&key=value后取MD5
     */
    public static String getMapKV(Map<String, String> params) {
        // Pairs are joined in the map's iteration order without URL encoding, so callers need an
        // ordered map for a stable signature; a=1 and b=2 give a=1&b=2.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // For a byte, %02x prints it as unsigned, so each byte becomes exactly two hex
                // digits and the result is 32 characters.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // The platform must provide MD5, so this exception is treated as impossible.
            throw new IllegalStateException(e);
        }
    }

    /**
     * JSON数组转成列表，json为空时返回null
     */
    public static <T> List<T> jsonToArrayList(String json, Class<T> clazz) {
        // The parameterized type makes Gson build objects of clazz instead of generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * 这个类名的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names. On newer Android versions the list only includes
        // the app's own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 司机是否在上班；未上班时提示先上班
     */
    public static boolean checkWork(Context context) {
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        // A status of 0 means off duty, and a missing driver counts the same.
        if (driverInfo != null && driverInfo.status != 0) {
            return true;
        }
        ToastUtil.showMessage(context, context.getString(R.string.please_work_first));
        return false;
    }

    /**
     * 打开拨号界面，填好号码
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed; NEW_TASK allows a
        // non-activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 圆形头像：取图片中间的正方形裁成圆
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Example: a 200x100 bitmap gives size 100, and the matrix shifts it 50 px left so the
        // middle square is drawn.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return round;
    }

    /**
     * 时间格式化
     */
    public static class DateFormatUtils {

        /**
         * 毫秒数按pattern格式化，millis为null时返回空串
         */
        public static String format(Long millis, String pattern) {
            // Takes a boxed Long so a missing time can be passed as null.
            return millis == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
        }
    }

    /**
     * 保留一到两位小数，如10.5、10.25
     */
    public static String format(double value) {
        // One decimal is always shown and a second only if needed, so 10 gives 10.0 and 10.256
        // gives 10.26.
        return new DecimalFormat("0.0#").format(value);
    }

    /**
     * 手机上是否装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Only checks whether the named package is installed, without opening it.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** 缩略图的边长（像素） */
    private static final int THUMB_SIZE = 120;

    /**
     * 缩放成缩略图大小的正方形
     */
    public static Bitmap zoomBitmap(Bitmap bitmap) {
        // The bitmap is stretched to a square, so its aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }

    /**
     * 圆角图片，圆角半径是边长的十分之一
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x100 bitmap gets a corner radius of 10.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }
}
