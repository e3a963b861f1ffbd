/*
 * Shrinks an image file to fit a maximum width and height, applies its EXIF rotation and writes
 * the result as PNG or JPEG to another path. compressBitmap decodes in two passes (bounds only,
 * then subsampled), picks a scale of at most 1 and allocates an ARGB_8888 target, retrying smaller
 * on OutOfMemoryError. It then draws the source through the matrix from createTransformMatrix,
 * which scales, centres and rotates it into the target.
 */
package com.telnerex.b2c.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

public class BitmapCompressor
{
    /**
     * Lombok's SneakyThrows lets the checked FileNotFoundException and IOException below escape
     * undeclared; success returns true and every failure is reported by throwing.
     */
    @SneakyThrows
    public static boolean compressBitmap(String inputImagePath, String outputFilePath, int maxWidth, int maxHeight, int quality)
    {
        // 异常处理
        if (maxWidth <= 0 || maxHeight <= 0)
        {
            throw new IllegalArgumentException("size must be greater than 0!");
        }
        String path = inputImagePath;
        File file = new File(path);
        if (!file.exists())
        {
            throw new FileNotFoundException(path == null ? "null" : path);
        }

        boolean isImage = BitmapUtil.isImageFile(path);
        if (!isImage)
        {
            // 抛出异常
            throw new IOException("");
        }

        // read the bounds first
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth, outHeight and outMimeType without allocating
        // pixels; the mime type is read again later to choose the output format.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = BitmapUtil.calculateInSampleSize(maxWidth, maxHeight, opts.outWidth, opts.outHeight);
        // Must be reset, otherwise the next decode would again return only bounds and no bitmap.
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapUtil.decodeBitmapFile(path, opts);

        if (bitmap == null)
        {
            // 抛出异常
            throw new IOException("Bitmap decode error!");
        }
        // calculate scale
        float scale = Math.min((float) maxWidth / (float) bitmap.getWidth(),
                (float) maxHeight / (float) bitmap.getHeight());
        // access camera rotation
        int rotation = ExifRotation.getExifRotation(path);
        int bitmapWidth;
        int bitmapHeight;
        // An odd quarter-turn count swaps output width and height. Example: a 2000x1500 decode
        // with limits 1080x1920 gives scale min(0.54, 1.28) = 0.54, and with rotation 1 the target
        // becomes 1500x2000 scaled to 810x1080.
        bitmapWidth = rotation % 2 == 0 ? bitmap.getWidth() : bitmap.getHeight();
        bitmapHeight = rotation % 2 == 0 ? bitmap.getHeight() : bitmap.getWidth();
        // Clamping to 1 means images already inside the limits are never enlarged.
        if (scale > 1.0F)
        {
            // no scale
            scale = 1.0F;
        }
        // shrink the scale and retry while the target bitmap runs out of memory
        while (true)
        {
            // The float-to-int casts drop fractions, so the target can be one pixel smaller than
            // the exact product.
            int dstBitmapW = (int) ((float) bitmapWidth * scale);
            int dstBitmapH = (int) ((float) bitmapHeight * scale);
            Bitmap dstBitmap = null;
            try
            {
                // may throw OOM
                dstBitmap = Bitmap.createBitmap(dstBitmapW, dstBitmapH,
                        Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError error)
            {
                // Each failed allocation requests garbage collection and retries with the scale
                // cut by 20%, e.g. 0.54 then 0.432.
                System.gc();
                scale *= 0.8;
                continue;
            }
            if (dstBitmap == null)
            {
                bitmap.recycle();

            }
            Canvas canvas = new Canvas(dstBitmap);
            // The matrix is built from the size actually allocated, so it fits whatever scale the
            // loop settled on.
            canvas.drawBitmap(bitmap, createTransformMatrix(rotation, dstBitmap.getWidth(), dstBitmap.getHeight(),
                    bitmap.getWidth(), bitmap.getHeight()), new Paint());
            bitmap.recycle();
            // write the result file
            File dstFile = new File(outputFilePath);
            // Any existing file at the output path is removed before a new stream is opened on it.
            dstFile.delete();
            FileOutputStream fos = new FileOutputStream(outputFilePath);
            // PNG is chosen only when the decoded mime type contains "png"; everything else
            // becomes JPEG, and Android ignores quality for PNG.
            if (opts != null && opts.outMimeType != null && opts.outMimeType.contains("png"))
            {
                dstBitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
            }
            else
            {
                dstBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            }
            StreamUtils.closeStream(fos);
            dstBitmap.recycle();
            return true;
        }
    }

    /**
     * create Matrix for transform
     * 
     * @param rotation
     *            the rotation in quarter turns
     * @param dstWidth
     *            the dest bitmap Width
     * @param dstHeight
     *            the dest bitmap Height
     * @param srcWidth
     *            the source bitmap Width
     * @param srcHeight
     *            the source bitmap Height
     * @return the transform matrix
     */
    private static Matrix createTransformMatrix(int rotation, int dstWidth, int dstHeight, int srcWidth,
            int srcHeight)
    {
        Matrix result = new Matrix();
        // calculate scale
        float scale = 0;
        // For odd rotations the source dimensions are swapped before fitting, since they end up
        // turned. Example: rotation 1, destination 810x1080, source 2000x1500 gives min(810/1500,
        // 1080/2000) = 0.54.
        if (rotation % 2 == 0)
        {
            scale = Math.min((float) dstWidth / (float) srcWidth,
                    (float) dstHeight / (float) srcHeight);
        }
        else
        {
            scale = Math.min((float) dstWidth / (float) srcHeight,
                    (float) dstHeight / (float) srcWidth);
        }
        result.setScale(scale, scale);
        // after scale, the real size for source bitmap
        RectF real = new RectF(0, 0, srcWidth, srcHeight);
        // mapRect yields the scaled source size, 1080x810 in the example, which the centring step
        // needs.
        result.mapRect(real);
        // move to center
        result.postTranslate((dstWidth - real.width()) / 2,
                (dstHeight - real.height()) / 2);
        // rotate rotation * 90
        result.postRotate(rotation * 90, dstWidth / 2f, dstHeight / 2f);
        // Centring before rotating about the destination centre keeps the image in frame: the
        // example rect moves to (-135,135)-(945,945), whose centre (405,540) is the pivot, and a
        // 90 degree turn maps it onto 0..810 by 0..1080.
        return result;
    }

}
