/*
 * Static device helpers: find a vendor version file, read a text file into one string, and ask the
 * package manager whether a package is installed, is a system app or carries the system signature.
 * The signature check relies on the uid lookup.
 */
package veldatia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtils {
    public static String getVendorVersionPath(){
        // The file under the system root directory is checked first; the bare /vendor path is the
        // fallback.
        File systemVendor = new File(Environment.getRootDirectory()+"/vendor/TianciVersion"); //system/vendor/TianciVersion
        File vendor = new File("/vendor/TianciVersion");

        if(systemVendor.exists()){
            return systemVendor.getAbsolutePath();
        }else if(vendor.exists()){
            return vendor.getAbsolutePath();
        }else{
            Log.e("SAL", "system/vendor/TianciVersion and /vendor/TianciVersion does not exist!");
            // An empty string signals that neither path exists, so callers must check for it.
            return "";
        }
    }
    /**
     * Never reassigned here, so isEnabled always returns true.
     */
    private static boolean enabled = true;
    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isSystemApp(Context context,String pkgName) {
        boolean isSysApp = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        // A missing package prints the stack trace and falls through to false instead of throwing.
        try {
            // 参数1:包名  参数2:包管理器的标志
            pkgInfo = pm.getPackageInfo(pkgName, 16384);
            // 判断是否系统应用
            isSysApp = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            return isSysApp;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    //是否含有系统签名
    public static boolean hasSystemSignature(Context context,String pkgName){
        PackageManager pm = context.getPackageManager();
        // If the package is missing, getPackageUid returns -1 and that value is checked against
        // the system uid.
        int sysBaseShared = pm.checkSignatures(getPackageUid(context,pkgName), Process.SYSTEM_UID);
        if (sysBaseShared == PackageManager.SIGNATURE_MATCH) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the package's uid, or -1 after printing the trace when the package is not installed.
     */
    public static int getPackageUid(Context context,String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(pkgName,0);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isPackageInstalled(Context context,String packageName) {
        // Null or empty names are answered false without asking the package manager.
        if(packageName==null || "".equals(packageName))
            return false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info==null ? false : true;
    }

    /**
     * Returns an empty string for a missing file; lines are joined with no separator, so a file
     * holding a and b on two lines yields ab.
     */
    public static String readTextFile(String path) {
        BufferedReader br = null;
        String line = "";
        String str = "";
        int i = 1;

        File f = new File(path);
        if(!f.exists()) return"";

        try {
            br = new BufferedReader(new FileReader(f));
            while ((line = br.readLine()) != null) {
                str=str+line;
                // Echoes each line to standard output with a counter starting at 1.
                System.out.println("line " + i++ + ": " + line);
            }
            br.close();
        } catch (IOException e) {
            // On a read error the text gathered so far is returned.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return str;
    }
}
