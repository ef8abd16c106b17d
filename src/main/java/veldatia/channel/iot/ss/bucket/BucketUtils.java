/*
 * Shared keys and helpers for exchanging package-state data with a separate service. sendBucketMsg
 * turns an incoming IMMessage and a BucketData into a reply addressed back to the sender.
 * startBucketService launches that service by explicit component, passing role, auth and action
 * extras. The bundle keys here are the ones BucketService reads.
 */
package veldatia.channel.iot.ss.bucket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import veldatia.channel.iot.ss.channel.im.IMMessage;
import veldatia.channel.iot.ss.session.Session;

public class BucketUtils {

    public static final String BUCKET = "SSBucket_";

    /**
     * BucketService reads each string under these keys from the bundle stored under BUNDLE.
     */
    public static final String PACKAGE_NAME = "packageName";
    public static final String STATUS = "status";
    public static final String VERSION_NAME = "versionName";
    public static final String CURRENT_VERSIONCODE = "currentVersionCode";
    public static final String SERVER_VERSIONCODE = "serverVersionCode";
    public static final String BUNDLE = "bundle";
    public static final String ACTION = "aciton";

    public static final String INSTALL_START = "INSTALL_START";
    public static final String INSTALL_SUCCESS = "INSTALL_SUCCESS";
    public static final String INSTALL_FAILURE = "INSTALL_FAILURE";
    public static final String DOWNLOAD_START = "DOWNLOAD_START";
    public static final String INIT = "INIT";

    /**
     * Durations in seconds: 3600 is 60 × 60 and 300 is 5 × 60.
     */
    public static final int ONE_HOUR = 3600;
    public static final int FIVE_MINUTE = 300;

    public static final String IMMESSAGE = "iMMessage";

    public static final String  BUCKET_SERVICE_ACTION = "com.selsarix.action.bucket.service.SS";
    public static final String  BUCKET_SERVICE_PACKAGENAME = "com.selsarix.sharescreen.bucket";
    public static final String BUCKET_SERVICE = "veldatia.channel.dongle.loadbucket.BucketServiceImpl";
    public static final String SELFCHECK = "selfCheck";


    public static final String CHECK_USER = "user";
    public static final String CHECK_OWNER = "owner";
    public static final String ROLE = "role";
    public static final String AUTH = "auth";

    /**
     * 发送bucket应用的信息
     *
     * @param iMMessage 接收的消息
     * @param bucketData 包含bucket应用信息的data
     * @return 发送的消息对像
     */
    public static IMMessage sendBucketMsg(IMMessage iMMessage, BucketData bucketData) {
        IMMessage.Builder msg_builder = new IMMessage.Builder();

        // The reply reuses the incoming message id, and msgId in the content repeats it.
        String id = iMMessage.getId();
        msg_builder.setId(id);

        // Source and target are swapped, and the client source and target below are swapped too,
        // so the reply goes back to whoever sent iMMessage.
        Session target = iMMessage.getTarget();
        msg_builder.setSource(target);

        Session source = iMMessage.getSource();
        msg_builder.setTarget(source);

        String clientTarget = iMMessage.getClientTarget();
        msg_builder.setClientSource(clientTarget);

        String clientSource = iMMessage.getClientSource();
        msg_builder.setClientTarget(clientSource);

        msg_builder.setType(IMMessage.TYPE.TEXT);

        // JSONObject.put with a null value drops the key, so any null BucketData field is absent
        // from the content. A null bucketData throws NullPointerException, which this catch does
        // not cover.
        try {
            JSONObject content_root = new JSONObject();
            content_root.put("msgId", id);
            // targetClient is the incoming message's client source, that is, the client that sent
            // it.
            content_root.put("targetClient", clientSource);

            content_root.put("packageName",bucketData.getPackageName());
            content_root.put("versionName", bucketData.getVersionName());
            content_root.put("serverVersionCode", bucketData.getServerVersionCode());
            content_root.put("currentVersionCode", bucketData.getCurrentVersionCode());

            msg_builder.setContent(content_root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg_builder.build();
    }

    public static void startBucketService(Context context, String action, String role) {
        Log.d(BucketUtils.BUCKET,"---" + BucketUtils.SELFCHECK);
        Intent intent = new Intent(BUCKET_SERVICE_ACTION);
        // An explicit component is required, because Android 5.0 and later reject implicit intents
        // for starting services.
        intent.setClassName(BUCKET_SERVICE_PACKAGENAME, BUCKET_SERVICE);
        intent.putExtra(ROLE, role);
        intent.putExtra(AUTH, "veldatia.channel.iot");
        intent.putExtra(ACTION, action);
        // startService returns null when the component is absent; the result is not checked here.
        context.startService(intent);
    }
}
