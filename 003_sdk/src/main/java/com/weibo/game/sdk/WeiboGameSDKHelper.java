/*
 * Collects device details for the SDK: the first non-loopback IPv4 address, and a machine id that
 * is the MD5 digest of a device identifier. The identifier is taken from the telephony device id,
 * then the Wi-Fi MAC, then ANDROID_ID. Each later source is tried only when the earlier one gave
 * null or an empty string. Each of the first two sources is read only when the app's own package
 * holds the matching permission.
 */
package com.weibo.game.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.weibo.game.security.MD5;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WeiboGameSDKHelper {

	private static final String TAG = "WeiboGameSDKHelper";
	
	public static String getIPAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						 return inetAddress.getHostAddress();
					 }
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "127.0.0.1";
	}
	
	public static String getMachineId(Context context) {
		String deviceId = getDeviceId(context);
		return MD5.md5sum(deviceId);
	}
	
	private static String getDeviceId(Context mContext) {
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			Log.w(TAG, "NO IMEI");
		}
		String id = null;
		try {
			// Any exception from getDeviceId is logged and leaves id null, which sends control to
			// the MAC fallback.
			if(hasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
				id = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			Log.w(TAG, "NO IMEI");
		}
		// TextUtils.isEmpty treats null and "" alike, so both a denied permission and an empty
		// result fall through.
		if (TextUtils.isEmpty(id)) {
			Log.w(TAG, "NO IMEI , get MAC");
			id = getMAC(mContext);
			if (TextUtils.isEmpty(id)) {
				Log.w(TAG, "NO MAC , get android_id");
				id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				Log.w(TAG, "getDeviceId: Secure.ANDROID_ID: " + id);
			}
		}
		return id;
	}
	
	private static boolean hasPermission(Context mContext, String permissionName){
		PackageManager pm =	mContext.getPackageManager();
		// Checks against the calling app's package name, returning true only for
		// PERMISSION_GRANTED.
		if(pm.checkPermission(permissionName, mContext.getPackageName()) != PackageManager.PERMISSION_GRANTED){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns "" when ACCESS_WIFI_STATE is missing, the lookup throws or Android 6 and later give
	 * their fixed placeholder, which sends getDeviceId on to ANDROID_ID.
	 */
	private static String getMAC(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo;
			if (!hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				Log.w(TAG, "[no permission android.permission.ACCESS_WIFI_STATE]");
			} else {
				wifiInfo = wifiManager.getConnectionInfo();
				String mac = wifiInfo.getMacAddress();
				// The permission check above means getConnectionInfo is reached only when
				// ACCESS_WIFI_STATE is granted.
				return "02:00:00:00:00:00".equals(mac) ? "" : mac;
			}
		} catch (Exception e) {
			Log.w(TAG, "not found mac address " + e.toString());
		}
		return "";
	}
}
