// Test shim: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35
// android-all jar lacks; without it WallpaperManager cannot load under Robolectric.
package android.app.wallpaper;

public final class WallpaperDescription {
}
