// Stand-in for an API-36 class that Robolectric 4.18.1's wallpaper shadow names and android-all 35
// lacks: without it every WallpaperManager call fails under Robolectric.
package android.app.wallpaper;

public class WallpaperDescription {
}
