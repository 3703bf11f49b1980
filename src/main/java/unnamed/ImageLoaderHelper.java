/*
 * Sets up the shared image loader with an unlimited disk cache in a fixed cache directory, a
 * downloader that turns network read failures into a null stream, and a cache-file naming scheme.
 * Cache names come from the URI's hash code, plus a suffix and, when encoding changes it, the
 * encoded last path segment. initImageLoader must run before the loader is used, and
 * getDisplayOptions supplies one shared options object that caches both in memory and on disk.
 * Each method times itself and prints the elapsed time only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.polestar.core.base.AppContextHolder;
import com.polestar.core.base.common.storage.StoragePaths;
import com.polestar.core.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {

    /**
     * One immutable options instance shared by every caller.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    public static DisplayImageOptions getDisplayOptions() {
        
        long __startTime = System.currentTimeMillis();
        DisplayImageOptions __ret =displayOptions;
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002423L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return __ret;
    }

    public static void initImageLoader(Context context) {
        
        long __startTime = System.currentTimeMillis();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(StoragePaths.IMAGE_CACHE_PATH), null, new HashCodeFileNameGenerator() {
                    @Override
                    public String generate(String uri) {
                        
        long __startTime = System.currentTimeMillis();
        // A null or empty URI returns a constant name at once, without hashing or parsing.
        if ((uri == null) || TextUtils.isEmpty(uri)) {
        String temp =StringDecoder.decode(new byte[]{}, new byte[]{});
                            
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002422L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return temp;
}
                        // the encoded segment is appended only when encoding changes it
                        String lastPathFile = Uri.parse(uri).getLastPathSegment();
                        // A URI with no path segments gets only the hash and the fixed suffix.
                        if (lastPathFile != null) {
                            String encryLastPath = FileUtils.encodeFileName(lastPathFile);
                            if (encryLastPath == null || encryLastPath.equals(lastPathFile)) {
                                
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002422L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return super.generate(uri) + StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002422L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return (super.generate(uri) + StringDecoder.decode(new byte[]{}, new byte[]{}) + encryLastPath);
                            }
                        } else {
                            
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002422L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return super.generate(uri) + StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        
        long __startTime = System.currentTimeMillis();
        // The stream stays null unless the network read succeeds.
        InputStream __ret =null;
                        try {
                             __ret =super.getStreamFromNetwork(imageUri, extra);
                            
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002422L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return __ret;
}catch (IOException ignore) {
                            
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002422L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return null;
}
                    }
                })
                .build());

        // Runs after the loader is initialised, preparing the same directory the disk cache was
        // given.
        FileUtils.prepareDirectory(StoragePaths.IMAGE_CACHE_PATH);
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002423L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        

    }

    /**
     * True only when both permission checks pass for the application context; the && skips the
     * second check once the first fails.
     */
    private static boolean hasPermissions() {
        
        long __startTime = System.currentTimeMillis();
        boolean __ret =ContextCompat.checkSelfPermission(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED;
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002423L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }return __ret;
    }
}
