package com.flyup.net.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.squareup.picasso.Picasso;

/**
 * Loads network and local images into ImageViews through Universal Image Loader, as they are or
 * shaped as a circle, with rounded corners or with rounded top corners. Images are cached in
 * memory and on disk; the loader is set up from the application context on first use.
 * <p>
 * Where a method takes resource ids, 0 means none: the view is cleared while loading and on
 * failure instead. A null or empty URL shows the loading image. Plain file paths are accepted
 * as well as URIs. The boolean of the longer overloads fades the image in when it does not come
 * from the memory cache.
 */
public class ImageLoader {

    private static final int FADE_MILLIS = 300;
    /** Large enough for every corner to meet: the image becomes a circle, or a pill if not square. */
    private static final int FULL_ROUND_RADIUS = 10000;

    /** The shared Universal Image Loader, initialised on the first call. */
    public static synchronized com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions defaults = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            loader.init(new ImageLoaderConfiguration.Builder(UIUtils.getContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(defaults)
                    .build());
        }
        return loader;
    }

    public static void load(ImageView imageView, String url) {
        display(imageView, url, 0, 0, null, false);
    }

    public static void load(ImageView imageView, String url, BitmapDisplayer displayer) {
        display(imageView, url, 0, 0, displayer, false);
    }

    /** Shows res while loading and on failure. */
    public static void load(ImageView imageView, String url, int res) {
        display(imageView, url, res, res, null, false);
    }

    public static void load(ImageView imageView, String url, int loadingRes, int failRes) {
        display(imageView, url, loadingRes, failRes, null, false);
    }

    public static void load(ImageView imageView, String url, int res, BitmapDisplayer displayer) {
        display(imageView, url, res, res, displayer, false);
    }

    /** Rounds the corners by radius pixels (none if 0) and shows res while loading and on failure. */
    public static void load(ImageView imageView, String url, int radius, int res, boolean fadeIn) {
        display(imageView, url, res, res, rounded(radius), fadeIn);
    }

    /** Rounds the corners by radius pixels (none if 0). */
    public static void load(ImageView imageView, String url, int radius, int loadingRes, int failRes,
                            boolean fadeIn) {
        display(imageView, url, loadingRes, failRes, rounded(radius), fadeIn);
    }

    /** Crops the image to a circle. */
    public static void loadCircle(ImageView imageView, String url) {
        display(imageView, url, 0, 0, new CircleBitmapDisplayer(), false);
    }

    public static void loadCircle(ImageView imageView, String url, int res, boolean fadeIn) {
        display(imageView, url, res, res, new CircleBitmapDisplayer(), fadeIn);
    }

    public static void loadRound(ImageView imageView, String url, int radius) {
        display(imageView, url, 0, 0, rounded(radius), false);
    }

    /** Rounds the corners fully: a circle in a square view, a pill in an oblong one. */
    public static void loadRoundCircle(ImageView imageView, String url) {
        display(imageView, url, 0, 0, new RoundedBitmapDisplayer(FULL_ROUND_RADIUS), false);
    }

    public static void loadRoundCircle(ImageView imageView, String url, int res, boolean fadeIn) {
        display(imageView, url, res, res, new RoundedBitmapDisplayer(FULL_ROUND_RADIUS), fadeIn);
    }

    /** The fully rounded load of {@link #loadRoundCircle(ImageView, String)}, faded in. */
    public static void loadRoundCircleOnline(ImageView imageView, String url) {
        display(imageView, url, 0, 0, new RoundedBitmapDisplayer(FULL_ROUND_RADIUS), true);
    }

    /** Rounds only the two top corners by radius pixels. */
    public static void loadTopRound(ImageView imageView, String url, int radius, int res, boolean fadeIn) {
        display(imageView, url, res, res, new TopRoundedDisplayer(radius), fadeIn);
    }

    private static BitmapDisplayer rounded(int radius) {
        return radius > 0 ? new RoundedBitmapDisplayer(radius) : null;
    }

    private static void display(ImageView imageView, String url, int loadingRes, int failRes,
                                BitmapDisplayer displayer, boolean fadeIn) {
        if (imageView == null) {
            return;
        }
        BitmapDisplayer shape = displayer != null ? displayer : new SimpleBitmapDisplayer();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(loadingRes)
                .showImageOnFail(failRes)
                .displayer(fadeIn ? new FadeInDisplayer(shape) : shape)
                .build();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The same recycled view may have been handed to PicassoUtil before.
            Picasso.with(imageView.getContext()).cancelRequest(imageView);
        }
        getInstance().displayImage(toUri(url), imageView, options);
    }

    private static String toUri(String url) {
        if (url != null && url.startsWith("/")) {
            return ImageDownloader.Scheme.FILE.wrap(url);
        }
        return url;
    }

    /** Shows the image through another displayer, then fades it in unless it came from memory. */
    private static final class FadeInDisplayer implements BitmapDisplayer {

        private final BitmapDisplayer shape;

        FadeInDisplayer(BitmapDisplayer shape) {
            this.shape = shape;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            shape.display(bitmap, imageAware, loadedFrom);
            if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
                FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), FADE_MILLIS);
            }
        }
    }

    /** Rounds the top corners only. */
    private static final class TopRoundedDisplayer implements BitmapDisplayer {

        private final int radius;

        TopRoundedDisplayer(int radius) {
            this.radius = radius;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            imageAware.setImageDrawable(new TopRoundedDrawable(bitmap, radius));
        }
    }

    /** A rounded drawable whose lower half is painted again square, hiding the bottom corners. */
    private static final class TopRoundedDrawable extends RoundedBitmapDisplayer.RoundedDrawable {

        TopRoundedDrawable(Bitmap bitmap, int radius) {
            super(bitmap, radius, 0);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            float top = mRect.top + Math.min(cornerRadius, mRect.height() / 2);
            canvas.drawRect(mRect.left, top, mRect.right, mRect.bottom, paint);
        }
    }
}
