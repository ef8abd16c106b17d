/*
 * Shows the gyroscope-driven panorama and runs a sensor channel client next to it. onCreate
 * inflates the layout and points the panorama at a drawable. It then builds the client from
 * business info and the signed-in user's account, and inserts the client's touch view behind the
 * other children. startLaserPen and stopLaserPen are called from onResume and onPause. Together
 * they start or stop the client, attach or detach the login listener, and enable or disable the
 * touch view.
 */
package com.selsarix.tvpi.module.vr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import remote.api.SmartFacade;
import remote.api.SmartListener2;
import remote.api.SmartListenerAdapter;

import com.selsarix.smartsdk.object.IUserInfo;
import com.selsarix.tvpi.navigation.NavigatorCallback;

import veldatia.sensor.client.SensorChannelClient;
import veldatia.sensor.client.SensorClientListener;
import veldatia.sensor.client.data.ClientBusinessInfo;
import veldatia.sensor.data.AccountInfo;
import veldatia.touch.view.SensorTouchView;

public class VROpenGLActivity extends AppCompatActivity implements NavigatorCallback {
    private VRGLPanorama panorama;

    private SensorChannelClient sensorClient;
    private SensorTouchView touchView;

    private CoordinatorLayout rootLayout;

    /**
     * Attached only while the client runs, and its loginState callback does nothing.
     */
    private SmartListener2 loginListener = new SmartListenerAdapter() {
        @Override
        public void loginState(int state, String msg) {
        }
    };

    private AccountInfo buildAccountInfo() {
        AccountInfo info = new AccountInfo();
        IUserInfo smartUserInfo = SmartFacade.getUserInfo();
        // If no user is signed in, the AccountInfo is returned with its fields unset.
        if (smartUserInfo != null) {
            info.accessToken = smartUserInfo.accessToken;
            info.avatar = smartUserInfo.avatar;
            info.mobile = smartUserInfo.mobile;
            info.open_id = smartUserInfo.open_id;
            info.nickName = smartUserInfo.nickName;
        }
        Log.e("SSVR", "getAccountInfo()============" + info.toString());

        return info;
    }

    public void startLaserPen() {
        Log.d("SSVR", "startLaserPen: input touch view enable = true");
        // The null check covers calls made before the client exists. touchView is assumed to be
        // set, which onCreate does before onResume can run.
        if (sensorClient != null) {
             sensorClient.start();
        }
        SmartFacade.attachListener(loginListener);
        touchView.setEnabled(true);
    }

    public void stopLaserPen() {
        if (sensorClient != null) {
             sensorClient.stop();
        }
        SmartFacade.detachListener(loginListener);
        touchView.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootLayout = (CoordinatorLayout) inflater.inflate(LayoutRes.activity_open_gl, null);
        setContentView(rootLayout);
        panorama = (VRGLPanorama) findViewById(ResourceIds.mGLPanorama);
        // Setting the panorama also registers its gyroscope listener.
        panorama.setGLPanorama(DrawableRes.imggugong);

        // This client identifier matches the name VRMobileChannelService passes to its parent.
        ClientBusinessInfo info = new ClientBusinessInfo("client-sensor-vr",
                "sensor-server-vr", "VR测试", 0, 0).filterSource(true);
        info.supportP2P = false;
        info.protoVersion = 0;

        sensorClient = new SensorChannelClient(this, info, buildAccountInfo());
        sensorClient.setListener(new SensorClientListener() {
            @Override
            public void onStateChanged() {
                // Every client state change sends FORCE_LAN through SmartFacade. The client counts
                // as ready whenever SmartFacade is bound.
                SmartFacade.sendMessage("FORCE_LAN");
            }

            @Override
            public boolean isReady() {
                return SmartFacade.isBound();
            }
        });
        touchView = (SensorTouchView) sensorClient.getView();
        touchView.setNeedTwoFinger(false);
        touchView.setBackground(null);
        touchView.setSensorType(4).setSensorEnabled(true).setSensorThreshold(0.0F);
        // Touch input starts off, and only startLaserPen enables the view.
        touchView.setTouchEnable(false);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the view under the panorama and the other children, filling the whole
        // root.
        rootLayout.addView(touchView, 0, layoutParams);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the client and disables the view. Resuming starts the client and enables the view again.
        stopLaserPen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLaserPen();
    }

}
