/** Stand-in for CacheWebView's cache extension config (class a): the file extensions added to it. */
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class a {
    private final Set<String> extensions = new HashSet<>();

    public void e(String extension) {
        extensions.add(extension);
    }
}
