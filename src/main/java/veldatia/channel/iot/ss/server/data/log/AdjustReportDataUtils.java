/*
 * Builds AdjustReportData reports and gathers the device facts that go into each report's client
 * section. getReportData is the entry point: it wraps the caller's payload with a header from
 * updateHeader. On first use, updateHeader builds and caches one Header whose client type depends
 * on the device type and whose fields come from the cached getters below. Each getter keeps its
 * answer in a static string and treats an empty string as not yet known, so a failed lookup is
 * retried on the next call. All reports share the one cached client object, and only its target
 * fields change from call to call.
 */
package veldatia.channel.iot.ss.server.data.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.properties.SkySystemProperties;

import java.lang.reflect.Method;
import java.util.UUID;

import veldatia.channel.iot.ss.analysis.UserBehaviorAnalysis;
import veldatia.channel.iot.ss.server.utils.Constants;
import veldatia.channel.iot.ss.server.utils.MACUtils;
import veldatia.channel.iot.utils.AndroidLog;
import veldatia.sal.SAL;
import veldatia.sal.SalModule;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.system.ISystem;

public class AdjustReportDataUtils {

    /**
     * Cached values for the getters below; "" doubles as the not-yet-fetched marker, so a lookup
     * that yields "" is repeated on every call.
     */
    private static String MAC="";//mac地址
    private static String activeID="";//deviceID
    private static String sysversion = "";
    private static String cMode="";//版本 bmodel
    private static String brand="";
    private static String imei="";
    private static String cChip="";//bchip
    /**
     * Built once by getReportHeader and never replaced; its client object is shared by every
     * header that updateHeader returns.
     */
    private static AdjustReportData.Header header;

