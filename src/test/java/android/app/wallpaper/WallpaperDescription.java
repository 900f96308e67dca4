// Stand-in for an Android 16 class that is missing from the SDK 35 android-all jar, which
// Robolectric 4.18.1's WallpaperManager shadow names in a method signature: without it,
// WallpaperManager cannot load under Robolectric on SDK 35. Never used on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
