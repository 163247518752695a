package com.belnenex.sender.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Downscales a bitmap and blurs it with RenderScript.
 */
public class BlurBitmapUtil
{

	/**
	 * 使用RenderScript高斯模糊图片
	 * 
	 * @param context
	 *            上下文
	 * @param image
	 *            高斯模糊的目标Bitmap对象
	 * @param blurRadius
	 *            模糊半径(0.0 <radius <= 25.0)
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int newWidth, int newHeight)
	{
		// 将缩小后的图片做为预渲染的图片。
		Bitmap inputBitmap = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);
		// 创建一张渲染后的输出图片。
		Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
		// 创建RenderScript内核对象
		RenderScript rs = RenderScript.create(context);
		// 创建一个模糊效果的RenderScript的工具对象
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

		// 使用Allocation类为输入和输出图片分配RenderScript内存空间。
		Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
		// Input and output are separate allocations because the blur reads one and writes the
		// other.
		Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

		// 设置渲染的模糊程度, 25f是最大模糊度（在0.0到25.0之间）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// The blur script accepts radii above 0 and up to 25; other values throw.
			theIntrinsic.setRadius(blurRadius);
		}
		// 设置 theIntrinsic 的输入内存
		theIntrinsic.setInput(tmpIn);
		// theIntrinsic 的输出对象
		theIntrinsic.forEach(tmpOut);
		// 将输出内存的数据拷贝到 outputBitmap里
		tmpOut.copyTo(outputBitmap);
		// The allocations, script and context hold native memory and threads until destroyed.
		tmpIn.destroy();
		tmpOut.destroy();
		theIntrinsic.destroy();
		rs.destroy();
		return outputBitmap;
	}
}
