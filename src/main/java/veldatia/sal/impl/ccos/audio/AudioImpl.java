/*
 * Adapts the audio interface to a system manager API and to `f` for volume and mute. Sound modes
 * are converted between the two mode types by copying the numeric id, and only ids 0 to 10 are
 * accepted. Mode calls are skipped whenever the platform reports no audio-and-picture support.
 * Setting the volume takes one of two paths, chosen by the OS major version.
 */
package veldatia.sal.impl.ccos.audio;

import android.content.Context;
import android.util.Log;

import c.l.a.a.f;

import com.obbetia.api.SystemManagerApi;
import com.obbetia.framework.data.Mode;
import com.tianci.system.data.TCRangeSetData;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.audio.BaseAudio;
import veldatia.sal.audio.CCAudioMode;
import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.platform.PlatformInfoUtils;
import veldatia.sal.impl.ccos.utils.ApiCompat;
import veldatia.sal.impl.ccos.utils.SystemManagerApiUtils;

public class AudioImpl extends BaseAudio {
    private static final String TAG = "SAL-Ccos-Audio";
    private Context mContext;

    public AudioImpl(Context context) {
        mContext = context.getApplicationContext();
        sysApi = SystemManagerApiUtils.getInstance(mContext);
    }

    private SystemManagerApi sysApi = null;


    /**
     * Copies the numeric type across. A type outside 0..10, such as 11, yields null, so
     * setSoundMode then sends nothing to the system API.
     */
    private Mode ccTypeToSkyMode(CCAudioMode mode) {
        if (mode.type >= 0 && mode.type <= 10) {
            Mode nMode = new Mode(mode.type);
            return nMode;
        }
        return null;
    }

    private CCAudioMode skyModeToCCType(Mode mode) {
        if (mode.id >= 0 && mode.id <= 10) {
            CCAudioMode ccAudioMode = new CCAudioMode(mode.id);
            return ccAudioMode;
        }
        return null;
    }

    @Override
    public CCAudioMode getCurSoundMode() {
        Log.i(TAG, "getCurSoundMode : ");
        // Returns null in two cases: the platform is unsupported, or the current mode id lies
        // outside 0..10.
        return PlatformInfoUtils.isSupportAudioAndPicture() ? skyModeToCCType(sysApi.getSoundMode()) : null;
    }


    @Override
    public List<CCAudioMode> getSoundModeList() {
        // An unsupported platform gives null, while a supported one with no modes gives an empty
        // list, so callers must handle both.
        if (!PlatformInfoUtils.isSupportAudioAndPicture())
            return null;
        List<CCAudioMode> list = new ArrayList<>();
        List<Mode> mlist = sysApi.getSoundModeList();
        if (mlist != null && mlist.size() > 0) {
            for (Mode mode : mlist) {
                // Null entries and ids outside 0..10 are dropped, so the result can be shorter
                // than the list from the system API.
                if (mode == null)
                    continue;
                CCAudioMode mode1 = skyModeToCCType(mode);
                if (mode1 != null)
                    list.add(mode1);
            }
        }
        return list;
    }

    @Override
    public int getVolume() {
        return f.getInstance(mContext).getVolume();
    }

    @Override
    public boolean isMute(Context context) {
        return f.getInstance(mContext).isMute();
    }

    @Override
    public int mute(Context context) {
        f.getInstance(mContext).setMute(true);
        return 0;
    }

    @Override
    public int setSoundMode(CCAudioMode mode) {
        Log.i(TAG, "setSoundMode : " + mode);
        if (PlatformInfoUtils.isSupportAudioAndPicture()) {
            Mode mode1 = ccTypeToSkyMode(mode);
            if (mode1 != null)
                sysApi.setSoundMode(mode1);
        }

        // Returns 0 whether or not the mode was actually applied.
        return 0;
    }

    @Override
    public void setVolume(int volume) {
        // On major version 4 or lower, the volume is written as a named range setting through
        // ApiCompat; newer versions go through `f` directly.
        if (CCOS.getVersion().getMajor() <= 4) {
            TCRangeSetData sd = new TCRangeSetData();
            sd.setName("SKY_CFG_TV_VOLUME");
            sd.setCurrent(volume);
            ApiCompat.getInstance().setData(sd);
        } else {
            f.getInstance(mContext).setVolume(volume);
        }
    }

    @Override
    public int unMute(Context context) {
        f.getInstance(mContext).setMute(false);
        return 0;
    }

}
