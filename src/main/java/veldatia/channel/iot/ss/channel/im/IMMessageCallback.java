package veldatia.channel.iot.ss.channel.im;

import android.os.Bundle;
import android.os.Message;

/**
 * What becomes of a sent message: it starts, the peer reports progress, and it ends with a code
 * (0 = success) and a text. Across processes the three steps travel as Messages (what = 0 start,
 * 1 progress, 2 end) that Builder reads.
 */
public interface IMMessageCallback {

    void onStart(IMMessage message);

    void onProgress(IMMessage message, int progress);

    void onEnd(IMMessage message, int code, String info);

    class Builder {
        static final String KEY_MESSAGE = "message";
        static final String KEY_PROGRESS = "progress";
        static final String KEY_CODE = "code";
        static final String KEY_INFO = "info";

        public static int parseMethod(Message msg) {
            return msg.what;
        }

        public static IMMessage parseIMMessage(Message msg) {
            Bundle data = msg.getData();
            if (data == null) {
                return null;
            }
            data.setClassLoader(IMMessage.class.getClassLoader());
            return data.getParcelable(KEY_MESSAGE);
        }

        public static int parseProgress(Message msg) {
            return msg.getData().getInt(KEY_PROGRESS);
        }

        public static int parseCode(Message msg) {
            return msg.getData().getInt(KEY_CODE);
        }

        public static String parseInfo(Message msg) {
            return msg.getData().getString(KEY_INFO);
        }
    }
}
