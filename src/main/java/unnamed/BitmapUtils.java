/*
 * Draws bitmaps and drawables into a caller-given rectangle (x0,y0)-(x1,y1) on a Canvas using
 * tile, stretch, center-inside or center-crop placement, and builds new bitmaps by compositing,
 * rounding corners, cropping, scaling and PNG encoding. drawDrawable picks a draw helper from a
 * mode constant, decodeSampledRotatedFile chains readExifRotation, decodeSampledFile and
 * rotateBitmap, and getFilePath hands content URIs to resolveFilePath, which uses the authority
 * predicates to choose a branch and getDataColumn to query a content resolver. All methods are
 * static and share no mutable state; the canvas helpers wrap their transforms in save/restore so
 * the caller's matrix and clip come back unchanged. Each method times itself and prints the
 * elapsed milliseconds on most exit paths when a fixed threshold is exceeded.
 */
package unnamed;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// Class containing bitmap methods.
public class BitmapUtils {

    /**
     * Log tag used by scaleBitmap for its null, out-of-memory and failure messages.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Repeats the bitmap at its native size across the rectangle through a REPEAT shader. If the
     * bitmap is larger than the rectangle in either dimension, it is stretched instead, so a
     * 300x50 bitmap in a 200x100 area goes to drawStretched, while a 64x64 bitmap tiles 200x100 as
     * about 3.1 by 1.6 copies.
     */
    public static void drawTiled(Canvas canvas, Bitmap bitmap, int x0, int y0, int x1, int y1, Paint paint) {
        // Start time in milliseconds for the elapsed-time check at the end of the method.
        long debugID = System.currentTimeMillis();
        if(bitmap.getWidth() > (x1 - x0) || bitmap.getHeight() > (y1 - y0)){
            drawStretched(canvas, bitmap, x0, y0, x1, y1, paint);
        }else {
            // The rectangle starts at the origin because the canvas is translated to (x0,y0)
            // below, and shader tiles are anchored at the canvas origin. Translating first makes
            // the first tile's top-left corner land exactly on (x0,y0) instead of on a multiple of
            // the bitmap size.
            Rect bitmapBounds = new Rect(0, 0, x1 - x0, y1 - y0);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            // The paint belongs to the caller, so its shader is saved here and put back after
            // drawing; skipping that would leave every later draw with this paint tiled.
            Shader originalPaintShader = paint.getShader();
            paint.setShader(shader);

            canvas.save();
            canvas.translate(x0, y0);
            canvas.drawRect(bitmapBounds, paint);
            paint.setShader(originalPaintShader);
            canvas.restore();
        }
        // Elapsed time of this call, compared against a fixed limit; only when it is exceeded is
        // the value printed with a suffix.
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fits the bitmap inside the rectangle, keeping its aspect ratio and centering it, and never
     * enlarges a bitmap that already fits.
     */
    public static void drawCenterInside(Canvas canvas, Bitmap bitmap, int x0, int y0, int x1, int y1, Paint paint) {
        long debugID = System.currentTimeMillis();
        int bitmapWidth= bitmap.getWidth();
        int bitmapHeight = (bitmap.getHeight());

        int widgetWidth = x1 - x0;
        int widgetHeight = y1 - y0;

        canvas.save();
        // A bitmap that fits in both directions is drawn unscaled and centered; for example, 50x20
        // in a 100x100 area is translated by (25, 40) from (x0,y0).
        if(bitmapWidth <= widgetWidth && bitmapHeight <= widgetHeight) {
            canvas.translate(x0 + (widgetWidth - bitmapWidth) / 2, y0 + (widgetHeight - bitmapHeight) / 2);
        }else {
            // Cross-multiplication compares the aspect ratios without division: if the area is
            // relatively wider than the bitmap, height is the limit. For a 200x100 bitmap in
            // 100x100, 100*100 > 100*200 is false, so width scaling gives 0.5, a 100x50 image, and
            // a vertical offset of 25.
            if(widgetWidth * bitmapHeight > widgetHeight * bitmapWidth){ // Scale on height
                float scale = ((float)widgetHeight) / bitmapHeight;
                // The offset uses the scaled size truncated to int and is applied before scale(),
                // so it is measured in area pixels, not bitmap pixels.
                canvas.translate(x0 + ((widgetWidth - (int)(bitmapWidth * scale)) / 2), y0 + ((widgetHeight - (int)(bitmapHeight * scale)) / 2));
                canvas.scale(scale, scale);
            }else{ // Scale on width
                float scale = ((float)widgetWidth) / bitmapWidth;
                canvas.translate(x0 + ((widgetWidth - (int)(bitmapWidth * scale)) / 2), y0 + ((widgetHeight - (int)(bitmapHeight * scale)) / 2));
                canvas.scale(scale, scale);
            }
        }
        // Drawn at (0,0) of the translated and scaled coordinate space; restore() then undoes both
        // transforms.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Scales x and y independently so the bitmap covers the rectangle exactly without keeping its
     * aspect ratio; a 100x50 bitmap in a 200x200 area gets sx = 2 and sy = 4.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap, int x0, int y0, int x1, int y1, Paint paint) {
        long debugID = System.currentTimeMillis();
        float sx = ((float)(x1 - x0)) / bitmap.getWidth();
        float sy = ((float)(y1 - y0)) / bitmap.getHeight();

        canvas.save();
        canvas.translate(x0, y0);
        canvas.scale(sx, sy);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    //
    //   Matrix scale
    //

    public static void computeScaleMatrix(Matrix out, int det_width, int det_height, int x0, int y0, int x1, int y1){
        // Builds into out a matrix that maps a det_width by det_height space onto the rectangle,
        // enlarged by a factor of 1.01.
        long debugID = System.currentTimeMillis();
        // setTranslate replaces the matrix's previous contents; preScale then applies the scale
        // before the translation, so points are scaled first and then shifted to (x0,y0). With
        // det_width 100 and a 200-pixel-wide span, the x factor is 200 * 1.01 / 100 = 2.02.
        out.setTranslate(x0, y0);
        out.preScale((float)((x1 - x0) * 1.01 / det_width), (float)((y1 - y0)* 1.01 / det_height));
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Resize modes read by drawDrawable's switch; any other value draws nothing for a bitmap
     * drawable.
     */
    public final static int MODE_TILE = 0;
    public final static int MODE_FIT_CENTER = 1;
    public final static int MODE_STRETCH = 2;
    /**
     * A BitmapDrawable is drawn through its bitmap in the chosen mode, and a NinePatchDrawable is
     * stretched over the rectangle by its own patch rules, ignoring resizeMode. Any other Drawable
     * type is not drawn.
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable, int resizeMode, int x0, int y0, int x1, int y1,  Paint paint) {
        long debugID = System.currentTimeMillis();
        if(drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A missing or recycled bitmap is skipped without drawing or throwing.
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (resizeMode) {
                    case MODE_TILE:
                        drawTiled(canvas, bitmap, x0, y0, x1, y1, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, x0, y0, x1, y1, paint);
                        break;
                    case MODE_FIT_CENTER:
                        BitmapUtils.drawCenterInside(canvas, bitmap, x0, y0, x1, y1, paint);
                        break;
                }
            }
        } else if(drawable instanceof NinePatchDrawable) {
            // setBounds changes the caller's drawable, and it keeps these bounds after this call.
            drawable.setBounds(x0, y0, x1, y1);
            drawable.draw(canvas);
        }

        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Scales the bitmap to cover the whole rectangle, keeping its aspect ratio, centers it and
     * clips the overflow. Unlike drawCenterInside it also enlarges small bitmaps. A null bitmap
     * draws nothing.
     */
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int x0, int y0, int x1, int y1, Paint paint) {
        long debugID = System.currentTimeMillis();
        if (bitmap == null) {
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int bitmapWidth= bitmap.getWidth();
        int bitmapHeight = (bitmap.getHeight());

        int widgetWidth = x1 - x0;
        int widgetHeight = y1 - y0;

        canvas.save();
        // The clip is set in caller coordinates before any transform, so overflow beyond the
        // rectangle is hidden; restore() removes it again.
        canvas.clipRect(x0, y0, x1, y1);
            // This is the reverse test of drawCenterInside, because covering needs the larger of
            // the two scales. For a 200x100 bitmap in 100x100, 100*100 < 100*200 holds, so the
            // scale is 1.0, the scaled width is 200 and the x offset is (100 - 200) / 2 = -50,
            // which centers the overflow that the clip then hides.
            if(widgetWidth * bitmapHeight < widgetHeight * bitmapWidth){ // Scale on height
                float scale = ((float)widgetHeight) / bitmapHeight;
                canvas.translate(x0 + ((widgetWidth - (int)(bitmapWidth * scale)) / 2), y0 + ((widgetHeight - (int)(bitmapHeight * scale)) / 2));
                canvas.scale(scale, scale);
            }else{ // Scale on width
                float scale = ((float)widgetWidth) / bitmapWidth;
                canvas.translate(x0 + ((widgetWidth - (int)(bitmapWidth * scale)) / 2), y0 + ((widgetHeight - (int)(bitmapHeight * scale)) / 2));
                canvas.scale(scale, scale);
            }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Renders base into a new ARGB_8888 bitmap at its intrinsic size and draws overlay at its own
     * intrinsic size near the top-right corner. The base needs a positive intrinsic width and
     * height, since createBitmap rejects non-positive dimensions.
     */
    public static Drawable overlayBadge(Context context, Drawable base, Drawable overlay) {
        long debugID = System.currentTimeMillis();
        int baseH = base.getIntrinsicHeight();
        int baseW = base.getIntrinsicWidth();

        Bitmap newBitmap = Bitmap.createBitmap(baseW, baseH, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);

        int overlayH = overlay.getIntrinsicHeight();
        int overlayW = overlay.getIntrinsicWidth();

        // Both setBounds calls change the drawables passed in, and they keep these bounds after
        // the call.
        base.setBounds(0, 0, baseW, baseH);
        base.draw(newCanvas);

        newCanvas.save();
        // The overlay's right edge is inset from the base's right edge by
        // DensityUtils.dpToPx(5.0F), and its top is moved down by the same amount.
        newCanvas.translate(baseW - overlayW - DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
        overlay.setBounds(0, 0, overlayW, overlayH);
        overlay.draw(newCanvas);
        newCanvas.restore();

        // The drawable wraps the composed bitmap; setTargetDensity uses the display metrics so the
        // drawable's size is computed for this screen's density.
        BitmapDrawable ret = new BitmapDrawable(newBitmap);
        ret.setTargetDensity(context.getResources().getDisplayMetrics());
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Composes overlay on top of base in a new bitmap the size of base. The overlay is anchored at
     * the top-left at its intrinsic size and is not stretched to fit, so any part larger than the
     * base is cut off at the bitmap edge.
     */
    public static Drawable layerDrawables(Context context, Drawable base, Drawable overlay) {
        long debugID = System.currentTimeMillis();
        int baseH = base.getIntrinsicHeight();
        int baseW = base.getIntrinsicWidth();
        Bitmap newBitmap = Bitmap.createBitmap(baseW, baseH, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);

        int overlayH = overlay.getIntrinsicHeight();
        int overlayW = overlay.getIntrinsicWidth();

        base.setBounds(0, 0, baseW, baseH);
        base.draw(newCanvas);

        overlay.setBounds(0, 0, overlayW, overlayH);
        overlay.draw(newCanvas);

        BitmapDrawable ret = new BitmapDrawable(newBitmap);
        ret.setTargetDensity(context.getResources().getDisplayMetrics());
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Draws an opaque rounded rectangle as a mask and then draws the bitmap over it with SRC_IN,
     * so only pixels inside the mask keep the bitmap and the corners stay transparent. The output
     * matches the input size, and null in gives null out.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float fRadius) {
        long debugID = System.currentTimeMillis();
        if (bitmap == null) {
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect src = new Rect(0,0, bitmap.getWidth(), bitmap.getHeight());
        RectF rect = new RectF(src);
        paint.setAntiAlias(true);
        // Fills the new bitmap with transparent pixels so everything outside the mask has zero
        // alpha.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's alpha matters: SRC_IN keeps the source colour wherever the destination
        // is opaque, so this grey never shows in the result.
        paint.setColor(0xFF424242);

        canvas.drawRoundRect(rect, fRadius, fRadius, paint);
        // The transfer mode is set only after the mask is drawn; setting it earlier would make the
        // mask itself draw against the empty canvas and leave nothing.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, src, paint);
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return output;
    }

    /**
     * Produces an outputWidth by outputHeight bitmap with rounded corners. The source is first
     * reduced to a centered region that covers the output's aspect ratio, and that region is then
     * scaled into the output through the same mask and SRC_IN steps as roundCorners.
     */
    public static Bitmap roundCornersCrop(Bitmap bitmap, float fRadius, int outputWidth, int outputHeight) {
        long debugID = System.currentTimeMillis();
        if (bitmap == null) {
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }

        Rect original = new Rect(0,0,
                bitmap.getWidth(),
                bitmap.getHeight()
        );

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeigth = bitmap.getHeight();
        if(bitmapWidth != outputWidth || bitmapHeigth != outputHeight) {

            // The height-fit scale is tried first and replaced by the width-fit scale when the
            // width would fall short, which gives the larger, covering scale. For 400x200 into
            // 100x100, the scale stays 0.5 because 200 >= 100.
            float scale = ((float) outputHeight) / bitmapHeigth;
            if (bitmapWidth * scale < outputWidth) {
                scale = ((float) outputWidth) / bitmapWidth;
            }

            float scaledWidth  = bitmapWidth * scale;
            float scaledHeight = bitmapHeigth * scale;

            // In the 400x200 example the scaled width of 200 exceeds 100, so the crop is 400 - 100
            // / 0.5 = 200, halved to 100 per side, and the height crop is 0; the source becomes
            // (100,0,300,200), a 200x200 square.
            if(scaledWidth - outputWidth > 0 || scaledHeight - outputHeight > 0){ //If the image is too large, we will crop the dimension that is out of bounds

                int cropX = (int)(bitmapWidth - (outputWidth / scale));
                cropX = cropX > 0 ? cropX / 2 : 0;

                int cropY = (int)(bitmapHeigth - (outputHeight / scale));
                cropY = cropY > 0 ? cropY / 2 : 0;

                // The crop is taken equally from both sides, so the kept region stays centered;
                // when the sizes already match, the whole bitmap is used.
                original.set(cropX, cropY, bitmapWidth - cropX, bitmapHeigth - cropY);
            }
        }

        Bitmap output = Bitmap.createBitmap(
                outputWidth, outputHeight, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect crop = new Rect(0,0, output.getWidth(), output.getHeight());
        RectF rect = new RectF(crop);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);

        canvas.drawRoundRect(rect, fRadius, fRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap scales the chosen source region into the full output rectangle; the mask
        // limits it to the rounded shape.
        canvas.drawBitmap(bitmap, original, crop, paint);
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return output;
    }

    /**
     * Returns the same instance when the size already matches; otherwise it returns a new bitmap
     * scaled to cover the output and, if needed, center-cropped to exactly outputWidth by
     * outputHeight. Null in gives null out.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int outputWidth, int outputHeight) {
        long debugID = System.currentTimeMillis();
        if (bitmap == null) {
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        if(w == outputWidth && h == outputHeight){
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        } else {
            Matrix mtx = new Matrix();

            // Scale to fit the output height
            float scale = ((float) outputHeight) / h;
            // Scale to the output width instead if the image would be too narrow
            if (w * scale < outputWidth) {
                scale = ((float) outputWidth) / w;
            }
            // The covering scale is the larger of the two fit scales. For 400x200 into 100x100 it
            // is 0.5, giving a scaled size of 200x100.
            mtx.postScale(scale, scale);

            if (w * scale - outputWidth > 0 || h * scale - outputHeight > 0) { //If the scaled image is too large, we will crop the dimension that is out of bounds
                // A filtered, scaled copy is made first, and the crop is then taken from it. In
                // the example the width overflows by 100, so the crop starts at x = 50 and takes
                // 100x100.
                Bitmap bmpScaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
                int halfVisibleWidth = w * scale - outputWidth > 0 ? ((int)(w * scale - outputWidth)) / 2 : 0;
                int halfVisibleHeight = h * scale - outputHeight > 0 ? ((int)(h * scale - outputHeight)) / 2 : 0;
                Bitmap cropedBitmap = Bitmap.createBitmap(bmpScaled, halfVisibleWidth, halfVisibleHeight, outputWidth, outputHeight);

                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return cropedBitmap;
            } else { //If w and h fit, just return the bitmap scaled
                // With a covering scale, this branch is reached only when the scaled size equals
                // the output in both directions, so scaling alone gives the requested size.
                Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
        }
    }

    //
    // Loading bitmaps
    //

    /*
    * Decodes a local file with a sample size.
    * The sample size is doubled while both dimensions stay at least twice the desired ones,
    * so a smaller version is loaded into memory.
    * */
    public static Bitmap decodeSampledFile(String path, int desiredWidth, int desiredHeight){
        // Opens the file twice: first to read its dimensions only, then to decode at the chosen
        // sample size. An IOException returns null, and so does data the decoder cannot read.
        long debugID = System.currentTimeMillis();
        try {
            Bitmap decoded;

            File localFile = new File(path);

            // Basic dimension parsing
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds the decoder fills in outWidth and outHeight without
            // allocating pixels.
            decodeOptions.inJustDecodeBounds = true;

            try (FileInputStream boundsStream = new FileInputStream(localFile)) {
                BitmapFactory.decodeStream(boundsStream, null, decodeOptions);
            }

            // Decode bitmap with inSampleSize set
            decodeOptions.inSampleSize = 1;
            // The sample size doubles while half of the current sampled size still meets both
            // desired dimensions. For 4000x3000 with 1000x700 desired: 1 becomes 2 (2000 and
            // 1500), then 4 (1000 and 750), and stops because 500 < 1000, so the result is about
            // 1000x750. Desired sizes must be positive for this loop to end normally.
            while ((decodeOptions.outWidth / decodeOptions.inSampleSize / 2 >= desiredWidth) && (decodeOptions.outHeight / decodeOptions.inSampleSize / 2 >= desiredHeight))
                decodeOptions.inSampleSize *= 2;

            int inSampleSize = decodeOptions.inSampleSize;
            // A fresh Options object clears inJustDecodeBounds, so the second pass decodes real
            // pixels and carries over only the sample size.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = inSampleSize;

            // A new stream is needed because the bounds pass has already consumed the first one.
            try (FileInputStream sampledStream = new FileInputStream(localFile)) {
                decoded = BitmapFactory.decodeStream(sampledStream, null, decodeOptions);
            }

            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decoded;
        } catch (IOException e) {
            e.printStackTrace();
        }
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Reads the EXIF rotation, decodes a sampled bitmap and then rotates it. Any exception,
     * including one from rotating a null decode result, is printed and yields null.
     */
    public static Bitmap decodeSampledRotatedFile(String path, int desiredWidth, int desiredHeight){
        long debugID = System.currentTimeMillis();
        try {
            Bitmap decoded;
            int rotationAngle = readExifRotation(path);

            decoded = decodeSampledFile(path, desiredWidth, desiredHeight);

            // A rotation of zero skips rotateBitmap and the full-size copy it would make.
            if(rotationAngle != 0) { // We need to rotate
                decoded = rotateBitmap(rotationAngle, decoded);
            }

            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decoded;
        } catch (Exception e) {
            e.printStackTrace();
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    /**
     * Maps the ROTATE_90, ROTATE_180 and ROTATE_270 orientation constants to degrees; every other
     * value, including a missing attribute, which defaults to ORIENTATION_NORMAL, gives 0. A file
     * that cannot be read also gives 0 after its stack trace is printed.
     */
    public static int readExifRotation(String localPath){
        // Maps the exif orientation value to a rotation angle
        long debugID = System.currentTimeMillis();
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(localPath);
            int orientation = exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotation = 180;
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotation = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotation = 270;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the resolved rotation at error level on every call, whether or not reading
        // succeeded.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rotation);
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rotation;
    }

    /**
     * Rotates about the origin, and createBitmap places the rotated pixels within new bounds, so
     * 90 and 270 degrees swap width and height. The result is a new bitmap with filtering enabled.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap){
        long debugID = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rotatedBitmap;
    }

    /**
     * On KitKat and later this only delegates to resolveFilePath. On older versions, a URI whose
     * string from index 10 onward starts with a fixed prefix returns null, and other URIs are
     * looked up through a content resolver query that reads the first row.
     */
    public static String getFilePath(Context context, Uri uri) {
        long debugID = System.currentTimeMillis();
        final boolean needToCheckUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        if(needToCheckUri){
            String r = resolveFilePath(context, uri);
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return r;
        } else {
            if(uri!=null) {
                String uriStr = uri.toString();
                // The URI string must be at least 10 characters long, or substring throws.
                String substr = uriStr.substring(10, uriStr.length());
                if (substr.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
                {
                    long tt = System.currentTimeMillis() - debugID;
                    if (tt > 1686041002126L) {
                        System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
            }

            String[] proj = {};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String ret = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    /**
     * Tries three document-provider authorities in order and otherwise checks the URI scheme. A
     * document URI that matches none of the three authorities, or whose type is not handled,
     * returns null without reaching the scheme checks.
     */
    public static String resolveFilePath(final Context context, final Uri uri) {
        long debugID = System.currentTimeMillis();
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a fixed separator; split[0] is the type and split[1]
                // the rest, so an id without the separator throws when split[1] is read.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // Only the single matching type is turned into a path under the external storage
                // directory; other types fall through to the final null.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    String ret = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                    long tt = System.currentTimeMillis() - debugID;
                    if (tt > 1686041002126L) {
                        System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return ret;
                }
            }
            else if (isNumericIdDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // The document id is parsed as a row id and appended to a fixed base URI; a
                    // non-numeric id makes the method return null.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                String ret = getDataColumn(context, contentUri, null, null);
                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                Uri contentUri = null;
                // The type chooses the images, video or audio MediaStore table, and any other type
                // returns null.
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
                // The part of the id after the separator is bound as the argument of the fixed
                // selection, so getDataColumn reads the row with that id.
                final String[] selectionArgs = new String[] {
                        split[1]
                };
                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});

                String ret = getDataColumn(context, contentUri, selection, selectionArgs);
                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
        }
        else {
            // Non-document URIs: for the first scheme, a URI with the matching authority uses its
            // last path segment as the path, and any other URI is queried through getDataColumn.
            // The second scheme returns the URI path directly.
            if(StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())){

                if (isLastPathSegmentUri(uri))
                {
                    String ret = uri.getLastPathSegment();
                    long tt = System.currentTimeMillis() - debugID;
                    if (tt > 1686041002126L) {
                        System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return ret;
                }
                String ret = getDataColumn(context, uri, null, null);
                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
            else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())){
                String ret = uri.getPath();
                long tt = System.currentTimeMillis() - debugID;
                if (tt > 1686041002126L) {
                    System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return ret;
            }
        }
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Returns one string column from the first row of the query, or null when the query returns no
     * cursor or no rows. If the column is missing, getColumnIndexOrThrow throws
     * IllegalArgumentException to the caller, and the cursor is still closed in the finally block.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        long debugID = System.currentTimeMillis();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {};
        Cursor cursor = null;
        String ret = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ret = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return ret;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri's document ids are resolved against external storage.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Compares the authority with a fixed string using case-sensitive equals, so a URI without
        // an authority gives false.
        long debugID = System.currentTimeMillis();
        boolean r = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri's document ids are numeric row ids.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        // Case-sensitive authority check that selects resolveFilePath's numeric-id branch; a null
        // authority gives false.
        long debugID = System.currentTimeMillis();
        boolean r = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri's document ids are media type and row id pairs.
     */
    public static boolean isMediaDocument(Uri uri) {
        // Case-sensitive authority check that selects resolveFilePath's media-type branch; a null
        // authority gives false.
        long debugID = System.currentTimeMillis();
        boolean r =  StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri's last path segment is used as the path.
     */
    public static boolean isLastPathSegmentUri(Uri uri) {
        // Case-sensitive authority check that decides whether resolveFilePath returns the last
        // path segment instead of querying.
        long debugID = System.currentTimeMillis();
        boolean r = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    //
    // Encoding and scaling bitmaps
    //

    public static byte[] toPngBytes(Bitmap img) {
        // Encodes the bitmap as lossless PNG, for which the quality value 100 has no effect. Any
        // exception, including one from a null bitmap, is printed and null is returned.
        long debugID = System.currentTimeMillis();
        ByteArrayOutputStream baos = null;
        byte[] imageData = null;

        try {
            baos = new ByteArrayOutputStream();
            img.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imageData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing a ByteArrayOutputStream frees nothing, but the catch is still required
                // because close() declares IOException.
                if (baos != null) baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return imageData;
    }

    /**
     * Returns null for a null bitmap, the same instance when the size already matches, and
     * otherwise a new filtered copy at exactly w by h. An OutOfMemoryError or any exception, such
     * as a zero target size, is logged and gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        long debugID = System.currentTimeMillis();
        Bitmap scaledBitmap = null;
        if(bitmap == null){
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if(w == bitmap.getWidth() && h == bitmap.getHeight()) {
            long tt = System.currentTimeMillis() - debugID;
            if (tt > 1686041002126L) {
                System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }else {
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            } catch (OutOfMemoryError e) {
                Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scaledBitmap;
    }

    public static Bitmap scaleBitmapByFactor(Bitmap bitmap, float factor) {
        long debugID = System.currentTimeMillis();
        // The target size is truncated, so 101x51 scaled by 0.5 becomes 50x25. The bitmap must not
        // be null, because getWidth runs before scaleBitmap's null check.
        Bitmap r = scaleBitmap(bitmap,(int)(bitmap.getWidth() * factor), (int)(bitmap.getHeight() * factor));
        long tt = System.currentTimeMillis() - debugID;
        if (tt > 1686041002126L) {
            System.out.println(tt + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }
}
