/*
 * A shadow that takes over AssetManager's native listing on SDK 34 and above. It cuts each name
 * returned by the default shadow down to its first path segment. The LinkedHashSet drops repeats
 * and keeps the order in which each name first appeared.
 */
package com.torsara.lionphoto;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Robolectric 4.18.1 lists every file below an asset folder with its sub-path
 * ("City/dusk.png"), where Android lists the folder's own entries ("City"). This keeps the first
 * segment of each name, as a device does. Registered in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        // For example, "City/dusk.png", "City/night.png" and "Nature/forest.png" yield City and
        // Nature, and a name without a slash is kept whole.
        for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) names.add(name.split("/")[0]);
        return names.toArray(new String[0]);
    }
}