    public static String getActiveID(Context context){
        if (!TextUtils.isEmpty(activeID))return activeID;
        try {
            // An exception is swallowed and leaves activeID empty, so the next call asks the
            // system module again.
            activeID = ((ISystem)SAL.getModule(context, SalModule.SYSTEM)).getActiveId();
        } catch (Exception e) {

        }
        AndroidLog.androidLog("---getActiveID----"+activeID);
       return activeID;
    }
    /**
     * Returns -1 when the package manager is null or the app's own package cannot be found.
     */
    public static int getAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = -1;
        try {
            if(pm != null) {
                versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getBrand(Context context){
        if (!TextUtils.isEmpty(brand))return brand;
        try {
            brand = ((IDeviceInfo)SAL.getModule(context, SalModule.DEVICE_INFO)).getBrand();
        } catch (Exception e) {

        }
        return brand;
    }

    /**
     * The MACUtils fallback runs only when the device-info call throws, not when it returns an
     * empty value.
     */
    public static String getMac(Context context){
        if (!TextUtils.isEmpty(MAC))return MAC;
        try {
            MAC = ((IDeviceInfo)SAL.getModule(context, SalModule.DEVICE_INFO)).getMac();
        } catch (Exception e) {
            try {
                MAC = MACUtils.getMac(context);
            } catch (Exception e1) {
            }
        }
        return MAC;
    }

    /**
     * Looks up TelephonyManager.getImei by reflection and returns its result directly, or "" if
     * the lookup or the call throws.
     */
    public static String getMachineImei(Context context){
        if (!TextUtils.isEmpty(imei))return imei;

        // 通过反射调用 TelephonyManager.getImei
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass = null;
        try {
            telephonyClass = telephonyManager.getClass();
            if (null != telephonyClass) {
                Method method = telephonyClass.getDeclaredMethod("getImei");
                if (null != method) {
                    method.setAccessible(true);
                    String imei = (String) (method.invoke(telephonyManager));
                    return imei;
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Synchronized on the class, so the lazy header creation and the writes to the shared client's
     * target fields in updateHeader run for one caller at a time. A report returned earlier still
     * sees later target changes, because its client is the same object.
     */
    public synchronized static AdjustReportData getReportData(Context context,String tag,
                                                              AdjustReportData.PayLoadData payload, AdjustReportData.TargetData targetData) {
        AdjustReportData adjustReportData = new AdjustReportData();
        adjustReportData.setHeader(updateHeader(context,tag,targetData));
        adjustReportData.setPayload(payload);
        return adjustReportData;
    }

    private static AdjustReportData.Header getReportHeader(Context context) {
        if (header==null) {
            // "tv" and "dongle" get the box client; every other value, including an empty one,
            // gets the mobile client.
            if (UserBehaviorAnalysis.deviceType.equals("tv") || UserBehaviorAnalysis.deviceType.equals("dongle")) {
                //盒子
                header = new AdjustReportData.Header();
                AdjustReportData.ClientDataByB clientData = new AdjustReportData.ClientDataByB();
                header.setClient(clientData);
                //mac 地址，deviceId，版本号，bmodel
                try {
                    clientData.setPkg(context.getPackageName());

                    // The device type written here comes from Constants.isDangle, not from the
                    // UserBehaviorAnalysis value tested above.
                    if (Constants.isDangle()) {
                        clientData.setDeviceType("dongle");
                    } else {
                        clientData.setDeviceType("tv");
                    }
                    clientData.setDid(getActiveID(context));
                    clientData.setMac(getMac(context));//mac
                    clientData.setSourceLsid(UserBehaviorAnalysis.lsid);

                    clientData.setChip(getcChip(context));//chip
                    clientData.setModel(getcMode(context));//model-mode

                    clientData.setBrand(getBrand(context));

                    clientData.setSysVersion(getsysVersion(context));//sysVersion
                    clientData.setAppVersion(getAppVersionCode(context)+"");//appVersion

                    clientData.setWifiSSID(UserBehaviorAnalysis.wifiSSID);
                } catch (Exception e) {
                    // An exception stops the filling at that point, but header is already
                    // assigned, so the partly filled client stays cached for later reports.
                    e.printStackTrace();
                }

            } else {
                //手机
                header = new AdjustReportData.Header();
                AdjustReportData.ClientDataByM clientData = new AdjustReportData.ClientDataByM();
                header.setClient(clientData);

                clientData.setPkg(context.getPackageName());
                clientData.setAppVersion(getAppVersionCode(context)+"");
                // Mobile values come straight from android.os.Build, so none of the cached SAL
                // getters are used on this branch.
                clientData.setSysVersion(Build.VERSION.SDK_INT+"");
                clientData.setBrand(Build.BRAND+"");
                clientData.setModel(Build.MODEL+"");
                clientData.setDeviceType("mobile-android");
                clientData.setDid(getUniquePsuedoID());
                clientData.setTel(UserBehaviorAnalysis.moblieNumber);
                clientData.setSourceLsid(UserBehaviorAnalysis.lsid);
                clientData.setUserId(UserBehaviorAnalysis.selsarixId);
                clientData.setWifiSSID(UserBehaviorAnalysis.wifiSSID);
                // The mobile client starts with this target did, and nothing in this class changes
                // it afterwards.
                clientData.setTargetDid("disconnected");
            }
        }
        return header;
    }

    /**
     * Any exception from the property read yields "".
     */
    public static String getSkyform(){
        try {
            return SkySystemProperties.getProperty("ro.build.skyform");
        }catch (Exception e){

        }
        return "";
    }

    //手机did
    public static String getUniquePsuedoID() {
        // Each term is a string length mod 10, giving one digit per Build field and thirteen
        // digits after the "35" prefix. For example, a BOARD of length 7 contributes 7 and a BRAND
        // of length 12 contributes 2.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位

        // The two int hash codes become the long halves of the UUID, sign-extended when negative,
        // so the same hardware strings and serial always give the same id.
        String serial;
        try {
            // Reads Build.SERIAL by reflection; any failure substitutes the fixed text "serial" so
            // the UUID can still be formed.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            e.printStackTrace();
            serial = "serial"; // 随便一个初始化
        }

        //由硬件信息拼凑的号码和序列号生成UUID
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    public static String getcChip(Context context){
        if (!TextUtils.isEmpty(cChip))return cChip;
        try {
            cChip = ((IDeviceInfo)SAL.getModule(context, SalModule.DEVICE_INFO)).getChip();
        } catch (Exception e) {

        }
        return cChip;
    }

    public static String getcMode(Context context) {
        if (!TextUtils.isEmpty(cMode))return cMode;
        try {
            cMode = ((IDeviceInfo)SAL.getModule(context, SalModule.DEVICE_INFO)).getModel();
        } catch (Exception e) {

        }
        return cMode;
    }

    public static String getsysVersion(Context context) {
        if (!TextUtils.isEmpty(sysversion))return sysversion;
        try {
            // An exception leaves sysversion empty, so the next call retries the system-info
            // module.
            sysversion = String.valueOf(((ISystemInfo)SAL.getModule(context, SalModule.SYSTEM_INFO)).getVersionCode());
        } catch (Exception e) {

        }
        return sysversion;
    }

    private static AdjustReportData.Header updateHeader(Context context, String tag, AdjustReportData.TargetData targetData) {
        if (header == null) {
            header = getReportHeader(context);
        }
        // A new Header for each report keeps each tag separate, but the client is the same cached
        // object, so the target edits below reach every report that holds it.
        AdjustReportData.Header copyHeader = new AdjustReportData.Header();
        copyHeader.setClient(header.getClient());
        copyHeader.setTimestamp(header.getTimestamp());

        copyHeader.setTag(tag);

        // When targetData is present, an empty type or lsid leaves whatever value the previous
        // call set; only a null targetData clears both fields.
        if (targetData != null) {
            if (!TextUtils.isEmpty(targetData.getTargetType()))
                copyHeader.getClient().setTargetType(targetData.getTargetType());
            if (!TextUtils.isEmpty(targetData.getTargetLsid()))
                copyHeader.getClient().setTargetLsid(targetData.getTargetLsid());
        }else{
            copyHeader.getClient().setTargetType(null);
            copyHeader.getClient().setTargetLsid(null);
        }
        return copyHeader;
    }

}
