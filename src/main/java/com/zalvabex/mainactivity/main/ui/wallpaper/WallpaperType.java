/*
 * Selects which saved image WallpaperSaveTask records: the full wallpaper or its blurred copy.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

enum  WallpaperType {

    WALLPAPER,
    BLUR
}
