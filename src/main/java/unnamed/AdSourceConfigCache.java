/*
 * Keeps one shared copy of the ad source ID config map, taken from AdLoaderCache, and serves
 * lookups by ad place ID. init or loadConfigs must run before getInstance, because getInstance
 * throws IllegalStateException while no instance exists. loadConfigs creates the instance on its
 * first call and replaces its map on every call. clear empties the current map and then reloads
 * through init, so the cache ends up holding a fresh copy rather than staying empty. Lookups
 * handle a null map by returning an empty map or null.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.loader.cache.AdLoaderCache;
import com.polestar.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台配置类缓存
 */
public class AdSourceConfigCache {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Only loadConfigs assigns this, and nothing resets it to null, so once it is created
     * getInstance keeps succeeding.
     */
    private static AdSourceConfigCache instance;
    /**
     * Map keyed by ad place ID. loadConfigs replaces the whole reference, and the map is null
     * whenever AdLoaderCache returns null, which is why getConfigs and getConfig check for it.
     */
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    /**
     * Fails fast instead of creating the instance on demand, so callers must have triggered init
     * or loadConfigs first.
     */
    public static AdSourceConfigCache getInstance() {
        long timer = System.currentTimeMillis();
        if (instance == null) {
            RuntimeException exception = new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001996L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw exception;
        }
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001996L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Loading entry point; it passes a null Context, which loadConfigs never reads.
     */
    public static void init() {
        long timer = System.currentTimeMillis();
        loadConfigs(null);
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001996L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The context argument is unused; the method creates the instance if needed and installs
     * whatever map AdLoaderCache currently returns.
     */
    @Deprecated
    public static void loadConfigs(Context context) {
        long timer = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceConfigCache();
        }
        // Replaces rather than merges, so IDs absent from the new map stop resolving in getConfig.
        instance.configs = AdLoaderCache.getAdSourceIdConfigs();

        AppLog.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+instance.configs.toString());
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001996L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The map is cleared in place before init swaps in a new one, so a caller still holding the
     * old reference from getConfigs sees it empty. If no instance existed yet, init creates one
     * here.
     */
    public static void clear() {
        long timer = System.currentTimeMillis();
        if (instance != null) {
            instance.configs.clear();
        }
        init();
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001996L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Private, so loadConfigs is the only way an instance is created.
     */
    private AdSourceConfigCache() {

    }

    //获取全部广告源 id 配置
    public Map<String, AdSourceIDConfig> getConfigs() {
        // Returns the stored map itself, so caller changes affect later getConfig results. A null
        // map yields a new empty map that is not stored.
        long timer = System.currentTimeMillis();
        if (configs == null){
            Map<String, AdSourceIDConfig> emptyMap = new HashMap<>();
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001996L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return emptyMap;
        }
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001996L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return configs;
    }

    /**
     * Returns null when the map is null, when the ID is missing, or when the ID maps to null, so
     * callers cannot tell these cases apart. For example, with a map holding only "p1",
     * getConfig("p2") fails containsKey and returns null.
     */
    public AdSourceIDConfig getConfig(String adPlaceID) {
        long timer = System.currentTimeMillis();
        if (configs == null) {
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001996L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (!configs.containsKey(adPlaceID)) {
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001996L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        AdSourceIDConfig config = configs.get(adPlaceID);
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001996L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return config;
    }

}
