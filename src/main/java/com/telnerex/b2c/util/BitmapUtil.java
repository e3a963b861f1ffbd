/*
 * Decodes image files with a retry that coarsens sampling after each out-of-memory error. Also
 * checks whether a stream or file holds an image by decoding bounds only, and computes a sample
 * size from source and requested dimensions.
 */
package com.telnerex.b2c.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 位图工具类
 *
 */
public final class BitmapUtil {

	/**
	 * 计算被采样图的大小
	 */
	public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		// Takes the smaller of two integer ratios, each the larger quotient of requested over
		// actual size; the second swaps width and height. Zero sizes give 1. Example: source
		// 100x200, request 400x800: max(4,4)=4 and max(8,2)=8, so 4.
		int inSampleSize = (width == 0 || height == 0)? 1 : Math.min(Math.max(reqWidth / width, reqHeight / height), Math.max(reqHeight / width, reqWidth / height));
		return inSampleSize;
	}

	/** 判断输入流是否为图片流 */
	public static boolean isImageStream(InputStream is) {
		boolean b;
		if (is == null) {
			b = false;
		}
		else {
			// 尝试从流中读取图片的长度信息, 如果解析出为正整数, 则为合格图片流
			Options opts = new Options();
			opts.inJustDecodeBounds = true;
			if (!(is instanceof BufferedInputStream)) {
				is = new BufferedInputStream(is);
			}
			BitmapFactory.decodeStream(is, null, opts);
			StreamUtils.closeQuietly(is);
			// With inJustDecodeBounds only outWidth and outHeight are filled, and they stay
			// non-positive for undecodable data; the stream is already closed here.
			b = opts.outHeight > 0 && opts.outWidth > 0;
		}

		return b;
	}

	/** 判断给定文件路径是否为图片 */
	public static boolean isImageFile(String filePath) {
		InputStream is;
		try {
			is = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		boolean b = isImageStream(is);
		return b;
	}

	/** 由指定路径的文件按照给定的选项解析图片 */
	public static Bitmap decodeBitmapFile(String path, Options opts) {
		Bitmap bmp = null;
		// Caller-supplied options are changed in place when a retry doubles inSampleSize.
		if (opts == null) {
			opts = new Options();
			opts.inSampleSize = 1; // 不采样
		}

		FileInputStream fis = null;
		// 默认尝试四次, 每次都收缩采样大小, 以减少内存溢出发生的可能性
		int maxTryCount = 4;
		// Sample sizes run 1, 2, 4, 8 over the four tries; bmp stays null if the file is missing,
		// every try runs out of memory, or the data cannot be decoded.
		for (int i = 0; i < maxTryCount; i++) {
			try {
				fis = new FileInputStream(path);
				bmp = BitmapFactory.decodeStream(fis, null, opts);
				StreamUtils.closeQuietly(fis);
				break; // 如果bmp解析成功, 则跳出循环
			}
			catch (OutOfMemoryError e) {
				// 每次OOM发生, 采样大小乘以2, 从而减少内存消耗
				e.printStackTrace();
				opts.inSampleSize *= 2;
				StreamUtils.closeQuietly(fis);
			}
			catch (FileNotFoundException ignored) {
				break;
			}
		}
		return bmp;
	}

}
