/*
 * Package lookups through PackageManager: a package's version code, and an MD5 fingerprint of its
 * signing certificate.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.weibo.game.security.MD5;

public class SystemApiUtil {

    public static int versionCode(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra data; an unknown package throws NameNotFoundException.
        return pm.getPackageInfo(packageName, 0).versionCode;
    }

    /**
     * The MD5 of the package's first signing certificate; empty for an unsigned package.
     */
    public static String getSign(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        // Hashes the certificate's hex text from toCharsString, not its raw bytes; any later
        // signatures are ignored.
        return MD5.md5sum(signatures[0].toCharsString());
    }
}
