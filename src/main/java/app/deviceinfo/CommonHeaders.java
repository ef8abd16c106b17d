/*
 * Collects device, build and account values and turns them into a map of HTTP request headers. A
 * DeviceInfo2 implementation supplies the values. BaseDeviceInfo2 reads most of them from system
 * properties and files, and leaves brand, model, chip, TcVersion, EmmcID, server address, account
 * info and SID to subclasses. The single CommonHeaders instance keeps one shared header map, and
 * the constructor fills its fixed entries. Each buildHeaders call then overwrites the per-device
 * entries through putHeader and returns a copy of the map.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonHeaders {

    private final static String TAG = "CommonHeader";

    /**
     * Holds the lazily created singleton; it is volatile so the double-checked locking in
     * getInstance publishes a fully constructed object.
     */
    private static volatile CommonHeaders instance;

    /**
     * Source of every per-device header value that buildHeaders reads. A String method that
     * returns null or empty makes putHeader remove that header instead of sending an empty one.
     */
    public interface DeviceInfo2 {
        String getModel();

        String getChip();

        String getBrand();

        String getTcVersion();

        String getSwId();

        String getMac();

        String getUDID();

        String getSkyDevice();

        boolean getSkySecurity();

        String getPanelSize();

        String getBaseModel();

        String getBaseChip();

        String getFMode();

        String getPattern();

        String getLanguage();

        String getCountry();

        String getCustomId();

        String getEmmcID();

        String getServerAddress();

        String getOpenId();

        String getCANumber();

        String getAreaCode();

        int getHomepageVersion();

        String getSN();

        String getThirdAreaId();

        String getThirdUserInfo();

        Map<String, Object> getAccountInfo();

        String getSID();

        String getSupportSource();
    }

    /**
     * Implements the getters that are backed by properties and files. The mac and homeVersion
     * fields cache results per instance, and the Context is kept for package-manager lookups.
     */
    public abstract static class BaseDeviceInfo2 implements DeviceInfo2 {
        private static final String HOMEPAGE_PKG_NAME_PROP_KEY = "persist.service.homepage.pkg";
        private static final String HOMEPAGE_PKG_NAME_VER6 = "com.tianci.movieplatform";

        private Context context;
        private String selsarixVersion = null;
        private String mac = null;
        private String skyServerAddress;
        /**
         * Cached homepage version code; only values above zero count as cached.
         */
        private int homeVersion = 0;

        public BaseDeviceInfo2(Context context) {
            this.context = context;
        }

        @Override
        public abstract String getBrand();

        @Override
        public abstract String getModel();

        @Override
        public abstract String getChip();

        @Override
        public abstract String getTcVersion();

        /**
         * Returns the installed versionCode of pkgName, or -1 when the package manager is null or
         * the package is not installed.
         */
        private static int getAppVersionCode(Context context, String pkgName) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo info = manager.getPackageInfo(pkgName, 0);
                    return info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return -1;
        }

        private String getSelsarixVer() {
            if (selsarixVersion == null || selsarixVersion.isEmpty()) {
                selsarixVersion = readFileByLines("/system/vendor/TianciVersion");
                if (selsarixVersion != null && !selsarixVersion.isEmpty()) {
                    selsarixVersion = selsarixVersion.replace(".", "");
                }
            }
            return selsarixVersion;
        }

        @Override
        public String getSwId() {
            return SystemProperties.get("ro.product.swid");
        }

        /**
         * Returns the cached value once a non-empty MAC is known. Otherwise it tries eth0's sysfs
         * address file, then a system property, and normalises the result, e.g.
         * "00:1A:2B:3C:4D:5E" becomes "001a2b3c4d5e", 12 characters. A shorter result is replaced
         * by "", which is not treated as cached, so the next call reads the sources again.
         */
        @Override
        public String getMac() {
            if (mac != null && !mac.isEmpty()) {
                return mac;
            }

            if (mac == null || mac.isEmpty()) {
                mac = readFileByLines("/sys/class/net/eth0/address");
            }

            if (mac == null || mac.isEmpty()) {
                mac = SystemProperties.get("third.get.mac");
            }

            if (mac != null && !mac.isEmpty()) {
                log(TAG, "getMAC: mac before format = " + mac);
                mac = mac.replace(":", "");
                mac = mac.toLowerCase(Locale.getDefault());
                log(TAG, "getMAC: mac = " + mac);
            }

            // Twelve hex digits form a full MAC without separators; anything shorter is reset to
            // "" so putHeader drops the MAC header.
            if (mac != null && mac.length() < 12) {
                Log.e("CommonHeader", "get mac = " + mac + ", reset.");
                mac = "";
            }

            return mac;
        }

        public String getMAC() {
            return getMac();
        }

        /**
         * The persist.sys.active_id property wins; the file under /obbetia is consulted only when
         * that property is empty.
         */
        @Override
        public String getUDID() {
            String udid = SystemProperties.get("persist.sys.active_id");
            if (udid == null || udid.isEmpty()) {
                udid = getIdFromObbeTiaDist();
            }
            return udid;
        }

        /**
         * Reads /obbetia/device_id.ini whole, parses it as a JSON object and returns its
         * KEY_FOR_DEVICE_ID value. It returns "" when the directory or file is missing, the read
         * fails, parsing yields null or the key is absent.
         */
        private static String getIdFromObbeTiaDist() {
            String id = "";
            // udid
            boolean dirExist = (new File("/obbetia")).exists();
            if (dirExist) {
                File obbetiaFile = new File("/obbetia/device_id.ini");
                if (obbetiaFile.exists()) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(obbetiaFile);
                        byte[] buffer = new byte[is.available()];
                        is.read(buffer);
                        String content = new String(buffer, "UTF-8");
                        HashMap hashMap = (HashMap) JsonParser.getInstance().parseJson(content, HashMap.class);
                        if (hashMap != null) {
                            String temp = (String) hashMap.get("KEY_FOR_DEVICE_ID");
                            if (temp != null) {
                                id = temp;
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
            return id;
        }

        @Override
        public String getSkyDevice() {
            return SystemProperties.get("ro.build.skydevice");
        }

        @Override
        public boolean getSkySecurity() {
            return SystemProperties.getBoolean("ro.build.skysecurity", false);
        }

        @Override
        public String getPanelSize() {
            return SystemProperties.get("persist.sys.panel_size");
        }

        @Override
        public String getBaseModel() {
            return SystemProperties.get("ro.base.skytype");
        }

        @Override
        public String getBaseChip() {
            return SystemProperties.get("ro.base.skymodel");
        }

        /**
         * Only the exact value "Other" is passed through; any other value, including null or
         * empty, becomes "Default".
         */
        @Override
        public String getFMode() {
            String fMode;
            fMode = SystemProperties.get("persist.sys.sf_mode");
            if (fMode != null && fMode.equals("Other")) {
                fMode = "Other";
            } else {
                fMode = "Default";
            }
            return fMode;
        }

        /**
         * Non-empty values containing "child" or "aged" collapse to that word, e.g.
         * "scene_child_v2" becomes "child". Other non-empty values are returned unchanged, and
         * null or empty becomes "normal".
         */
        @Override
        public String getPattern() {
            String sysStyle;
            sysStyle = SystemProperties.get("third.get.system.scene");
            if (sysStyle != null && !sysStyle.isEmpty()) {
                if (sysStyle.contains("child")) {
                    sysStyle = "child";
                } else if (sysStyle.contains("aged")) {
                    sysStyle = "aged";
                }
            } else {
                sysStyle = "normal";
            }
            return sysStyle;
        }

        @Override
        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        @Override
        public String getCountry() {
            return SystemProperties.get("persist.sys.selectedCountry");
        }

        @Override
        public String getCustomId() {
            return SystemProperties.get("persist.sys.custom_id");
        }

        /**
         *
         * @return the homepage version code, 0 if the homepage package is not set or differs,
         *         -1 if it is not installed
         */
        @Override
        public int getHomepageVersion() {
            // Only a positive code short-circuits, so a -1 for a missing package, or the 0 case,
            // is looked up again on every call.
            if (homeVersion > 0) {
                return homeVersion;
            }
            String pkg = SystemProperties.get(HOMEPAGE_PKG_NAME_PROP_KEY, "");
            // Any homepage package other than the version-6 one yields 0 without querying the
            // package manager.
            if (pkg == null || pkg.isEmpty() || !HOMEPAGE_PKG_NAME_VER6.equals(pkg)) {
                System.out.println("getHomePageVersion: pkg name is empty or not equals ver 6");
                return 0;
            }
            homeVersion = getAppVersionCode(context, pkg);
            return homeVersion;
        }

        @Override
        public String getSN() {
            return SystemProperties.get("persist.sys.deviceSN");
        }

        @Override
        public String getThirdAreaId() {
            return SystemProperties.get("persist.sys.thirdAreaId");
        }

        @Override
        public String getThirdUserInfo() {
            return SystemProperties.get("persist.sys.thirdUserInfo");
        }

        @Override
        public String getOpenId() {
            return SystemProperties.get("persist.sys.open_id");
        }

        @Override
        public abstract String getEmmcID();

        @Override
        public abstract String getServerAddress();

        /**
         * The log call goes through CommonHeaders.log, which discards it. Null is mapped to "",
         * which putHeader treats like null by removing the header.
         */
        @Override
        public String getCANumber() {
            String casn = SystemProperties.get("persist.sys.ca_card_number");
            CommonHeaders.log(TAG, "getCANumber() prop ->" + casn + "<");
            return casn == null ? "" : casn;
        }

        @Override
        public String getAreaCode() {
            String area_code = SystemProperties.get("persist.sys.area_code");
            return area_code == null ? "" : area_code;
        }

        /**
         * True only when the property is exactly "1". getSupportSource then reports "4k";
         * otherwise it reports "", which removes the supportSource header.
         */
        private static boolean isSupport4K() {
            String ultra4K = SystemProperties.get("third.get.4k");
            return (!TextUtils.isEmpty(ultra4K) && ultra4K.equals("1"));
        }

        @Override
        public String getSupportSource() {
            return isSupport4K() ? "4k" : "";
        }

        /**
         * Joins all lines of the file with no separator and prints each one to standard output. It
         * returns "" when the file does not exist, and whatever was read so far if an IOException
         * interrupts reading.
         */
        private static String readFileByLines(String filePath) {
            File file = new File(filePath);
            String str = "";
            BufferedReader reader = null;

            if (!file.exists()) {
                return str;
            }
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString;
                int line = 1;
                while ((tempString = reader.readLine()) != null) {
                    str += tempString;
                    System.out.println("line " + line + ": " + tempString);
                    line++;
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return str;
        }
    }

    /**
     * Package-level log hook used by BaseDeviceInfo2; it forwards to discardLog, so messages are
     * never emitted.
     */
    static void log(String tag, String msg) {
        discardLog(tag, msg);
    }

    private static void discardLog(String tag, String msg) {
        // logging is switched off
    }

    /**
     * Shared by every buildHeaders call on the singleton. As a ConcurrentHashMap it rejects null
     * keys and values, which putHeader never passes.
     */
    private Map<String, String> headers = null;

    /**
     * The fixed headers set here stay for the life of the instance, because buildHeaders never
     * writes these keys; aSdk holds the platform API level as text, such as "30".
     */
    private CommonHeaders() {
        headers = new ConcurrentHashMap();
        // 固定值
        putHeader("Accept-Charset", "utf-8");
        putHeader("Accept", "application/json,text/*");
        putHeader("aSdk", String.valueOf(Build.VERSION.SDK_INT));
        putHeader("headerVersion", "8");
    }

    /**
     * A null or empty value removes the key, so a value sent by an earlier buildHeaders call but
     * missing now does not linger. Non-empty values are stored after urlEncode, and an empty key
     * is ignored.
     */
    private void putHeader(String key, String value) {
        if (headers == null) {
            discardLog(TAG, "putKey: headers is null");
            return;
        }

        if (key == null || key.isEmpty()) {
            discardLog(TAG, "putKey: key is empty, cancel put");
            return;
        }

        if (value == null || value.isEmpty()) {
            discardLog(TAG, "putKey : " + key + " , value is empty, cancel put");
            headers.remove(key);
            return;
        }

        headers.put(key, urlEncode(value));
    }

    /**
     * The unsynchronized check avoids locking once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static CommonHeaders getInstance() {
        if (instance == null) {
            synchronized (CommonHeaders.class) {
                if (instance == null) {
                    instance = new CommonHeaders();
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes every per-device header from info and returns a new HashMap copy, so callers may
     * modify the result without touching the shared map. The context must be non-null, and info is
     * dereferenced without a check. Headers whose values come back null or empty are absent from
     * the result.
     */
    public HashMap<String, String> buildHeaders(Context context, String pkgName, DeviceInfo2 info) {
        if (context == null) {
            throw new NullPointerException("context must be not null, please check context");
        }

        putHeader("cModel", info.getModel());

        putHeader("cChip", info.getChip());

        putHeader("cBrand", info.getBrand());

        putHeader("cTcVersion", info.getTcVersion());

        putHeader("cSwId", info.getSwId());

        putHeader("cSkyDevice", info.getSkyDevice());

        // A boolean always renders as "true" or "false", so cSkySecurity is always present. The
        // same holds for cHomepageVersion and cAppVersion, which may be "0" or "-1".
        putHeader("cSkySecurity", String.valueOf(info.getSkySecurity()));

        putHeader("cBaseModel", info.getBaseModel());

        putHeader("cBaseChip", info.getBaseChip());

        putHeader("Resolution", getResolution(context));

        putHeader("cAppVersion", String.valueOf(getVersionCode(context)));

        putHeader("cUDID", info.getUDID());

        putHeader("MAC", info.getMac());

        putHeader("cSize", info.getPanelSize());

        // A null pkgName falls back to the calling app's own package name.
        putHeader("cPkg", pkgName == null ? context.getPackageName() : pkgName);

        putHeader("cFMode", info.getFMode());

        putHeader("cPattern", info.getPattern());

        putHeader("country", info.getCountry());

        putHeader("language", info.getLanguage());

        putHeader("cCustomId", info.getCustomId());

        putHeader("cEmmcCID", info.getEmmcID());

        putHeader("cServerAddress", info.getServerAddress());

        putHeader("cCA", info.getCANumber());

        putHeader("cAreaCode", info.getAreaCode());

        putHeader("cHomepageVersion", String.valueOf(info.getHomepageVersion()));

        putHeader("cSN", info.getSN());

        putHeader("cThirdAreaId", info.getThirdAreaId());

        // addAccountHeaders below replaces this value with the account map's thirdUserInfo entry,
        // and removes the header if that entry is missing or empty.
        putHeader("cThirdUserInfo", info.getThirdUserInfo());

        putHeader("cSID", info.getSID());

        // Runs before addOpenId2, so a non-empty getOpenId() overrides the cOpenId taken from the
        // account map, while an empty one leaves the account value in place.
        addAccountHeaders(info.getAccountInfo());

        addOpenId2(info);

        putHeader("supportSource", info.getSupportSource());

        return new HashMap(headers);
    }

    /**
     * Formats the default display as width x height, e.g. "1920x1080"; a null display yields null,
     * which removes the Resolution header.
     */
    private String getResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return null;
        }
        return display.getWidth() + "x" + display.getHeight();
    }

    private void addOpenId2(DeviceInfo2 info) {
        String id = info.getOpenId();
        discardLog(TAG, "addOpenId(), " + id);
        if (!TextUtils.isEmpty(id)) {
            putHeader("cOpenId", id);
        }
    }

    /***
     * URL-encodes the value if it contains control characters (other than tab)
     * or non-ASCII characters; otherwise returns it unchanged.
     *
     * @param input header value
     * @return encoded or original value
     */
    private String urlEncode(String input) {
        int numChars = input.length();
        for (int i = 0; i < numChars; i++) {
            char c = input.charAt(i);
            // The first character below 0x20 other than tab, or at 0x7f and above, triggers
            // URLEncoder on the whole string, e.g. "café" becomes "caf%C3%A9" and spaces in it
            // become "+". If encoding throws, the loop goes on and the input comes back unchanged.
            if (c <= '\u001f' && c != '\t' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(input, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return input;
    }

    /**
     * Each key is read from the account map, and a null map, missing key or null entry gives "",
     * which removes that header. The map key open_id feeds cOpenId, and thirdUserInfo feeds
     * cThirdUserInfo.
     */
    private void addAccountHeaders(Map<String, Object> info) {
        if (headers == null) {
            discardLog(TAG, "addHeader: headers is null");
            return;
        }
        
        putHeader("cCompAddr", getMapString(info, "cCompAddr"));

        putHeader("cCompN", getMapString(info, "cCompN"));

        putHeader("cCustOcc", getMapString(info, "cCustOcc"));

        putHeader("cRegId", getMapString(info, "cRegId"));

        putHeader("cStrId", getMapString(info, "cStrId"));

        putHeader("cVillId", getMapString(info, "cVillId"));

        putHeader("cOpenId", getMapString(info, "open_id"));

        putHeader("cThirdUserInfo", getMapString(info, "thirdUserInfo"));
    }

    /**
     * Returns the entry's toString(), or "" for a null map, a missing key or a null value.
     */
    private String getMapString(Map<String, ?> map, String key) {
        if (map == null || !map.containsKey(key)) {
            return "";
        }

        Object obj = map.get(key);
        if (obj != null) {
            return obj.toString();
        }
        return "";
    }

    /**
     * Returns the calling app's own versionCode, or 0 if the package lookup fails.
     */
    private int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }
}
