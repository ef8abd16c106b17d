/*
 * Static entry point to system abstraction modules. The class constants mirror those in SalModule
 * and serve as keys for getModule. init and getModule delegate to SalModuleLoader, and the debug
 * flag is read and written by reflection.
 */
package veldatia.sal;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.lang.reflect.Method;

import veldatia.sal.ad.IAD;
import veldatia.sal.ai.IAI;
import veldatia.sal.audio.IAudio;
import veldatia.sal.click.IClickEvent;
import veldatia.sal.hardware.ICamera;
import veldatia.sal.hardware.IIr;
import veldatia.sal.hardware.IScreen;
import veldatia.sal.module.SalModuleLoader;
import veldatia.sal.network.INetwork;
import veldatia.sal.network.wifi.IWifi;
import veldatia.sal.pack.IPackage;
import veldatia.sal.picture.IPicture;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.screensaver.IScreensaver;
import veldatia.sal.setting.ISetting;
import veldatia.sal.storage.IStorage;
import veldatia.sal.system.ISystem;
import veldatia.sal.tv.ITv;

public class SAL {

    // system
    public static final Class<? extends ISystem> SYSTEM = SalModule.SYSTEM;
    public static final Class<? extends ISetting> SETTING = SalModule.SETTING;
    public static final Class<? extends IAD> AD = SalModule.AD;
    public static final Class<? extends ISystemInfo> SYSTEM_INFO = SalModule.SYSTEM_INFO;
    public static final Class<? extends IDeviceInfo> DEVICE_INFO = SalModule.DEVICE_INFO;
    public static final Class<? extends IStorage> STORAGE = SalModule.STORAGE;
    public static final Class<? extends IAI> AI = SalModule.AI;
    public static final Class<? extends IClickEvent> CLICK = SalModule.CLICK;

    //package
    public static final Class<? extends IPackage> PACKAGE = SalModule.PACKAGE;

    // network
    public static final Class<? extends INetwork> NETWORK = SalModule.NETWORK;
    public static final Class<? extends IWifi> WIFI = SalModule.WIFI;

    // multimedia
    public static final Class<? extends IAudio> AUDIO = SalModule.AUDIO;
    public static final Class<? extends IPicture> PICTURE = SalModule.PICTURE;
    public static final Class<? extends ITv> TV = SalModule.TV;

    // hardware
    public static final Class<? extends ICamera> CAMERA = SalModule.CAMERA;
    public static final Class<? extends IIr> IR = SalModule.IR;
    public static final Class<? extends IScreen> SCREEN = SalModule.SCREEN;

    // screen
    public static final Class<? extends IScreensaver> SCREEN_SAVER = SalModule.SCREEN_SAVER;

    public static void init(Context context) {
        // Activity and Service contexts are replaced by the application context; any other
        // context, including an Application, is passed through unchanged.
        if (context instanceof Activity || context instanceof Service) {
            context = context.getApplicationContext();
        }
        SalModuleLoader.init(context);
    }

    /**
     * 是否为调试模式
     *
     * @return 调试模式为true
     */
    public static boolean isDebugMode() {
        // Defaults to true, which is what gets returned when the reflective lookup or call fails
        // for any reason.
        Boolean isDebug = Boolean.TRUE;
        try {
            // Loads veldatia.utils.a by name, creates an instance through its no-argument
            // constructor and calls its isDebug method; the cast needs that method to return a
            // Boolean.
            Class<?> clazz = Class.forName("veldatia.utils.a");
            Object obj = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("isDebug");
            isDebug = (Boolean) method.invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDebug;

    }

    public static void main(String[] args) {

        // Passes a null context straight through to SalModuleLoader.getModule.
        ISystem system = SAL.getModule(null, SAL.SYSTEM);
        System.out.println("system="+system);
    }


    /**
     * 开启or关闭调试模式
     *
     * @param enable 开启为true
     */
    public static void setDebugMode(boolean enable) {
        try {
            Class<?> clazz = Class.forName("veldatia.utils.a");
            Method method = clazz.getDeclaredMethod("setDebug", boolean.class);
            // Same reflective path as isDebugMode, calling setDebug on a fresh instance; failures
            // are printed and otherwise ignored.
            method.invoke(clazz.newInstance(), enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对应的模块实现
     *
     * @param key 对应模块的key
     */
    public static <T extends IModule> T getModule(Context context, Class<T> key) {
        // Returns whatever the loader yields for the key, typed as the key's module interface.
        return SalModuleLoader.getModule(context, key);
    }

}
