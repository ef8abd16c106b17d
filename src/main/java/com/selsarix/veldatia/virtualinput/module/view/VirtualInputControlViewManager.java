/*
 * Chooses, caches and drives the control object for the active virtual-input type. The constructor
 * asks the service binder singleton for the current input and makes its control current.
 * onRemoteInputChanged later swaps controls, hiding the old one and giving the new one the input's
 * URL and saved state. getView runs a control's init(context) only the first time that control is
 * shown, then calls onShow. Unmapped types, and classes that fail to instantiate, share one
 * default control instance.
 */
package com.selsarix.veldatia.virtualinput.module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.selsarix.smartscreen.utils.AndroidUtil;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.module.IVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.document.DocumentVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.h5.H5AtmosphereVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.live.LiveVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.music.MusicVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.picture.PictureVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.video.LocalVideoVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.control.xdefault.DefaultVirtualInputControl;
import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

import java.util.HashSet;
import java.util.Set;

public class VirtualInputControlViewManager {

    private final static String TAG = "SmartVI";

    // virtual input type -> control class
    private static SparseArray<Class<? extends IVirtualInputControl>> supportMap = new SparseArray<>();
    static {
        // Types 0 and 2 to 7 are mapped; type 1 and any other key have no entry, so they resolve
        // to the default control.
        supportMap.put(0, DefaultVirtualInputControl.class);
        supportMap.put(3, PictureVirtualInputControl.class);
        supportMap.put(2, LocalVideoVirtualInputControl.class);
        supportMap.put(4, MusicVirtualInputControl.class);
        supportMap.put(5, DocumentVirtualInputControl.class);
        supportMap.put(6, H5AtmosphereVirtualInputControl.class);
        supportMap.put(7, LiveVirtualInputControl.class);
    }
    /**
     * Instances already made, at most one per type, reused on every later lookup; type 0 holds
     * defaultVirtualInputControl from construction.
     */
    private SparseArray<IVirtualInputControl> controlMap = new SparseArray<>();
    private IVirtualInputControl defaultVirtualInputControl = new DefaultVirtualInputControl();
    private IVirtualInputControl curControl = null;
    /**
     * Controls whose init(context) has run; getView uses it to init each control at most once,
     * while onStateChanged only logs when the current one is missing.
     */
    private Set<IVirtualInputControl> hasInitUISet = new HashSet<>();

    public VirtualInputControlViewManager() {
        registerVirtualInputControl(0, defaultVirtualInputControl);
        // Falls back to a default IVirtualInput when no service is connected or the remote call
        // throws.
        final IVirtualInput curVirtualInput = VirtualInputServiceBinder.INSTANCE.getCurVirtualInput();
        Log.d(TAG, "new VirtualInputControlViewManager, get VirtualInput=" + curVirtualInput);
        curControl = getVirtualInputControl(curVirtualInput.type);
        initVirtualInputControl(curControl, curVirtualInput);
        Log.d(TAG, "new VirtualInputControlViewManager, get curControl=" + curControl);

        Log.d(TAG, "check appstate");
    }

    /**
     * Returns true only when the type resolves to a different control instance. Re-sending the
     * current type, e.g. 3 while the picture control is current, returns false and the new
     * virtualInput is not applied. The same happens for any unmapped type while the default
     * control is current.
     */
    public boolean onRemoteInputChanged(int type, IVirtualInput virtualInput) {
        IVirtualInputControl newControl = getVirtualInputControl(type);
        Log.d(TAG, "onRemoteInputChanged, type=" + type + ", curControl=" + curControl + ", newControl=" + newControl);
        if (newControl != curControl) {
            // The old control is hidden first; the new one is shown only when getView is called
            // again.
            curControl.onHide();
            curControl = newControl;
            initVirtualInputControl(curControl, virtualInput);
            return true;
        }
        return false;
    }

    public View getView(Context context) {
        // Init runs before onShow, so a control is built once per manager even after repeated
        // switches back to it.
        if (!hasInitUISet.contains(curControl)) {
            hasInitUISet.add(curControl);
            curControl.init(context);
        }
        curControl.onShow();
        return curControl.getView();
    }

    public IVirtualInputControl getCurControl() {
        return this.curControl;
    }

    public void onStateChanged(String stateJson) {
        if (TextUtils.isEmpty(stateJson)) {
            return;
        }
        if (!hasInitUISet.contains(curControl)) {
            Log.d(TAG, "not hasInitUI control=" + curControl);
        }
        try {
            // A decode or setState failure is logged and otherwise ignored.
            State state = State.decode(stateJson);
            curControl.setState(state);
        } catch (Exception e) {
            AndroidUtil.printException(TAG, "parse state error", e);
        }
    }

    /**
     * Applies the input before the control is shown: the input object, its url as extra, a fixed
     * client id and any saved state. A bad stateJson is printed and skipped while the rest still
     * applies.
     */
    private void initVirtualInputControl(IVirtualInputControl control, IVirtualInput virtualInput) {
        control.setVirtualInput(virtualInput);
        control.setExtra(virtualInput.url);
        control.setClientId("ss-clientID-UniversalMediaPlayer");
        if (!TextUtils.isEmpty(virtualInput.stateJson)) {
            try {
                control.setState(State.decode(virtualInput.stateJson));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private IVirtualInputControl getVirtualInputControl(int type) {

        if (controlMap.get(type) != null) {
            return controlMap.get(type);
        }
        IVirtualInputControl vic = newVirtualInputControl(type);
        if (vic == null) {
            vic = defaultVirtualInputControl;
        }
        return vic;
    }

    /**
     * Instantiates the mapped class reflectively and caches it. On a reflection failure it logs
     * and returns the default without caching, so the next lookup for that type tries again.
     */
    private IVirtualInputControl newVirtualInputControl(int type) {
        Log.d(TAG, "newVirtualInputControl, type=" + type);
        if (controlMap.get(type) != null) {
            return controlMap.get(type);
        }

        Class<? extends IVirtualInputControl> clazz = supportMap.get(type);
        Log.d(TAG, "newVirtualInputControl, type=" + type + ", clazz=" + clazz);
        if (clazz != null) {
            try {
                IVirtualInputControl virtualInputControl = clazz.newInstance();
                registerVirtualInputControl(type, virtualInputControl);
                return virtualInputControl;
            } catch (Exception e) {
                AndroidUtil.printException(TAG, "newVirtualInputControl, type=" + type + ", clazz=" + clazz, e);
            }
        }
        return defaultVirtualInputControl;
    }

    private void registerVirtualInputControl(int type, IVirtualInputControl control) {
        controlMap.put(type, control);
    }
}
