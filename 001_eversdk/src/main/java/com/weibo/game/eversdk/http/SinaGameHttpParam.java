package com.weibo.game.eversdk.http;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.utils.SystemApiUtil;
import com.weibo.game.utils.SystemDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one static header map shared by every request. It is filled once at class load with SDK,
 * ROM, user-agent, channel and platform values, plus the app's package name, version code and
 * signing signature. getHeader refreshes the channel id before returning the same map.
 */
public class SinaGameHttpParam {
        public static String host = "https://m2.game.example";
        
        private static final String sdkVersionCode="1.3.0.0503";
        public static Map<String, String> httpHeader = new HashMap<String, String>();
        static{
                httpHeader.put("sdk_version", "");
                httpHeader.put("rom_version", SystemDevice.getInstance().SDK_VERSION);
                httpHeader.put("ua", SystemDevice.getInstance().UA);
                httpHeader.put("channelid", Config.CURRENT_CHANEL);
                httpHeader.put("sdk_platform", "a");
                httpHeader.put("sdk_vcode",sdkVersionCode);
                // Reading the package details needs the EverSDK context. If any step throws,
                // packageName, versioncode and signature are left out of the headers for the life
                // of the process.
                try {
                        String pkgName=EverSDK.getInstance().getContext().getPackageName();
						int versionCode=SystemApiUtil.versionCode(
                        		EverSDK.getInstance().getContext().getPackageManager(),pkgName);
                        String signature=SystemApiUtil.getSign(
                        		EverSDK.getInstance().getContext(),pkgName);
                        httpHeader.put("packageName",pkgName);
                        httpHeader.put("versioncode", versionCode+"");
                        httpHeader.put("signature", signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
        }
      
       
		public static Map<String, String> getHeader(){
                // The channel is rewritten on each call because the static block captured
                // Config.CURRENT_CHANEL only once. Callers get the shared map itself, so any
                // change they make affects later requests.
                httpHeader.put("channelid", Config.CURRENT_CHANEL);
                return httpHeader;
        }
       
}
