/*
 * Looks up a drawable's resource id by name at run time through Resources.getIdentifier, searching
 * the app's own package.
 */
package com.solnevik.anycore.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * The id of the drawable with this name in the app's package, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
