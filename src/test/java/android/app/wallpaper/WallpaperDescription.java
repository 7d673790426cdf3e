/*
 * Test host fix: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the
 * SDK 35 framework jar lacks, so WallpaperManager could not load under it. Only the name is needed.
 */
package android.app.wallpaper;

/**
 * Final and empty, so nothing here can be called or extended.
 */
public final class WallpaperDescription {
}
