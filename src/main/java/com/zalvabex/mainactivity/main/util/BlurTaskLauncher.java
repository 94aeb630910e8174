/*
 * Runs the wallpaper blur in the background, creating a new task per call because each task runs
 * once.
 */
package com.zalvabex.mainactivity.main.util;

import android.content.Context;

/**
 * 底图模糊方法
 * blurBitmap模糊, loadBitmap缩小源图片后重新读取（省内存）, AsyncTask模糊
 * 安卓4.3及以上才用RenderScript模糊
 */
public class BlurTaskLauncher {
    public static void start(Context ctx, String uri) {
        new BlurWallpaperTask(ctx, uri).execute();
    }
}
