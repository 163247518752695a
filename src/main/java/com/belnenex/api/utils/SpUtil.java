package com.belnenex.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: Sp工具类
 */
public class SpUtil {
	/**
	 * Built on first use from whichever context arrives first, then reused for every later call.
	 */
	private static SharedPreferences sp;
	/**
	 * 写入boolean变量值到sp中
	 * @param context 上下文
	 * @param key sp的Key
	 * @param value 写入sp的值
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		if(sp==null) sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// commit writes synchronously and blocks the calling thread until the file is stored.
		sp.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * 从sp中读取boolean变量值
	 * @param context 上下文
	 * @param key sp的Key
	 * @param defValue sp对应的默认值
	 * @return 返回的boolean值
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		if(sp==null) sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}
	
	/**
	 * 写入String变量值到sp中
	 * @param context 上下文
	 * @param key sp的Key
	 * @param value 写入sp的值
	 */
	public static void putString(Context context,String key,String value){
		if(sp==null) sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
	/**
	 * 从sp中读取String变量值
	 * @param context 上下文
	 * @param key sp的Key
	 * @param defValue sp对应的默认值
	 * @return 返回的String值
	 */
	public static String getString(Context context,String key,String defValue){
		if(sp==null) sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
	/**
	 * 写入int变量值到sp中
	 * @param context 上下文
	 * @param key sp的Key
	 * @param value 写入sp的值
	 */
	public static void putInt(Context context,String key,int value){
		if(sp==null) sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	/**
	 * 从sp中读取int变量值
	 * @param context 上下文
	 * @param key sp的Key
	 * @param defValue sp对应的默认值
	 * @return 返回的Int值
	 */
	public static int getInt(Context context,String key,int defValue){
		if(sp==null) sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}
	
}
