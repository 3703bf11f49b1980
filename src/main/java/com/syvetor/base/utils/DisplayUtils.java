/*
 * Keeps the screen's density, pixel size, real size and orientation in static fields, and offers
 * helpers built on them: dp/px conversion, scaling against a baseline layout, bitmap masking,
 * circular cropping, Base64 image encoding and text stroke. Until init or readDisplayMetrics runs,
 * density and both scales stay 1.0, so conversions return their input unchanged.
 * readDisplayMetrics fills the metric fields and then calls readRealSize, which records the real
 * size and navigation bar size and finally sets orientation. The two drawable masking methods turn
 * drawables into bitmaps, through getBitmap or drawableToBitmap, and hand them to
 * composeBitmapMask.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class DisplayUtils {
    //横屏
    public static final int ORIENTATION_LANDSCAPE = 1;

    //竖屏
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * Pixel touch slop used until readDisplayMetrics replaces it with ViewConfiguration's scaled
     * value.
     */
    public static int touchSlop = 15;
    /**
     * 密度
     */
    public static float density = 1.0F;
    public static int densityDpi;
    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;
    public static int extraWidth;
    public static int extraHeight;
    public static int orientation;
    /**
     * Cached after the first successful Class.forName in readRealSize, so later calls skip the
     * lookup.
     */
    private static Class displayClass;
    private static Method displayMethod;
    private static Method displaySizeMethod;
    /**
     * Both design sizes stay -1 until setDesignSize is called; the local designHeight in
     * readDisplayMetrics shadows this field and never changes it.
     */
    private static int designWidth = -1;
    private static int designHeight = -1;
    private static int scaledWidth = -1;
    private static int scaledHeight = -1;
    /**
     * Screen size divided by a 480x800 baseline, or 800x480 in landscape, set by
     * readDisplayMetrics and applied by scaleWidth and scaleHeight.
     */
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;
    //真实的尺寸，可能包括虚拟键
    private static int realWidth;
    private static int realHeight;
    /**
     * 虚拟键
     */
    private static int navBarWidth;
    /**
     * The gap between the real size and the DisplayMetrics size, which readRealSize works out.
     */
    private static int navBarHeight;
    /**
     * Set only once readDisplayMetrics has found usable resources, so an init call with a null
     * context can be retried later.
     */
    private static boolean initialized = false;

    /**
     * dp value multiply density
     */
    public static int dpToPx(float dp) {
        // Rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static int dpToPxInt(float dp) {
        // Truncates instead: 10dp at density 2.75 gives 27.
        return (int) (dp * density);
    }

    public static int pxToDp(float px) {
        // Rounds to nearest: 28px at density 2.75 gives 10.18 + 0.5, which is 10.
        return (int) (px / density + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / density);
    }

    public static void setDesignSize(int widthDesign, int heightDesign) {
        designWidth = widthDesign;
        designHeight = heightDesign;
    }

    public static void setScaledSize(int wd, int hd) {
        scaledHeight = hd;
        scaledWidth = wd;
    }

    public static int getScaledWidth() {
        return scaledWidth;
    }

    public static int getScaledHeight() {
        return scaledHeight;
    }

    /**
     * Before setDesignSize has run, designWidth is -1, so the result is negative.
     */
    public static int scaleDesignWidth(float scaleRatio) {
        return (int) (designWidth * scaleRatio);
    }

    public static int scaleDesignHeight(float scaleRatio) {
        return (int) (designHeight * scaleRatio);
    }

    public static int scaleWidth(int width) {
        // A scale of 0 or 1 returns the width as is, so a screen that measured zero width never
        // shrinks sizes to 0. With widthScale 2.25, a width of 100 gives 225.
        if (widthScale == 0 || widthScale == 1) {
            return width;
        }
        return (int) (width * widthScale);
    }

    public static int scaleHeight(int height) {
        if (heightScale == 0 || heightScale == 1) {
            return height;
        }
        return (int) (height * heightScale);
    }

    /**
     * 通过read获取基础信息
     */
    public static void init(Context context) {
        //防止重复初始化
        if (initialized) {
            return;
        }
        // Calling readDisplayMetrics directly skips this guard, which lets a caller re-read the
        // values after a configuration change.
        readDisplayMetrics(context);
    }

    public static void readDisplayMetrics(Context context) {
        if (context == null || context.getResources() == null) {
            return;
        }
        initialized = true;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        // For example, 1080x2340 is portrait, so widthScale = 1080/480 = 2.25 and heightScale =
        // 2340/800 = 2.925.
        boolean isLand = screenWidth > screenHeight;
        int designHeight = isLand ? 480 : 800;

        widthScale = screenWidth / (isLand ? 800f : 480f);
        heightScale = screenHeight / (float) designHeight;
        // Errors thrown while getting ViewConfiguration are swallowed, and touchSlop keeps its
        // earlier value.
        try {
            ViewConfiguration conf = ViewConfiguration.get(context);
            if (conf != null) {
                touchSlop = conf.getScaledTouchSlop();
            }
        } catch (Error e) {

        }
        readRealSize(context);
    }

    /**
     * 通过反射读取真实屏幕尺寸，失败时退回到DisplayMetrics的尺寸
     */
    private static void readRealSize(Context context) {
        // The WindowManager service name, the Display class name and the method name all come from
        // StringDecoder; the method is found on that class by reflection with a single Point
        // parameter and fills realSize.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Display display = windowManager.getDefaultDisplay();
                Method mGetRealSizeMethod;
                if (displayClass == null) {
                    displayClass = Class.forName(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Point realSize = new Point();
                mGetRealSizeMethod = displayClass.getMethod(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Point.class);
                mGetRealSizeMethod.invoke(display, realSize);
                realWidth = realSize.x;
                realHeight = realSize.y;
                // With a real size of 1080x2400 and metrics of 1080x2270, navBarHeight is 130 and
                // navBarWidth is 0.
                navBarWidth = realSize.x - screenWidth;
                navBarHeight = realSize.y - screenHeight;

            } catch (Exception e) {
                // Any reflective failure falls back to the metrics size; only navBarHeight is
                // reset here.
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeight = 0;
            }
        }
        // This runs even when the context is null, and then uses whatever real size is already
        // stored.
        orientation = computeOrientation();
    }

    public static int computeOrientation() {
        // A square screen counts as portrait.
        return realWidth > realHeight ?
                ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static boolean isDesignPortrait() {
        // Both sizes are -1 before setDesignSize, which gives false.
        return (designWidth < designHeight);
    }

    public static int getRealWidth() {
        return realWidth;
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static int getNavBarWidth() {
        return navBarWidth;
    }

    public static int getNavBarHeight() {
        return navBarHeight;
    }

    //生成图片：第一个是底图，第二个是蒙版。
    public static BitmapDrawable composeDrawableMask(Context context,
                                                     Drawable bdDrawable, Drawable maskDrawable) {

        // Any exception during conversion or composition is swallowed, and null is returned.
        try {
            Bitmap bdBitmap = null;
            if (bdDrawable != null) {
                if (bdDrawable instanceof BitmapDrawable) {
                    bdBitmap = ((BitmapDrawable) bdDrawable).getBitmap();
                } else {
                    bdBitmap = drawableToBitmap(bdDrawable);
                }
            }
            Bitmap maskBitmap = null;
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable) {
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                } else {
                    maskBitmap = drawableToBitmap(maskDrawable);
                }
            }

            return composeBitmapMask(context, bdBitmap, maskBitmap);
        } catch (Exception ee) {
        }

        return null;
    }

    //生成图片：第一个是底图，第二个是蒙版。
    public static BitmapDrawable composeBitmapDrawableMask(Context context,
                                                           Bitmap bdBitmap, Drawable maskDrawable) {
        try {
            Bitmap maskBitmap = null;
            if (maskDrawable != null) {
                if (maskDrawable instanceof BitmapDrawable) {
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                } else {
                    maskBitmap = drawableToBitmap(maskDrawable);
                }
            }

            return composeBitmapMask(context, bdBitmap, maskBitmap);
        } catch (Exception ee) {
        }

        return null;
    }

    /**
     * @param bdBitmap   原始的背景
     * @param maskBitmap 遮罩 ，情况跟原始背景会不一样
     */
    public static BitmapDrawable composeBitmapMask(Context context,
                                                   Bitmap bdBitmap, Bitmap maskBitmap) {
        // The mask sets the output size. If the background is null, nothing is drawn under the
        // mask, and DST_IN then leaves a fully transparent bitmap.
        if (maskBitmap == null) {
            return null;
        }

        try {
            //处理maskBitmap。背景围的高宽。
            int w = maskBitmap.getWidth();
            int h = maskBitmap.getHeight();

            //创建output bitmap

            Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            //准备画布
            Canvas mCanvas = new Canvas(outBitmap);

            //处理背景图片的大小。
            if (bdBitmap != null) {
                int xOffset = 0;
                int yOffset = 0;
                float ratio;
                int mBWidth = bdBitmap.getWidth();
                int mBHeight = bdBitmap.getHeight();
                if (mBWidth == 0 || mBHeight == 0) {
                    return null;
                }
                Matrix matrix = new Matrix();
                // The background is cropped to a centred square and scaled so its side matches the
                // mask height (landscape source) or width. A 300x200 background with a 100x100
                // mask gives xOffset 50, a 200x200 crop and a ratio of 0.5, so the result is
                // 100x100.
                if (mBWidth > mBHeight) { // 裁剪掉宽度的部分
                    xOffset = (mBWidth - mBHeight) / 2;
                    ratio = (float) h / mBHeight;
                } else {
                    yOffset = (mBHeight - mBWidth) / 2;
                    ratio = (float) w / mBWidth;
                }

                matrix.postScale(ratio, ratio);
                Bitmap scaledBackground = Bitmap.createBitmap(bdBitmap, xOffset, yOffset,
                        mBWidth - xOffset * 2, mBHeight - yOffset * 2, matrix, true);

                //蒙版和画布都是 w & h
                int offsetTop = Math.max(0, h - scaledBackground.getHeight());
                int offsetLeft = Math.max(0, (w - scaledBackground.getWidth()) / 2);
                if (scaledBackground != null && !scaledBackground.isRecycled()) {
                    mCanvas.drawBitmap(scaledBackground, offsetLeft, offsetTop, null);
                }
            }
            //再画蒙版。


            Paint paint = new Paint();

            // DST_IN keeps the pixels already drawn only where the mask has alpha, scaled by that
            // alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (!maskBitmap.isRecycled()) {
                mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
            }

            return new BitmapDrawable(context.getResources(), outBitmap);
        } catch (Exception ee) {
        }
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {// drawable 转换成 bitmap

        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();// 取 drawable
        // 的长宽
        int height = drawable.getIntrinsicHeight();

        // Opaque drawables use RGB_565, at half the memory of ARGB_8888; any other opacity keeps
        // alpha.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;// 取 drawable 的颜色格式

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);// 建立对应 bitmap
        } catch (java.lang.OutOfMemoryError e) {
            // bitmap is still null here, so an out-of-memory failure returns null.
            return bitmap;
        }

        Canvas canvas = new Canvas(bitmap);// 建立对应 bitmap 的画布

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把 drawable 内容画到画布中
        return bitmap;
    }

    public static Bitmap toCircleBitmap(Bitmap source) {
        float scale = 0F;
        float roundPx = 1F;
        float dst_left = 0F;
        float dst_right = 1F;
        float dst_bottom = 1F;
        int width = source.getWidth();
        int height = source.getHeight();
        // The output is a square with side min(width, height). For a 300x200 source, scale = 50,
        // src spans x 50..250, dst is 200x200 and the circle radius is 100.
        if (width <= height) {
            roundPx = width / 2;
            scale = 0F;
            dst_left = 0F;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            scale = (width - height) / 2;
            dst_left = 0;
            dst_right = width - scale;
            dst_bottom = height;
            width = height;
        }
        Bitmap bitmap = Bitmap
                .createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) scale, 0, (int) dst_right,
                (int) dst_bottom);
        final Rect dst = new Rect(0, 0, (int) dst_bottom,
                (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The circle is drawn first as the destination; SRC_IN then keeps source pixels only
        // inside it.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);

        return bitmap;

    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparent areas do not survive encoding.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Decodes with the same DEFAULT flags the encoder uses, so bitmapToBase64 output
        // round-trips to a bitmap.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 设置字体描边，负数按0处理
     */
    public static void setTextViewStroke(TextView tv, int strokeWidth) {
        if (strokeWidth < 0)
            strokeWidth = 0;
        // FILL_AND_STROKE thickens the glyphs by the stroke width in pixels, with a negative width
        // clamped to 0 above.
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(strokeWidth);
    }

    /**
     * 设置字体描边1
     */
    public static void applyThinStroke(TextView tv) {
        int strokeWidth = 1;
        setTextViewStroke(tv, strokeWidth);
    }

    /**
     * 设置字体描边2
     */
    public static void applyMediumStroke(TextView tv) {
        int strokeWidth = 2;
        setTextViewStroke(tv, strokeWidth);
    }

    /**
     * 设置字体描边3
     */
    public static void applyThickStroke(TextView tv) {
        int strokeWidth = 3;
        setTextViewStroke(tv, strokeWidth);
    }

    /**
     * 设置字体描边4
     */
    public static void applyHeavyStroke(TextView tv) {
        int strokeWidth = 4;
        setTextViewStroke(tv, strokeWidth);
    }

    public static int ratio(float targetWidth, float ratio, float baseWidth) {
        // Computes targetWidth * baseWidth / ratio: with 100, 2 and 50 it gives 100 * 25 = 2500.
        return (int) (targetWidth * (baseWidth / ratio));
    }

    public static float calcEaseOut(float start, float end, float t) {
        float reverseT = 1 - t;
        // Cubic ease-out: t = 0.5 gives 1 - 0.125 = 0.875, so from 0 to 100 the result is 87.5. t
        // is not clamped to 0..1.
        float easeOutT = 1 - (reverseT * reverseT * reverseT);
        return start + (end - start) * (easeOutT);
    }
}
