/*
 * Each public method picks a source overload of request, which turns a blank string into an empty
 * load and a leading "/" into a File, then passes it to show. It passes a target size, a crop or
 * fit choice, placeholder and error resources and an optional Transformation. show applies only
 * the options that are set, cancels any Universal Image Loader task on the same view and starts
 * the Picasso load. The private Transformation classes reshape the decoded bitmap and share
 * shaderPaint; each recycles its source and names its output in key for Picasso's cache.
 */
package com.flyup.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * Loads images into ImageViews through Picasso: avatars cropped to a circle, pictures with
 * rounded corners (all four or the top two), plain and blurred pictures, resources, files and
 * URIs.
 * <p>
 * Width and height are pixels: the image is decoded at that size, center-cropped, except for
 * {@link #loadSourceImg} and the resource and URI loads, which fit it inside keeping its
 * proportions. Resource ids of 0 mean none. A null or empty source shows the placeholder; a
 * plain file path is read as a file.
 */
public class PicassoUtil {

    /**
     * Corner radii in dp, turned into pixels by corners at each call: 5 for slight rounding, 8 for
     * loadRoundCornerImg, 15 for the big-corner loads.
     */
    private static final float ROUND_DIP = 5;
    private static final float CORNER_DIP = 8;
    private static final float BIG_CORNER_DIP = 15;

    /** Crops to a circle. */
    public static void loadAvatarImg(String src, ImageView imageView, int width, int height,
                                     int placeholderRes, int errorRes) {
        // true asks for center-crop, so with a size the square that CircleTransformation cuts
        // fills that size.
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                new CircleTransformation());
    }

    public static void loadAvatarImg(File src, ImageView imageView, int width, int height,
                                     int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                new CircleTransformation());
    }

    /** Rounds the corners slightly. */
    public static void loadRoundImg(String src, ImageView imageView) {
        // Zero sizes and zero resources mean no resize, no placeholder and no error image.
        loadRoundImg(src, imageView, 0, 0, 0, 0);
    }

    public static void loadRoundImg(String src, ImageView imageView, int width, int height) {
        loadRoundImg(src, imageView, width, height, 0, 0);
    }

    public static void loadRoundImg(String src, ImageView imageView, int width, int height,
                                    int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                corners(ROUND_DIP, false));
    }

    public static void loadResource(int res, ImageView imageView) {
        loadResource(res, imageView, 0, 0);
    }

    public static void loadResource(int res, ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (res == 0) {
            // Cancelling first keeps an earlier load on this view from finishing later and
            // replacing the cleared image.
            picasso(imageView).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        // With a size, crop false fits the resource inside it instead of cutting it.
        show(picasso(imageView).load(res), imageView, width, height, false, 0, 0, null);
    }

    public static void loadRoundCornerImg(String src, ImageView imageView, int width, int height,
                                          int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                corners(CORNER_DIP, false));
    }

    public static void loadRoundCornerImg(File src, ImageView imageView, int width, int height,
                                          int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                corners(CORNER_DIP, false));
    }

    /** The image as it is, scaled by the view. */
    public static void loadSourceImg(String src, ImageView imageView) {
        loadSourceImg(src, imageView, 0, 0, 0, 0);
    }

    /** The image whole, scaled to fit inside width by height. */
    public static void loadSourceImg(String src, ImageView imageView, int width, int height,
                                     int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, false, placeholderRes, errorRes, null);
    }

    /** The image as it is, with res while loading and on failure. */
    public static void loadNomal(String src, ImageView imageView, int res) {
        show(request(imageView, src), imageView, 0, 0, false, res, res, null);
    }

    public static void loadRoundBigCornerImg(String src, ImageView imageView, int width, int height,
                                             int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                corners(BIG_CORNER_DIP, false));
    }

    /** Like {@link #loadRoundBigCornerImg}, rounding the top corners only. */
    public static void loadRoundBigCornerImg2(String src, ImageView imageView, int width, int height,
                                              int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes,
                corners(BIG_CORNER_DIP, true));
    }

    public static void loadImgFromUri(Uri uri, ImageView imageView, int width, int height) {
        // This load calls picasso(imageView) directly, so a null view must be caught here; the
        // string and file loads get a null request instead.
        if (imageView == null) {
            return;
        }
        show(picasso(imageView).load(uri), imageView, width, height, false, 0, 0, null);
    }

    /** Fills the view center-cropped and blurred, with res while loading and on failure. */
    public static void loadCenterCropGauss(String src, ImageView imageView, Context context, int res) {
        if (imageView == null) {
            return;
        }
        // A null context falls back to the view's own context.
        Picasso picasso = Picasso.with(context != null ? context : imageView.getContext());
        // fit sizes the decode to the view's laid-out size, so show is given 0 by 0 and adds no
        // resize, which Picasso does not allow together with fit.
        RequestCreator request = request(picasso, src).fit().centerCrop();
        show(request, imageView, 0, 0, false, res, res, new BlurTransformation());
    }

    /** Rounds the top corners only. */
    public static void loadTopRound(String src, ImageView imageView) {
        // No size is given, so nothing is resized; only the top corners are rounded.
        show(request(imageView, src), imageView, 0, 0, true, 0, 0, corners(ROUND_DIP, true));
    }

    public static void loadImgFromFile(File src, ImageView imageView, int width, int height,
                                       int placeholderRes, int errorRes) {
        show(request(imageView, src), imageView, width, height, true, placeholderRes, errorRes, null);
    }

    private static Picasso picasso(ImageView imageView) {
        return Picasso.with(imageView.getContext());
    }

    private static RequestCreator request(ImageView imageView, String src) {
        // A null view yields a null request, which show then ignores.
        return imageView == null ? null : request(picasso(imageView), src);
    }

    private static RequestCreator request(Picasso picasso, String src) {
        // Whitespace-only counts as empty; the cast selects the String overload of load, since a
        // bare null would match several overloads.
        if (src == null || src.trim().length() == 0) {
            return picasso.load((String) null);
        }
        // Absolute paths load as files, so "/sdcard/a.jpg" becomes new File("/sdcard/a.jpg")
        // instead of being read as a URI without a scheme.
        if (src.startsWith("/")) {
            return picasso.load(new File(src));
        }
        return picasso.load(src);
    }

    private static RequestCreator request(ImageView imageView, File src) {
        return imageView == null ? null : picasso(imageView).load(src);
    }

    private static Transformation corners(float dip, boolean topOnly) {
        // The pixel radius also goes into the transformation's key, so results with different
        // radii are cached apart.
        return new RoundedCornersTransformation(UIUtils.dip2px(dip), topOnly);
    }

    private static void show(RequestCreator request, ImageView imageView, int width, int height,
                             boolean crop, int placeholderRes, int errorRes, Transformation transformation) {
        if (request == null || imageView == null) {
            return;
        }
        // Both sides must be positive: 300 by 0 resizes nothing and skips the crop choice too.
        if (width > 0 && height > 0) {
            request.resize(width, height);
            // centerCrop fills the whole box and cuts the overflow; centerInside keeps the whole
            // image within it.
            if (crop) {
                request.centerCrop();
            } else {
                request.centerInside();
            }
        }
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request.error(errorRes);
        }
        if (transformation != null) {
            request.transform(transformation);
        }
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Asked only once that loader is initialised, since before that it has run no task on any
        // view.
        if (loader.isInited()) {
            // The same recycled view may have been handed to ImageLoader before.
            loader.cancelDisplayTask(imageView);
        }
        request.into(imageView);
    }

    private static Paint shaderPaint(Bitmap source, float dx, float dy) {
        // CLAMP repeats edge pixels wherever the drawn shape reaches past the image; the
        // translation sets where the source lies under the shape.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(dx, dy);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        return paint;
    }

    /** Crops the middle square of the image to a circle. */
    private static final class CircleTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Example: for 300 by 200, size is 200, dx is -50 and dy is 0, so source columns 50 to
            // 249 fill the 200 by 200 result, and the circle of radius 100 is cut from it.
            Paint paint = shaderPaint(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            // Picasso expects a transformation that returns a new bitmap to recycle its input, and
            // fails the request otherwise.
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso stores transformed results under keys built from these, so equal keys must
            // mean equal output.
            return "circle";
        }
    }

    /** Rounds the corners by a radius in pixels, all four or the top two. */
    private static final class RoundedCornersTransformation implements Transformation {

        private final int radius;
        private final boolean topOnly;

        RoundedCornersTransformation(int radius, boolean topOnly) {
            this.radius = radius;
            this.topOnly = topOnly;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = shaderPaint(source, 0, 0);
            // All four corners are rounded first.
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            if (topOnly) {
                // The lower part is then painted again square from the radius down, restoring the
                // bottom corners; the start is capped at half the height, so radius 40 on a
                // 60-pixel image starts at 30.
                canvas.drawRect(0, Math.min(radius, height / 2f), width, height, paint);
            }
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "corners(" + radius + (topOnly ? ",top)" : ")");
        }
    }

    /**
     * A cheap gaussian-like blur: the image is shrunk eightfold and box-blurred three times each
     * way. The small result is left for the view to scale up, which smooths it further.
     */
    private static final class BlurTransformation implements Transformation {

        private static final int SCALE = 8;
        private static final int RADIUS = 3;
        private static final int PASSES = 3;

        @Override
        public Bitmap transform(Bitmap source) {
            // Example: 1000 by 750 shrinks to 125 by 93; max keeps each side at least 1 pixel for
            // images under 8 pixels wide or high.
            int width = Math.max(1, source.getWidth() / SCALE);
            int height = Math.max(1, source.getHeight() / SCALE);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
            // createScaledBitmap can return the source itself when the size does not change, and
            // that bitmap is still read below.
            if (small != source) {
                source.recycle();
            }
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // The pixels are now in the array, so the shrunk bitmap is no longer needed.
            small.recycle();
            for (int i = 0; i < PASSES; i++) {
                // Rows then columns in each pass; three passes of a box filter approach a gaussian
                // profile.
                boxBlur(pixels, width, height, true);
                boxBlur(pixels, width, height, false);
            }
            // The result stays at the shrunk size; the view scales it up.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        /** Averages each pixel with RADIUS neighbours on either side along rows or columns. */
        private static void boxBlur(int[] pixels, int width, int height, boolean rows) {
            // For rows a line is width pixels one apart; for columns it is height pixels width
            // apart, e.g. column 2 of a 125-wide image is indices 2, 127, 252.
            int lines = rows ? height : width;
            int length = rows ? width : height;
            int step = rows ? 1 : width;
            int span = 2 * RADIUS + 1;
            // Each line is copied first because the loop below overwrites pixels while the sliding
            // window still needs their old values.
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                int start = rows ? l * width : l;
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[start + i * step];
                }
                int a = 0, r = 0, g = 0, b = 0;
                // The first window covers -3 to 3; clamp repeats the edge pixel, so pixel 0 counts
                // four times and pixels 1 to 3 once each, seven in all.
                for (int i = -RADIUS; i <= RADIUS; i++) {
                    int c = line[clamp(i, length)];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                for (int i = 0; i < length; i++) {
                    // Channel sums of at most 7 times 255 fit easily; division by span truncates,
                    // and alpha is read with >>> so it is not sign-extended.
                    pixels[start + i * step] = (a / span) << 24 | (r / span) << 16 | (g / span) << 8 | b / span;
                    // Slides the window one step: the pixel at i-3 leaves and the one at i+4
                    // enters, giving the sums for i+1; from i=0 to 1, clamped index 0 leaves and 4
                    // enters.
                    int out = line[clamp(i - RADIUS, length)];
                    int in = line[clamp(i + RADIUS + 1, length)];
                    a += (in >>> 24) - (out >>> 24);
                    r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                    g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                    b += (in & 0xFF) - (out & 0xFF);
                }
            }
        }

        private static int clamp(int i, int length) {
            // Indices past either end take the edge pixel.
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        @Override
        public String key() {
            // Built from the constants, so changing any of them gives a new cache key.
            return "blur(" + SCALE + "," + RADIUS + "," + PASSES + ")";
        }
    }
}
