/*
 * Sends infrared codes through `f` and starts infrared learning, relaying learn results to the
 * caller's listener.
 */
package veldatia.sal.impl.ccos.hardware;

import android.content.Context;

import c.l.a.a.f;

import com.tianci.system.callback.c_2;

import veldatia.sal.hardware.BaseIr;
import veldatia.sal.hardware.IRLearnListener;

public class IrImpl extends BaseIr {
    private Context mContext;

    public IrImpl(Context context) {
        mContext = context;
    }


    @Override
    public void sendInfraredCode(byte[] bytes) {
        f.getInstance(mContext).sendInfraredCode(bytes);
    }

    @Override
    public void setLearnInfraredCallBack(Context context, final IRLearnListener listener, boolean isAutoNumber) {
        // Uses the context argument, not the stored one, for both getInstance and startLearn. The
        // anonymous c_2 forwards failure codes and learned bytes unchanged.
        f.getInstance(context).startLearn(context, new c_2() {
            @Override
            public void onInfraredLearnedFailed(int i) {
                listener.onInfraredLearnedFailed(i);
            }

            @Override
            public void onInfraredLearnedSuccess(byte[] bytes) {
                listener.onInfraredLearnedSuccess(bytes);
            }
        }, isAutoNumber);
    }

    @Override
    public boolean isIrDevice() {
        // Always false, and sendIrCtrl below does nothing.
        return false;
    }

    @Override
    public void sendIrCtrl(int[] bytes) {

    }
}
