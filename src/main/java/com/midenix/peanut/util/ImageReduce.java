package com.midenix.peanut.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageReduce {
    /**
     * Fits the image within 612x816, applies the EXIF rotation and writes a quality-80 JPEG to
     * targetPath. It returns null when the source file is missing or cannot be decoded in memory.
     */
    public static String compressImage(String filePath, String targetPath) {
        File file = new File(filePath);
        if (!file.exists())
            return null;
        // 标尺
        int maxHeight = 816;
        int maxWidth = 612;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        // This pass reads only the dimensions, so bitmap is null here.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);

        int h = newOpts.outHeight;
        int w = newOpts.outWidth;

        float e = (float) w / h;

        // 0.75 is 612/816. For example, 1200x2000 gives e = 0.6, so it is fitted by height: w =
        // 1200*816/2000 = 489 and h = 816. Images already inside the bounds keep their size.
        if (h > maxHeight || w > maxWidth) {
            if (e < 0.75f) {// 长度较大，按高定
                w = (int) (w * (maxHeight / (float) h));
                h = maxHeight;
            } else if (e > 0.75f) {// 宽度较大，按宽定
                h = (int) (maxWidth / (float) w * h);
                w = maxWidth;
            } else {
                w = maxWidth;
                h = maxHeight;
            }
        }
        // 按标尺大小压缩
        newOpts.inSampleSize = calculateInSampleSize(newOpts, w, h);

        newOpts.inJustDecodeBounds = false;
        newOpts.inDither = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inTempStorage = new byte[16 * 1024];
        try {
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (bitmap == null || resizedBitmap == null)
            return null;

        // After the real decode, outWidth and outHeight hold the sampled bitmap's size. These
        // ratios stretch that bitmap about the centre onto exactly w x h.
        float ratioX = w / (float) newOpts.outWidth;
        float ratioY = h / (float) newOpts.outHeight;
        float middleX = w / 2.0f;
        float middleY = h / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(resizedBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(
                Paint.FILTER_BITMAP_FLAG));

        try {
            ExifInterface exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF codes 6, 3 and 8 mean rotate by 90, 180 and 270 degrees. Any other code leaves
            // the image as it is. Rotating after the scale means w and h swap for 90 and 270.
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(),
                    resizedBitmap.getHeight(), matrix, true);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            FileOutputStream fos = new FileOutputStream(targetPath);
            try {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return targetPath;
    }

    /**
     * Takes the smaller rounded ratio, then raises it until the pixel count is at most twice the
     * requested area. For a 4000x1000 image against 612x816: the ratios are 1 and 7, giving 1. The
     * cap is 998784 pixels, and 4e6/4 is still above it, so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxHeight || width > maxWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) maxHeight);
            final int widthRatio = Math.round((float) width / (float) maxWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we need to
        // surface-sample, meaning increase inSampleSize such that the height
        // and width are within our surface area.
        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = maxWidth * maxHeight * 2;

        // The sample size grows in steps of one, not in powers of two.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
