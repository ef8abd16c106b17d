/*
 * Exposes camera angle, turning, PTZ control and face/hand tracking by forwarding each call to a
 * per-context instance from c_2 or d_2. c_2 answers the angle, limit and capability queries, while
 * d_2 handles listener registration and following. Face and hand callbacks rebuild the incoming
 * bean as the module's own cameradata type, with the same id and four edge positions, before
 * handing it to the caller's listener. Only the lifting-camera check reads a system property
 * directly. closeFollowing is the only call that catches exceptions.
 */
package veldatia.sal.impl.ccos.hardware;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import c.l.a.a.c_2;
import c.l.a.a.d_2;

import com.obbetia.smc.bean.FocusFaceInfo;
import com.obbetia.smc.bean.FocusHandInfo;

import veldatia.sal.hardware.BaseCamera;
import veldatia.sal.hardware.cameradata.ConnectCallBack;
import veldatia.sal.hardware.cameradata.IFaceInfoListener;
import veldatia.sal.hardware.cameradata.IHandInfoListener;

public class CameraImpl extends BaseCamera {

    private Context mContext;

    public CameraImpl(Context context) {
        // Stores the context as given, and every call passes it to getInstance instead of keeping
        // an instance in a field.
        mContext = context;
    }


    @Override
    public boolean setCameraDegree(int angel) {
        c_2.getInstance(mContext).setDegree(angel);
        // Always reports true, whatever setDegree did, whereas the two-argument overload returns
        // c_2's own result.
        return true;
    }

    @Override
    public boolean setCameraDegree(int angel, int degree) {
        return c_2.getInstance(mContext).setDegree(angel, degree);
    }

    @Override
    public int getCameraDegree() {
        return c_2.getInstance(mContext).getDegree();
    }

    @Override
    public int getCameraHDegree() {
        return c_2.getInstance(mContext).getHDegree();
    }

    @Override
    public int getCameraVDegree() {
        return c_2.getInstance(mContext).getVDegree();
    }

    @Override
    public int[] getCameraTurnLimit() {
        return c_2.getInstance(mContext).getTurnLimit();
    }

    @Override
    public void registerFaceInfoListener(IFaceInfoListener listener) {
        // Each call registers a fresh wrapper around the captured listener, which must still be
        // non-null when a callback arrives.
        d_2.getInstance(mContext).registerFaceInfoListener(new d_2.FaceInfoCallback() {
            @Override
            public void callback(FocusFaceInfo faceInfo) {
                Log.e("camera", "sal registerFaceInfoListener  faceInfo.getPosLeft():" + faceInfo.getPosLeft()
                        + "   faceInfo.getPosTop():" + faceInfo.getPosTop());
                // Constructor arguments run in the order id, left, top, right, bottom, taken from
                // the incoming face bean.
                veldatia.sal.hardware.cameradata.FocusFaceInfo focusFaceInfo = new veldatia.sal.hardware.cameradata.FocusFaceInfo(faceInfo.getId(), faceInfo.getPosLeft()
                        , faceInfo.getPosTop(), faceInfo.getPosRight(), faceInfo.getPosBottom());
                listener.onResult(focusFaceInfo);
            }
        });

    }

    @Override
    public void registerHandInfoListener(IHandInfoListener listener) {
        d_2.getInstance(mContext).registerHandInfoListener(new d_2.HandInfoCallback() {
            @Override
            public void callback(FocusHandInfo handInfo) {
                Log.e("camera", "sal registerHandInfoListener  handInfo.getPosLeft():" + handInfo.getPosLeft()
                        + " handInfo.getPosTop():" + handInfo.getPosTop());
                // For hands, the person id fills the id slot; the four edges keep the same order
                // as for faces.
                veldatia.sal.hardware.cameradata.FocusHandInfo faceInfo = new veldatia.sal.hardware.cameradata.FocusHandInfo(handInfo.getPersonId(), handInfo.getPosLeft()
                        , handInfo.getPosTop(), handInfo.getPosRight(), handInfo.getPosBottom());
                listener.onResult(faceInfo);
            }
        });
    }

    @Override
    public boolean isSupportPtzCamera() {
        return c_2.getInstance(mContext).isSupportPtz();
    }

    @Override
    public int ptzCameraInterface(int direction, int vValue, int hValue, int mode) {
        return c_2.getInstance(mContext).ptzCameraInterface(direction, vValue, hValue, mode);
    }

    @Override
    public int[] getPtzCameraLimit() {
        return c_2.getInstance(mContext).getPtzLimit();
    }

    @Override
    public boolean isSupportCameraTurn() {
        // A missing property reads as "", so only the exact lowercase string "true" enables
        // turning; "TRUE" or "1" do not.
        String str = SystemProperties.get("persist.sys.cameraLiftable", "");
        return "true".equals(str);
    }

    @Override
    public int getCameraTurnType() {
        return c_2.getInstance(mContext).getTurnType();
    }

    @Override
    public int getCameraPowerState() {
        return c_2.getInstance(mContext).getPowerState();
    }

    @Override
    public boolean isSupportAutoFollow() {
        return c_2.getInstance(mContext).isSupportAutoFollow();
    }

    @Override
    public boolean isSupportGestureFocusSwitch() {
        return c_2.getInstance(mContext).isSupportGestureFocusSwitch(mContext);
    }

    @Override
    public boolean startFollowing(int UserRole, ConnectCallBack connectCallBack) {
        // The boolean comes back from d_2 at once, while the connection state arrives later
        // through this wrapper and is passed on unchanged.
        return d_2.getInstance(mContext).startFollowing(UserRole, new d_2.ConnectCallback() {
            @Override
            public void isConnect(boolean isConnect) {
                Log.e("camera", "sal startFollowing  isConnect:" + isConnect);
                connectCallBack.isConnect(isConnect);
            }
        });
    }

    @Override
    public boolean closeFollowing() {
        try {
            // Any exception is logged and reported as false, which callers cannot tell apart from
            // a close that simply failed.
            return d_2.getInstance(mContext).closeFollowing(mContext);
        } catch (Exception e) {
            Log.e("camera", "closeFollowing  error !!");
            e.printStackTrace();
            return false;
        }
    }
}
