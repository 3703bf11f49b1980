/*
 * Saves a bitmap to a file, then registers that file with the gallery.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Puts pictures into the phone's gallery.
 */
public class FileUtils {

    /**
     * Writes the bitmap to path in the given format and adds that file to the gallery under name;
     * withClose recycles the bitmap once written. Returns whether the file was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean withClose, String path,
                                             String name, Bitmap.CompressFormat format) {
        boolean saved = FileUtils2.saveBitmap(bitmap, path, format);
        // Recycling happens whether or not the write succeeded, so with withClose the caller must
        // not use the bitmap afterwards.
        if (withClose && bitmap != null) {
            bitmap.recycle();
        }
        if (saved) {
            // A failure to add the file to the gallery is only printed; the return value reports
            // the file write alone.
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }
}
