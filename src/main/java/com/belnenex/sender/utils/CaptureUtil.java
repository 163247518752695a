package com.belnenex.sender.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Provides some functions to capture image from network and scale bitmaps
 */
public final class CaptureUtil
{
	/**
	 * Default target size for getSizedBitmap; mutable, so changes affect every later call.
	 */
	public static int WIDTH = 800;
	public static int HEIGHT = 600;
	public static final String IMAGE_NAME = "IMG_%s.png";
	private static int mTVRotation;

	private CaptureUtil()
	{
	}

	/**
	 * Gets picture trough a network link.
	 * 
	 * @param ip
	 *            the ip of server
	 * @param port
	 *            the web port of server
	 * @return the absolute path of saved image, or null if it could not be
	 * downloaded
	 */
	public static String getImageFromNet(String ip, int port)
	{
		// The port is joined in directly; only the ip goes through the format.
		String url = "http://%s:" + port + "/remote/screencapture";
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

		return getImageFromNet(String.format(url, ip), dir, true);
	}

	/**
	 * 获取照片
	 * @param url
	 * @param dir
	 * @param retry
	 * @return
	 */
	public static String getImageFromNet(String url, File dir, boolean retry)
	{

		if (!dir.exists())
		{
			dir.mkdirs();
		}

		// Names use second precision, so two downloads within one second use the same file, and
		// the older one is deleted first.
		String imageName = String.format(IMAGE_NAME, getFormatCurrentTime());
		File imageFile = new File(dir, imageName);
		if (imageFile.exists())
		{
			imageFile.delete();
		}

		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			// Only reading is time-limited; connecting has no timeout set.
			connection.setReadTimeout(10000);

			// Any status other than 200 falls through to cleanup and the retry.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				in = new BufferedInputStream(connection.getInputStream());
				out = new BufferedOutputStream(new FileOutputStream(imageFile));

				int len = -1;
				byte[] buf = new byte[1024];

				while ((len = in.read(buf)) != -1)
				{
					out.write(buf, 0, len);
				}

				// The finally block closes both streams before the path is returned, which flushes
				// the buffered output.
				return imageFile.getAbsolutePath();
			}
			// Any other status: the connection is released before the retry.
			connection.disconnect();
		}
		catch (IOException e)
		{
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		// Reached only on failure; removes a partly written file so no broken image stays behind.
		if (imageFile.exists())
		{
			imageFile.delete();
		}

		// try again
		if (retry)
		{
			// Retries once: the retry passes false, so there are at most two attempts before null.
			return getImageFromNet(url, dir, false);
		}

		return null;
	}

	/**
	 * Gets the time of the specified format.
	 * 获取指定时间的指定格式
	 * @param time
	 * @return formatted time
	 */
	public static String getFormatTime(long time)
	{
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(time);
	}

	/**
	 * Gets the current time of the specified format.
	 * @return
	 */
	public static String getFormatCurrentTime()
	{
		return getFormatTime(System.currentTimeMillis());
	}

	/**
	 * 缩放图片
	 * @param imgPath
	 * @param activity
	 * @return
	 */
	public static Bitmap getSizedBitmap(String imgPath, Activity activity)
	{
		// The activity argument is not used.
		return getSizedBitmap(imgPath, WIDTH, HEIGHT);
	}

	/**
	 * 缩放图片
	 * @param imgPath
	 * @param wPixels
	 * @param hPixels
	 * @return
	 */
	public static Bitmap getSizedBitmap(String imgPath, int wPixels, int hPixels)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片宽高
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this only fills outWidth and outHeight and normally returns
        // null.
        Bitmap bm = BitmapFactory.decodeFile(imgPath, opts);
        // 测出的图片宽高
        float outWidth = opts.outWidth;
        float outHeight = opts.outHeight;
        // 缩放的比例w和h
        int widthRatio = (int) Math.ceil(outWidth / wPixels);
        int heightRatio = (int) Math.ceil(outHeight / hPixels);
        // 如果长宽有一个比例达到了比设定的值还大，就选择作为标准缩放
        int reqRatio = 1;
        // An unreadable file gives outWidth -1, so both ratios are below 1 and reqRatio stays 1.
        if ((widthRatio >= heightRatio) && (widthRatio >= 1))
        {
            reqRatio = widthRatio;
        }
        else if ((heightRatio >= widthRatio) && (heightRatio >= 1))
        {
            reqRatio = heightRatio;
        }
        // 设置为false后，将按照计算的比列缩放并真正的显示到内存中
        opts.inJustDecodeBounds = false;
        // The decoder may round inSampleSize down to a power of two, so 3 acts as 2.
        opts.inSampleSize = reqRatio;
        if (bm != null)
        {
            bm.recycle();
            bm = null;
        }
        bm = BitmapFactory.decodeFile(imgPath, opts);
        return bm;
    }

}
