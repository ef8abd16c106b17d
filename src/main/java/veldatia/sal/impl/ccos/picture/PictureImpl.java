/*
 * Bridges picture-mode calls to SystemManagerApi, gated by
 * PlatformInfoUtils.isSupportAudioAndPicture, so that on pbs-switched or box devices nothing
 * reaches the system. Modes are converted by their numeric code alone, and only codes 0 to 18
 * cross in either direction; any other code is dropped.
 */
package veldatia.sal.impl.ccos.picture;

import android.content.Context;
import android.util.Log;

import com.obbetia.api.SystemManagerApi;
import com.obbetia.framework.data.Mode;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.impl.ccos.platform.PlatformInfoUtils;
import veldatia.sal.impl.ccos.utils.SystemManagerApiUtils;
import veldatia.sal.picture.BasePicture;
import veldatia.sal.picture.CCPictureMode;

public class PictureImpl extends BasePicture {

    private static final String TAG = "SAL-Ccos-Picture";
    private Context mContext;
    private SystemManagerApi sysApi;

    public PictureImpl(Context context) {
        mContext = context.getApplicationContext();
        sysApi = SystemManagerApiUtils.getInstance(mContext);
    }

    @Override
    public boolean isSetPictureMode() {
        // Reports true unconditionally, even on devices where the support check makes
        // setPictureMode do nothing.
        return true;
    }

    @Override
    public int setPictureMode(CCPictureMode ccPictureModel) {
        if (PlatformInfoUtils.isSupportAudioAndPicture()) {
            Log.i(TAG, "setPictureMode : " + ccPictureModel);
            // ccPictureModel must be non-null, because the conversion reads its type field.
            Mode skyModel = ccTypeToSkyMode(ccPictureModel);
            if (skyModel != null) {
                sysApi.setPictureMode(skyModel);
            }
        } else {
            Log.i(TAG, "setPictureMode : " + ccPictureModel + "; do nothing");
        }

        // The result is -1 on every path: applied, out of range, or unsupported.
        return -1;
    }

    @Override
    public List<CCPictureMode> getPictureModeList() {
        if (PlatformInfoUtils.isSupportAudioAndPicture()) {
            List<CCPictureMode> ccPictureModeList = new ArrayList<>();
            List<Mode> skyModeList = sysApi.getPictureModeList();
            // A null or empty system list makes the method return null rather than an empty list.
            // A non-empty list whose entries are all null or out of range gives an empty list.
            if (skyModeList != null && skyModeList.size() > 0) {
                for (Mode mode : skyModeList) {
                    if (mode == null) {
                        continue;
                    }
                    CCPictureMode ccPictureModel = skyModeToCCType(mode);
                    if (ccPictureModel != null) {
                        ccPictureModeList.add(ccPictureModel);
                    }

                }
                return ccPictureModeList;
            }
        } else {
            Log.i(TAG, "getPictureModeList ,return null ");
        }

        return null;
    }

    @Override
    public CCPictureMode getCurPictureMode() {
        if (PlatformInfoUtils.isSupportAudioAndPicture()) {
            Log.i(TAG, "getPictureModeList : ");
            Mode skyModel = sysApi.getPictureMode();
            CCPictureMode ccPictureModel = null;
            if (skyModel != null) {
                ccPictureModel = skyModeToCCType(skyModel);
            }

            // Null when the system reports no mode or a code outside 0 to 18.
            return ccPictureModel;
        } else {
            Log.i(TAG, "getPictureModeList ,return null ");
        }

        return null;
    }

    // only mode codes 0..18 map between the two types
    private Mode ccTypeToSkyMode(CCPictureMode ccPictureModel) {
        // For example, type 18 becomes Mode(18), while 19 or -1 gives null, so nothing is set.
        int ccCode = ccPictureModel.type;
        if (ccCode >= 0 && ccCode <= 18) {
            return new Mode(ccCode);
        }

        return null;
    }

    private CCPictureMode skyModeToCCType(Mode mode) {
        // Same 0 to 18 range in reverse. For example, id 5 becomes CCPictureMode(5).
        int skyCode = mode.id;
        if (skyCode >= 0 && skyCode <= 18) {
            return new CCPictureMode(skyCode);
        }

        return null;
    }
}
