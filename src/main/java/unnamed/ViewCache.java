/*
 * Maps string keys to views held only through weak references, so the cache alone does not keep a
 * view alive. getView returns null once a view has been collected, or for a key that was never
 * stored. After clear empties a non-empty cache, the map is set to null, and putView and getView
 * then store nothing and return null. The HashMap has no locking.
 */
package unnamed;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViewCache {

    private Map<String, WeakReference<? extends View>> views = new HashMap<>();

    public <T extends View> void putView(String key, T view) {
        long startTime = System.currentTimeMillis();
        if (views == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        WeakReference<? extends View> viewWeakReference = views.get(key);
        // A new reference is made when the key is absent, its view was collected, or a different
        // view is given; putting the same live view again keeps the existing reference.
        if (viewWeakReference == null || viewWeakReference.get() == null || viewWeakReference.get() != view) {
            viewWeakReference = new WeakReference<T>(view);
            views.put(key, viewWeakReference);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public View getView(String key) {
        long startTime = System.currentTimeMillis();
        if (views == null) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        WeakReference<? extends View> viewWeakReference = views.get(key);
        View result;
        if (viewWeakReference != null) {
            result = viewWeakReference.get();
        } else {
            result = null;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void clear() {
        long startTime = System.currentTimeMillis();
        // Each reference is cleared before the map is dropped. An already empty cache keeps its
        // map, so clear on an empty cache does not stop later puts.
        if (views != null && !views.isEmpty()) {
            for (Map.Entry<String, WeakReference<? extends View>> entry : views.entrySet()) {
                WeakReference<? extends View> weakReference = entry.getValue();
                if (weakReference != null) {
                    weakReference.clear();
                }
            }
            views.clear();
            views = null;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1686041001957L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1686041001957L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
