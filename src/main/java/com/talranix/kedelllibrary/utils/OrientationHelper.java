/*
 * Keeps one shared helper that toggles an Activity between portrait and landscape and forwards
 * each switch to registered observers. getInstance creates the helper lazily; changeOrientation or
 * setWindowFlags reads the current configuration, adjusts the window's full-screen flags, requests
 * the opposite orientation, then calls setViewLandscape or setViewPortrait, which loop over the
 * observer list. onDestory drops the observers and the shared instance, so the next getInstance
 * builds a new helper.
 */
package com.talranix.kedelllibrary.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.talranix.kedelllibrary.interfaces.OnOrientationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 功能描述  ：横竖屏状态栏处理帮助类
 */

public class OrientationHelper implements OnOrientationCallback
{
	/**
	 * Shared helper, cleared by onDestory.
	 */
	private static OrientationHelper instance=null;
	/**
	 * Time reference for the 200 ms window in changeOrientation, first set when the helper is
	 * built.
	 */
	private long startTime=0;

	//横竖屏切换观察者对象
	private List<OnOrientationCallback> callbacks=new ArrayList<OnOrientationCallback>();
	
	/**
	 * 单例方式创建本对象
	 * @return
	 */
	public static OrientationHelper getInstance()
	
	{
		if (instance==null)
		{
			synchronized (OrientationHelper.class)
			{
				if (instance==null)
				{
					instance=new OrientationHelper();

				}
			}
		}
		return instance;
	}
	
	private OrientationHelper()
	{
		startTime = System.currentTimeMillis();
	}

	/**
	 * 根据屏幕方向进行切换
	 * @param ctx
	 */
	public void changeOrientation(Activity ctx)
	{
		// From portrait the switch happens at once.
		if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setWindowFlags(ctx);
		}else {
			long endTime = System.currentTimeMillis();
			// From landscape, a call more than 200 ms after startTime only records the time and
			// does nothing else. For example, a call 50 ms after the last recorded time switches
			// the screen, while one 300 ms after only resets startTime.
			if (endTime - startTime > 200) {
				startTime = endTime;
			} else {
				setWindowFlags(ctx);
			}
		}
	}

	/**
	 * 根据方向设置窗口属性(状态栏)
	 * @param ctx
     */
	public void setWindowFlags(Activity ctx) 
	{
		if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
		{	
			//竖屏切换为横屏
			WindowManager.LayoutParams attrs = ctx.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			ctx.getWindow().setAttributes(attrs);
			ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			setViewLandscape(ctx);//调用回调函数,执行观察者们的回调方法
			
		} else 
		{
			//横屏切换为竖屏
			WindowManager.LayoutParams attrs = ctx.getWindow().getAttributes();
			ctx.getWindow().setAttributes(attrs);
			// Clearing both flags in one call undoes the two flags the portrait branch adds.
			ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			setViewPortrait(ctx);//调用回调函数,执行观察者们的回调方法
		}
		
	}
	
	/**
	 * 竖屏时执行
	 */
	@Override
	public void setViewPortrait(Activity ctx) 
	{
		// After onDestory the list is null, so it is rebuilt empty and nobody is notified on this
		// call.
		if(callbacks==null)
		{
			callbacks=new ArrayList<OnOrientationCallback>();
		}else 
		{
			for (int i = 0; i < callbacks.size(); i++)
			{
				callbacks.get(i).setViewPortrait(ctx);
			}
		}
		
	}

	/**
	 * 横屏时执行
	 */
	@Override
	public void setViewLandscape(Activity ctx)
	{
		if(callbacks==null)
		{
			callbacks=new ArrayList<OnOrientationCallback>();
		}else 
		{	
			for (int i = 0; i < callbacks.size(); i++)
			{
				callbacks.get(i).setViewLandscape(ctx);
			}
		}
	}
	
	/**
	 * 设置界面横竖显示监听器
	 * @see #setViewLandscape
	 * @see #setViewPortrait
	 * @param callback
	 */
	public void registerObserver(OnOrientationCallback callback)
	{
		// A null argument is replaced by a new helper, whose own observer list starts empty.
		if (callback==null)
		{
			callback=new OrientationHelper();
		}
		// contains uses equals, so an observer already in the list is not added twice.
		if (!callbacks.contains(callback))
		{
			callbacks.add(callback);
		}
	}
	
	/**
	 * 销毁界面横竖显示监听器
	 * @param callback
	 */
	public void unregisterObserver(OnOrientationCallback callback)
	{	
		if (callbacks!=null&&callbacks.contains(callback))
		{
			callbacks.remove(callback);
		}
		
	}

	/**
	 * 移除所有监听器
	 */
	public void onDestory()
	{
		// An empty list is left in place and not set to null.
		if (callbacks!=null&& callbacks.size()>0)
		{
			callbacks.clear();
			callbacks=null;
		}
		if (instance!=null)
		{
			instance=null;
		}
	}

}
