/*
 * Static helpers for drawing bitmaps and drawables into a rectangle, building new bitmaps from
 * them, decoding image files, and resolving content URIs to file paths. The drawing methods share
 * one pattern: they save the canvas, translate and scale it so the bitmap's origin lands on the
 * target rectangle, draw at 0,0 and restore, so the caller's canvas matrix and clip come back
 * unchanged. drawByMode picks between tiled, stretched and centered drawing. decodeOriented chains
 * readExifRotation, decodeSampledFile and rotateBitmap. getRealPathFromUri sorts a URI by
 * authority and scheme, then reads one column through getDataColumn.
 */
package com.syvetor.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Mode values read by drawByMode; any other value draws nothing for a bitmap drawable.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;


    /**
     * Repeats the bitmap over the rectangle only when it fits in both dimensions; a bitmap larger
     * in either dimension goes to drawStretched, so it is scaled down rather than shown as one
     * cut-off tile.
     */
    public static void drawTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int clipW = right - left;
        int clipH = bottom - top;
        if (bitmap.getWidth() <= clipW && bitmap.getHeight() <= clipH) {
            // The rect starts at 0,0 because the canvas is translated to left/top before drawing;
            // the shader tiles from that translated origin, so the first tile sits at the
            // rectangle's top-left corner.
            Rect rectSrc = new Rect(0, 0, clipW, clipH);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The paint's current shader is kept and put back after drawRect, so the caller's
            // paint leaves this method as it came in.
            Shader paintShader = paint.getShader();
            paint.setShader(shader);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rectSrc, paint);
            paint.setShader(paintShader);
            canvas.restore();
        } else {
            drawStretched(canvas, bitmap, left, top, right, bottom, paint);
        }
    }

    /**
     * A bitmap that fits is drawn at its natural size and centered; a larger one is scaled
     * uniformly to fit inside the rectangle, leaving empty bands on two sides, and then centered.
     */
    public static void drawCentered(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int clipW = right - left;
        int clipH = bottom - top;

        canvas.save();
        if (bitmapWidth <= clipW && bitmapHeight <= clipH) {
            canvas.translate(left + (clipW - bitmapWidth) / 2, top + (clipH - bitmapHeight) / 2);
        } else {
            // Cross-multiplying compares aspect ratios without division; it is true when the
            // rectangle is relatively wider than the bitmap, so height limits the scale. Example:
            // bitmap 400x400 in 200x100 gives 80000 > 40000, scale 0.25, drawn size 100x100,
            // offset left+50, top+0.
            if (clipW * bitmapHeight > clipH * bitmapWidth){
                float scale = (float) clipH / bitmapHeight;
                canvas.translate(left + (clipW - (int)(bitmapWidth * scale)) / 2, top + (clipH - (int)(bitmapHeight * scale)) / 2);
                canvas.scale(scale, scale);
            }else{
                float scale = (float) clipW / bitmapWidth;
                canvas.translate(left + (clipW - (int)(bitmapWidth * scale)) / 2, top + (clipH - (int)(bitmapHeight * scale)) / 2);
                canvas.scale(scale, scale);
            }
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Scales each axis separately so the bitmap fills the rectangle exactly; when the aspect
     * ratios differ, the image is distorted.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        float scaleX = (float) (right - left) / (float) bitmap.getWidth();
        float scaleY = (float) (bottom - top) / (float) bitmap.getHeight();

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Sets the matrix to a translation to left/top, then pre-scales so a bitmapW x bitmapH bitmap
     * covers the rectangle enlarged by 1%. Because of preScale, points are scaled before they are
     * translated. Example: a 100-wide bitmap in a 200-wide rectangle gets an x scale of 2.02.
     */
    public static void setScaleMatrix(Matrix matrix, int bitmapW, int bitmapH, int left, int top, int right, int bottom) {
        matrix.setTranslate(left, top);
        matrix.preScale((float) ((right - left) * 1.01 / bitmapW), (float) ((bottom - top) * 1.01 / bitmapH));
    }

    /**
     * Bitmap drawables are drawn in the requested mode, and a null or recycled bitmap is skipped.
     * Nine-patch drawables are stretched to the bounds whatever the mode. Any other drawable type
     * draws nothing.
     */
    public static void drawByMode(Canvas canvas, Drawable drawable, int DrawMode, int left, int top, int right, int bottom, Paint paint) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (DrawMode) {
                    case MODE_TILE:
                        drawTiled(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_CENTER:
                        drawCentered(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    default:
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // setBounds changes the drawable's own state, so its bounds remain at this rectangle
            // after the call.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }


    /**
     * 按比例扩大图片的size居中裁剪
     *
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        // A null bitmap draws nothing. Otherwise the bitmap is scaled uniformly until it covers
        // the whole rectangle, centered, and the overflow is clipped away.
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int clipW = right - left;
        int clipH = bottom - top;

        canvas.save();

        // The clip cuts off the part of the covering scale that falls outside the rectangle; the
        // restore below undoes both the clip and the transform.
        canvas.clipRect(left, top, right, bottom);
        // This test is the reverse of drawCentered: it is true when the bitmap is relatively
        // wider, so height sets the scale and the sides are cut. Example: bitmap 400x200 in
        // 100x100 gives 20000 < 40000, scale 0.5, scaled size 200x100, translated to left-50,
        // top+0.
        if (clipW * bitmapHeight < clipH * bitmapWidth ){
            float scale = (float) clipH / bitmapHeight;
            canvas.translate(left + (clipW - (int)(bitmapWidth * scale)) / 2, top + (clipH - (int)(bitmapHeight * scale)) / 2);
            canvas.scale(scale, scale);
        }else{
            float scale = (float) clipW / bitmapWidth;
            canvas.translate(left + (clipW - (int)(bitmapWidth * scale)) / 2, top + (clipH - (int)(bitmapHeight * scale)) / 2);
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Draws originalDraw at its intrinsic size into a new ARGB_8888 bitmap, then draws badgeDraw
     * at its own intrinsic size near the top-right corner. Both drawables need a positive
     * intrinsic size, because createBitmap throws for a width or height that is not positive.
     */
    public static Drawable combineWithBadge(Context context, Drawable originalDraw, Drawable badgeDraw) {
        int bottomOffset = originalDraw.getIntrinsicHeight();
        int rightOffset = originalDraw.getIntrinsicWidth();
        Bitmap bitmapCombine = Bitmap.createBitmap(rightOffset, bottomOffset, Bitmap.Config.ARGB_8888);
        Canvas canvasCombine = new Canvas(bitmapCombine);
        int badgeBottomOffset = badgeDraw.getIntrinsicHeight();
        int badgeRightOffset = badgeDraw.getIntrinsicWidth();
        originalDraw.setBounds(0, 0, rightOffset, bottomOffset);
        originalDraw.draw(canvasCombine);

        canvasCombine.save();
        // The badge's right edge sits 5dp in from the right and its top 5dp down. Example: a 48px
        // icon, a 16px badge and 5dp = 10px give a badge origin of (22, 10).
        canvasCombine.translate(rightOffset - badgeRightOffset - DisplayUtils.dpToPx(5.0F), DisplayUtils.dpToPx(5.0F));
        badgeDraw.setBounds(0, 0, badgeRightOffset, badgeBottomOffset);
        badgeDraw.draw(canvasCombine);
        canvasCombine.restore();

        BitmapDrawable bd = new BitmapDrawable(bitmapCombine);
        // The target density comes from the display metrics, so the returned drawable is measured
        // and scaled for the current screen.
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        return bd;
    }

    /**
     * The output takes upper's intrinsic size. upper is drawn first and lower is drawn over it
     * from the top-left, so lower ends up on top. Any part of lower that extends beyond upper's
     * size is cut off.
     */
    public static Drawable combineDrawables(Context context, Drawable upper, Drawable lower) {
        int bottomOffset = upper.getIntrinsicHeight();
        int rightOffset = upper.getIntrinsicWidth();
        Bitmap bitmapCombine = Bitmap.createBitmap(rightOffset, bottomOffset, Bitmap.Config.ARGB_8888);
        Canvas canvasCombine = new Canvas(bitmapCombine);
        int lowerBottomOffset = lower.getIntrinsicHeight();
        int lowerRightOffset = lower.getIntrinsicWidth();
        upper.setBounds(0, 0, rightOffset, bottomOffset);
        upper.draw(canvasCombine);
        lower.setBounds(0, 0, lowerRightOffset, lowerBottomOffset);
        lower.draw(canvasCombine);
        BitmapDrawable bd = new BitmapDrawable(bitmapCombine);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        return bd;
    }

    /**
     * Returns a new bitmap of the same size with rounded corners and leaves the source untouched;
     * null input returns null.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float cornerRadius) {
        if (bitmap == null) {
            return null;
        }
        // Create a new bitmap with same width and height as the old one,
        // using ARGB_8888 (high quality,32 bits per pixel, from left to right represent Alpha, red, green, blue).
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Create particular canvas to draw on the new bitmap.
        Canvas canvas = new Canvas(output);
        // Create particular paint to draw.
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Turns this on (anti-aliased) to smooth the corner when draw round corner rectangle.
        paint.setAntiAlias(true);
        // Clearing to transparent keeps the pixels outside the rounded rect empty once SRC_IN is
        // applied.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's full alpha matters, because SRC_IN keeps source pixels weighted by
        // the destination's alpha.
        paint.setColor(0xff424242);

        // Create a rectangle which fill top-left corner to hold bottom-right rounded corner rectangle.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Make the rectangle which you drawn just now is backdrop(底板), and set your source bitmap
        // on top of the backdrop and set paint to SRC_IN, which means only interrupt area of
        // (source bitmap) and (backdrop) will be showed, element out it will be discarded.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect serves as source and destination, so the bitmap is copied 1:1 into the
        // mask.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;

    }

    /**
     * Works like roundCorners, but the output is outputWidth x outputHeight and the source is
     * first center-cropped to that aspect ratio, then scaled into it. Null input returns null.
     */
    public static Bitmap roundCornersResized(Bitmap bitmap, float cornerRadius, int outputWidth, int outputHeight) {
        if (bitmap == null) {
            return bitmap;
        }

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        Rect srcRect = new Rect(0, 0, originWidth, originHeight);

        if (originWidth != outputWidth || originHeight != outputHeight) {
            // The scale is first chosen to match the height; if the width would then fall short,
            // the width's scale is used instead, so the scaled source covers the output in both
            // dimensions.
            float scale =  (float) outputHeight / originHeight;
            if(scale * originWidth < outputWidth) {
                scale = (float) outputWidth / originWidth;
            }
            if (scale * originWidth - outputWidth > 0 || scale * originHeight - outputHeight > 0) {
                // The diffs are the source pixels that fall outside the output at this scale, and
                // half of each is trimmed from each side. Example: source 400x200 to output
                // 100x100 gives scale 0.5, widthDiff 200, left 100, top 0, srcRect
                // (100,0,300,200).
                float widthDiff = originWidth - outputWidth / scale;
                int left = widthDiff > 0 ? (int) widthDiff / 2 : 0;
                float heightDiff = originHeight - outputHeight / scale;
                int top = heightDiff > 0 ? (int) heightDiff / 2 : 0;
                srcRect.set(left, top, originWidth - left, originHeight - top);
            }
        }

        Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        // Create particular canvas to draw on the new bitmap.
        Canvas canvas = new Canvas(output);
        // Create particular paint to draw.
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        RectF rectF = new RectF(rect);
        // Turns this on (anti-aliased) to smooth the corner when draw round corner rectangle.
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        // Create a rectangle which fill top-left corner to hold bottom-right rounded corner rectangle.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Make the rectangle which you drawn just now is backdrop(底板), and set your source bitmap
        // on top of the backdrop and set paint to SRC_IN, which means only interrupt area of
        // (source bitmap) and (backdrop) will be showed, element out it will be discarded.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawing the cropped srcRect into the full output rect applies the scale.
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        return output;
    }

    /**
     * 按比例扩大图片的size居中裁剪
     *
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Returns null for null input and the same instance when the size already matches.
        // Otherwise it returns a new bitmap scaled to cover the target, center-cropped to it when
        // it overflows.
        if (bitmap == null) {
            return bitmap;
        }

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        if(originWidth == newWidth && originHeight == newHeight){
            return bitmap;
        }

        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();

        // 计算缩放比例
        float scaleHeight = ((float) newHeight / originHeight);
        float scaleWidth = ((float) newWidth / originWidth);

        // Both scales take the larger of the two ratios, so the scaled bitmap is at least newWidth
        // by newHeight.
        if (scaleHeight * originWidth < newWidth) {
            scaleHeight = scaleWidth;
        } else {
            scaleWidth = scaleHeight;
        }

        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);

        float overflowX = originWidth * scaleWidth - newWidth;
        float overflowY = originHeight * scaleHeight - newHeight;
        // When neither dimension overflows, the scaled bitmap is returned without cropping.
        // Example: 200x100 to 100x50 gives scale 0.5 and overflow 0,0.
        if (!(overflowX > 0) && !(overflowY > 0)) {
            return Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
        // Half of each overflow is cut from its leading edge. Example: 400x200 to 100x100 gives
        // scale 0.5 and a scaled size of 200x100, so overflowX is 100, left is 50, and the crop is
        // (50,0) at size 100x100.
        int left = overflowX > 0 ? (int) overflowX / 2 : 0;
        int top = overflowY > 0 ? (int) overflowY / 2 : 0;
        return Bitmap.createBitmap(scaledBitmap, left, top, newWidth, newHeight);
    }


    //获取压缩图片
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        // Opens the file twice: first to read only the bounds, then to decode at a power-of-two
        // sample size. An I/O failure prints the stack trace and returns null.
        try {
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            int inSampleSize = 1;
            // The sample size doubles while one more halving would still leave both dimensions at
            // or above the requested size. Example: 4000x3000 with a request of 1000x700 goes 1,
            // 2, 4 and stops because 4000/4/2 = 500 < 1000, so the decode is about 1000x750.
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }

            //开始读入图片，此时把options.inJustDecodeBounds 设回false了
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            try (FileInputStream sampledStream = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(sampledStream, null, options);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    //获取调整了角度的图片
    public static Bitmap decodeOriented(String filePath, int reqWidth, int reqHeight) {
        // Reads the EXIF rotation first, then decodes a sampled bitmap. Degree 0 returns the
        // decoded bitmap as it is. Any exception, including a null bitmap reaching rotateBitmap,
        // returns null.
        try {
            int degree = readExifRotation(filePath);// 获取图片旋转的角度
            Bitmap bitmap = decodeSampledFile(filePath, reqWidth, reqHeight);// 获取图片压缩后的bitmap
            if (degree == 0) {
                return bitmap;
            }

            return rotateBitmap(degree, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //获取图片旋转的角度（如果需要旋转）
    public static int readExifRotation(String filePath) {
        // Only the three rotate orientations map to 90, 180 or 270. Every other orientation, and
        // any failure to read the EXIF data, gives 0.
        int degree = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the resulting degree at error level on every call.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + degree);
        return degree;
    }

    //进行旋转
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // 构造一个矩阵
        Matrix matrix = new Matrix();
        // 设置旋转的角度
        matrix.postRotate(degree);
        // 产生一个新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Queries the uri and returns one named string column from the first row. A null or empty
     * cursor gives null. The finally block closes the cursor even when getColumnIndexOrThrow
     * throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        StringDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * From KitKat on, the work goes entirely to getRealPathFromUri. Before that, the first 10
     * characters of the uri string are dropped and the rest is checked against a prefix; a match
     * returns null, otherwise the content resolver is queried.
     */
    public static String getPathPreKitKat(Context context, Uri uri) {
        String data = null;
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat) {
            data = getRealPathFromUri(context, uri);
        } else {
            if (uri != null) {
                String uriStr = uri.toString();
                String path = uriStr.substring(10, uriStr.length());
                if (path.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return null;
                }
            }
            final String[] projection = {};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                final int column_index = cursor.getColumnIndex(projection[0]);
                data = cursor.getString(column_index);
                cursor.close();
            }
        }
        return data;
    }

    /**
     * On KitKat and later, document URIs are sorted by authority into external-storage, numeric-id
     * and media documents. Other URIs are handled by scheme: one scheme returns the last path
     * segment or queries the resolver, another returns the path. Anything that matches none of
     * these returns null.
     */
    public static String getRealPathFromUri(final Context context, final Uri uri) {

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The document id is split into a type prefix and the remainder. Only the matching
                // type builds a path from the storage root; any other type reaches the final
                // return null.
                final String type = split[0];

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                }
            }
            // document id is a numeric row id appended to a base content uri
            else if (isNumericIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // Long.valueOf throws for a non-numeric id, and that exception is caught here
                    // to return null.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                Uri contentUri = null;
                // Only the image, video and audio types map to a MediaStore table; any other type
                // returns null before a query is made.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The part of the id after the separator is the only argument for the selection
                // passed to getDataColumn.
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return getDataColumn(context, contentUri, StringDecoder.decode(new byte[]{}, new byte[]{}), selectionArgs);
            }
        }
        // MediaStore (and general)
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this authority, the last path segment is returned as the path, with no query.
            if (isLastSegmentPathUri(uri))
                return uri.getLastPathSegment();
            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Each of these predicates compares the uri's authority with a fixed decoded string.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isNumericIdDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isLastSegmentPathUri(Uri uri) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }
}
