/*
 * Eager singleton with one stateless method that reads densityDpi from the given Resources'
 * display metrics, for example 480 on an xxhdpi screen.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Describes the app's resources for the request params: their screen density (dpi).
 */
public class ResourcesHelper {

    private static final ResourcesHelper INSTANCE = new ResourcesHelper();

    private ResourcesHelper() {
    }

    public static ResourcesHelper getInstance() {
        return INSTANCE;
    }

    public int getResourceInfo(Resources resources) {
        return resources.getDisplayMetrics().densityDpi;
    }
}
