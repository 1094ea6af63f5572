/*
 * Gathers device, ROM and package facts for the running app, and adds a few UI and process helpers
 * built on them. ROM versions are read once at class load through getSystemProperty, which runs
 * the getprop shell command. The isMiui, isFlyMe and isYunOS checks only test those cached strings
 * for non-emptiness. Package facts come from PackageManager, with a fixed fallback (1, 0 or empty)
 * when the lookup fails, and dumpSystemInfo gathers most of them into one string map. A settable
 * boot timestamp lets serviceElapsedTime report milliseconds since it was set, with -1 meaning
 * unset.
 */
package com.zenratra.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.zenratra.library.BaseApplication;
import com.zenratra.library.R;
import com.zenratra.library.receiver.ActivitiesManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {

	/**
	 * Static fields are initialised in textual order, so this field and TAG must stay above the
	 * constants that call getSystemProperty and PackageManager. Loading the class also requires
	 * BaseApplication.getInstance() to already return the application, because the install-time
	 * getters use it immediately.
	 */
	public static final Context appContext = BaseApplication.getInstance();

	public final static String TAG = SystemUtils.class.getSimpleName();

	/**
	 * Each constant is computed once per process, and each of the three version lookups starts a
	 * getprop process, so reading these constants is cheaper than calling the getters again.
	 */
	public static final String FLY_ME_VERSION = getFlyMeVersion();
	public static final String YUN_OS_VERSION = getYunOSVersion();
	public static final String MIUI_VERSION = getMiuiVersion();
	public static final long FIRST_INSTALL_TIME = getFirstInstallTime();
	public static final long LAST_UPDATE_TIME = getLastUpdateTime();

	/**
	 * A negative value means not yet set; setServiceBootTime stores the wall-clock millisecond
	 * value that serviceElapsedTime subtracts from.
	 */
	private static long serviceBootTime = -1;

	public static boolean isYunOS() {
		return StringUtil.isNotEmpty(YUN_OS_VERSION);
	}

	public static boolean isMiui() {
		return StringUtil.isNotEmpty(MIUI_VERSION);
	}

	public static boolean isFlyMe() {
		return StringUtil.isNotEmpty(FLY_ME_VERSION);
	}

	public static String getYunOSVersion() {
		return getSystemProperty("ro.yunos.version");
	}

	public static String getFlyMeVersion() {
		String display = getSystemProperty("ro.build.version.incremental");
		Pattern p = Pattern.compile("Flyme_OS_([\\d\\.]+)");
		Matcher m = p.matcher(display);
		String version = "";
		if (m.find()) {
			version = m.group(1);
		}
		return version;
	}

	public static String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = appContext.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	public static String getMiuiVersion() {
		return getSystemProperty("ro.miui.ui.version.name");
	}

	public static int getStatusBarHeight(Context ctx) {
		int result = 0;
		int resourceId = ctx.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// The platform's own status_bar_height dimension is looked up by name. An id of 0 means
		// the platform lacks it, and the method then returns 0 pixels.
		if (resourceId > 0) {
			result = ctx.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static void setViewTop(Context ctx, View view) {
		int stHeight = getStatusBarHeight(ctx);
		// The view's layout params must be MarginLayoutParams or the cast throws. All four margins
		// are replaced, so any existing left, right or bottom margin becomes 0.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		params.setMargins(0, stHeight, 0, 0);
		view.setLayoutParams(params);
	}

	public static boolean hasMeiZuSmartBar() {
		try {
			// Asks Build for a hasSmartBar method by reflection. If the method is absent or the
			// call fails, the exception is swallowed and the device-name check below decides,
			// where only mx2 answers true.
			Method method = Class.forName("android.os.Build").getMethod(
					"hasSmartBar");
			return (Boolean) method.invoke(null);
		} catch (Exception e) {
		}
		// 根据设备名判断
		if (Build.DEVICE.equals("mx2")) {
			return true;
		} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
			return false;
		} else {
			return false;
		}

	}

	public static String getDataDir() {
		return appContext.getFilesDir().getParent() + "/";
	}

	public static boolean canReadExternalStorage() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED)
				|| state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}

	public static boolean canWriteExternalStorage() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public static String getDeviceId() {
		return BaseApplication.deviceId;
	}

	public static int getMyVersionCode(Context ctx) {
		try {
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			return pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "error", e);
		}

		// Reached only when the package is not found, so callers get version code 1 instead of an
		// exception.
		return 1;
	}

	public static int getMyVersionCode() {
		return getMyVersionCode(appContext);
	}

	public static long getFirstInstallTime() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0);
			return packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "error", e);
		}
		return 0;
	}

	@SuppressWarnings("WeakerAccess")
	public static long getLastUpdateTime() {
		try {
			PackageInfo packageInfo = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0);
			return packageInfo.lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "error", e);
		}
		return 0;
	}

	public static String getMyPackageName() {
		return appContext.getPackageName();
	}

	public static String getMyVersion() {
		return getMyVersion(appContext);
	}

	public static String getMyVersion(Context ctx) {
		String version = "";
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo packInfo = manager.getPackageInfo(ctx.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (Exception e) {
		}
		// Any exception leaves the empty default, whereas getMyVersionCode catches only a missing
		// package.
		return version;
	}

	public static long getServiceBootTime() {
		return serviceBootTime;
	}

	public static void setServiceBootTime(long bootTime) {
		serviceBootTime = bootTime;
	}

	public static void restartSelf() {
		Intent intent = appContext.getPackageManager()
				.getLaunchIntentForPackage(appContext.getPackageName());
		// CLEAR_TOP makes the launch activity replace any activities above it in its task; the
		// launch is issued before ActivitiesManager's exit() is called.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		appContext.startActivity(intent);
		ActivitiesManager.getInstance().exit();
	}

	public static long serviceElapsedTime() {
		if (serviceBootTime < 0) {
			return -1;
		} else {
			// Example: a boot time of 1,000 and a current time of 4,000 milliseconds give 3,000.
			// The wall clock is used, so changing the device clock shifts the result.
			return System.currentTimeMillis() - serviceBootTime;
		}
	}

	/**
	 * 读取ROM中的系统信息
	 */
	public static String getSystemProperty(String propName) {
		// The result stays empty only when exec or the read throws. If getprop prints nothing,
		// readLine returns null and null is returned.
		String line = "";
		BufferedReader input = null;
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()),
					512);
			// Only the first output line is kept, which holds the whole value of a single-line
			// property.
			line = input.readLine();
		} catch (IOException ex) {
			Log.e(TAG, "Unable to read system property " + propName, ex);
		} finally {
			StreamUtils.closeQuiet(input);
			// The child process is destroyed after the read whenever it was started, even if
			// reading threw.
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}

	/**
	 * 读取ROM中的系统信息
	 */
	public static Map<String, String> getSystemProperties() {
		Map<String, String> props = new HashMap<>();
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()),
					5 * 1024);
			String line = input.readLine();
			while (line != null) {
				// Each getprop line has the form [key]: [value]; for example, [ro.product.model]:
				// [X1] maps ro.product.model to X1. Lines with an empty bracket fail the .+ groups
				// and are skipped, and a repeated key keeps its last value.
				Pattern pattern = Pattern.compile("\\[(.+)\\]\\s*:\\s*\\[(.+)\\]");
				Matcher m = pattern.matcher(line);
				if (m.find()) {
					String key = m.group(1);
					String value = m.group(2);
					props.put(key, value);
				}
				line = input.readLine();
			}
		} catch (IOException ex) {
			Log.e(TAG, "Unable to read system properties.", ex);
		} finally {
			StreamUtils.closeQuiet(input);
		}
		return props;
	}

	public static void appendValue(Context context, SpannableStringBuilder ssb,
			int length, String value) {
		// getDimension returns a float pixel size, which is truncated to an int for
		// AbsoluteSizeSpan.
		int size = (int) context.getResources().getDimension(
				R.dimen.gen_title_size);
		appendValue(context, ssb, length, value, size);
	}

	public static void appendValue(Context context, SpannableStringBuilder ssb,
			int length, String value, int size) {
		appendValue(context, ssb, length, value, size, -1);
	}

	public static void appendValue(Context context, SpannableStringBuilder ssb,
			int length, String value, int size, int color) {
		// The spans cover the first length characters of the appended value, starting at the
		// builder's old end. If length runs past the builder's end, setSpan throws. Example: ssb
		// holds 5 chars, value is abc and length is 3, so the spans cover 5 to 8.
		int offset = ssb.length();
		ssb.append(value);
		ssb.setSpan(new AbsoluteSizeSpan(size), offset, offset + length,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// -1 is the no-colour marker, so an ARGB value of -1 (opaque white) is never applied. The
		// spans are end-inclusive: when length equals the value's length, text appended later
		// right after it also falls inside them.
		if (color != -1) {
			ssb.setSpan(new ForegroundColorSpan(color), offset, offset + length,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * 通过反射获取系统属性
	 */
	public static String getSystemProperty2(String propName) {
		String property = null;
		try {
			// Calls the hidden SystemProperties.get(String) by reflection instead of spawning
			// getprop. Any failure, including a missing class or method, is logged and null is
			// returned.
			Class<?> cls = Class.forName("android.os.SystemProperties");
			Method method = cls.getMethod("get", String.class);
			Object result = method.invoke(null, propName);
			property = result.toString();
		} catch (Exception ex) {
			Log.e("SystemUtils", ex);
		}
		return property;
	}

	/**
	 * 导出系统相关信息
	 *
	 */
	public static Map<String, String> dumpSystemInfo() {
		Map<String, String> infos = new HashMap<String, String>();
		// The entries go into an unordered HashMap. The MIUI, FlyMe and YunOS entries run getprop
		// again instead of reading the cached constants, and both time entries are formatted by
		// DateUtil.
		infos.put("Version", getMyVersion(appContext));
		infos.put("VersionCode", String.valueOf(getMyVersionCode(appContext)));
		infos.put("Auid", BaseApplication.deviceId);
		infos.put("MIUI", getMiuiVersion());
		infos.put("FlyMe", getFlyMeVersion());
		infos.put("YunOS", getYunOSVersion());

		infos.put("CPU_ABI", Build.CPU_ABI);
		infos.put("TAGS", Build.TAGS);
		infos.put("MODEL", Build.MODEL);
		infos.put("SDK", String.valueOf(Build.VERSION.SDK_INT));
		infos.put("DEVICE", Build.DEVICE);
		infos.put("DISPLAY", Build.DISPLAY);
		infos.put("BRAND", Build.BRAND);
		infos.put("BOARD", Build.BOARD);
		infos.put("ID", Build.ID);
		infos.put("MANUFACTURER", Build.MANUFACTURER);
		infos.put("FINGERPRINT", Build.FINGERPRINT);
		infos.put("TYPE", Build.TYPE);
		infos.put("HARDWARE", Build.HARDWARE);
		infos.put("SERIAL", Build.SERIAL);
		infos.put("TIME", String.valueOf(Build.TIME));
		infos.put("USER", Build.USER);
		infos.put("HOST", Build.HOST);
		infos.put("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL);
		infos.put("VERSION.RELEASE", Build.VERSION.RELEASE);
		infos.put("VERSION.CODENAME", Build.VERSION.CODENAME);
		infos.put("VERSION_CODES.BASE",
				String.valueOf(Build.VERSION_CODES.BASE));
		infos.put("PKG_FIRST_INSTALL_TIME", DateUtil.simpleFormat(getFirstInstallTime()));
		infos.put("PKG_LAST_UPDATE_TIME", DateUtil.simpleFormat(getLastUpdateTime()));

		return infos;
	}

	/**
	 * 获取设备厂商
	 */
	public static String getManufacture() {
		return Build.MANUFACTURER;
	}

	/**
	 * 获取设备model
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 获取设备型号
	 */
	public static String getDevice() {
		return Build.DEVICE;
	}

	/**
	 * 获取设备品牌
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDisplay() {
		return Build.DISPLAY;
	}

	/**
	 * 获取系统版本
	 */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getSDKInt() {
		return Build.VERSION.SDK_INT;
	}

	public static String getTimeZone() {
		TimeZone timeZone = TimeZone.getDefault();
		return timeZone.getID();
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static Context getContext() {
		// Prefers the foreground activity tracked by ActivitiesManager, and falls back to the
		// application context when none is recorded.
		Context activity = ActivitiesManager.getInstance()
				.currentActivity();
		if (activity == null) {
			activity = appContext;
		}
		return activity;
	}

	// 判断当前正在运行的app是否为本app
	public static boolean isTopRunningApp(Context ctx) {
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		String pkgName = "";
		try {
			// API21以上使用新的方法获取
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					|| isYunOS()) {
				pkgName = getTopRunningAppForL(am, ctx);
			} else {
				List<ActivityManager.RunningTaskInfo> tasks = am
						.getRunningTasks(1);
				ActivityManager.RunningTaskInfo top = tasks.get(0);
				pkgName = top.topActivity.getPackageName();
			}
		} catch (Exception e) {
			// Any failure is logged and leaves pkgName empty, and that empty name is what gets
			// compared with this app's package.
			Exception ex = new Exception("failed to get top running app", e);
			Log.e(TAG, ex.getMessage(), ex);
		}
		return StringUtil.isEqual(pkgName, SystemUtils.getMyPackageName());
	}

	public static String getTopRunningAppForL(ActivityManager am, Context ctx) {
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		List<String> runningApps = new ArrayList<String>(processInfos.size());
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
			// Only processes whose importance equals 100 contribute. Their package lists are added
			// in the order the system returns them, and the first entry is taken, or an empty
			// string when none qualify.
			if (processInfo.importance == 100) {
				runningApps.addAll(Arrays.asList(processInfo.pkgList));
			}
		}
		Log.v(TAG,
				"Current running processes: " + TextUtils.join(", ", runningApps));
		return runningApps.size() > 0 ? runningApps.get(0) : "";
	}

	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		if (runningService != null && runningService.size() > 0) {
			for (ActivityManager.RunningServiceInfo service : runningService) {
				if (className.equals(service.service.getClassName())) {
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}
}
