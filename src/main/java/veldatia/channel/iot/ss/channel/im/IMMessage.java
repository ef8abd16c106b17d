/*
 * Holds one message between sessions and gives it three forms: the object built through Builder, a
 * JSON text from encode that Builder.decode reads back, and a Parcel form for passing between
 * processes. Builder fills one private instance field by field, and build gives it an id when it
 * has none. Equality and hash use the id only. This lets a map keyed by messages match a reply to
 * the message it answers, even though the reply arrives as a new object that only shares the id.
 */
package veldatia.channel.iot.ss.channel.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import veldatia.channel.iot.ss.session.Session;

/**
 * A message between two sessions, from one client (an app on the phone or TV, such as
 * "ss-iotclientID-9527") to another. encode writes it as one line of JSON text, the form it takes
 * on the local channel and in P2P tunnels; Builder.decode reads it back. Two messages are equal
 * when their ids are, which ties replies (PROGRESS, RESULT) to the message that they answer.
 */
public class IMMessage implements Parcelable {

    public enum TYPE {
        VIDEO,
        DOC,
        IMAGE,
        AUDIO,
        TEXT,
        PROTO,
        PROGRESS,
        CTR,
        DIALOG,
        AI_STANDBY,
        CONFIRM,
        CANCEL,
        RESULT
    }

    /**
     * build fills it when empty, but setId can still change it later and a Parcel can carry it as
     * null.
     */
    private String id;
    private TYPE type;
    private Session source;
    private Session target;
    private String clientSource;
    private String clientTarget;
    private String content;

    private IMMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TYPE getType() {
        return type;
    }

    public Session getSource() {
        return source;
    }

    /**
     * Null for a broadcast.
     */
    public Session getTarget() {
        return target;
    }

    public String getClientSource() {
        return clientSource;
    }

    public String getClientTarget() {
        return clientTarget;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id);
            // org.json drops a key whose value is null, so absent fields are left out of the text
            // instead of being written as null. A TEXT message with no target, for example, has no
            // "target" key, and a message with no type encodes to text that decode rejects.
            o.put("type", type == null ? null : type.name());
            // The session's own encoding is parsed back into an object so that it nests as JSON
            // rather than as a quoted string.
            o.put("source", source == null ? null : new JSONObject(source.encode()));
            o.put("target", target == null ? null : new JSONObject(target.encode()));
            o.put("client-source", clientSource);
            o.put("client-target", clientTarget);
            o.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public static class Builder {
        /**
         * Each Builder owns a single instance, and build returns that instance, so setters called
         * after build change the message already handed out.
         */
        private final IMMessage message = new IMMessage();

        public Builder setId(String id) {
            message.id = id;
            return this;
        }

        public Builder setType(TYPE type) {
            message.type = type;
            return this;
        }

        public Builder setSource(Session source) {
            message.source = source;
            return this;
        }

        public Builder setTarget(Session target) {
            message.target = target;
            return this;
        }

        public Builder setClientSource(String clientSource) {
            message.clientSource = clientSource;
            return this;
        }

        public Builder setClientTarget(String clientTarget) {
            message.clientTarget = clientTarget;
            return this;
        }

        public Builder setContent(String content) {
            message.content = content;
            return this;
        }

        /**
         * A message built with no id gets a new one.
         */
        public IMMessage build() {
            // Empty and null ids both count as missing; a fresh random UUID then makes the message
            // unequal to every other.
            if (TextUtils.isEmpty(message.id)) {
                message.id = UUID.randomUUID().toString();
            }
            return message;
        }

        /**
         * Throws JSONException for text that is not a message.
         */
        public static IMMessage decode(String encode) throws JSONException {
            JSONObject o = new JSONObject(encode);
            TYPE type;
            try {
                // getString throws JSONException when "type" is missing. valueOf rejects a name
                // outside TYPE, and that is turned into a JSONException too, so callers see one
                // exception type.
                type = TYPE.valueOf(o.getString("type"));
            } catch (IllegalArgumentException e) {
                throw new JSONException("Unknown message type: " + o.optString("type"));
            }
            // The other fields are optional: optString with a null fallback gives null for an
            // absent key. A text without "id" gets a new id from build, so it can no longer be
            // matched to an earlier message.
            Builder builder = new Builder()
                    .setId(o.optString("id", null))
                    .setType(type)
                    .setSource(Session.Builder.decode(o.optJSONObject("source")))
                    .setTarget(Session.Builder.decode(o.optJSONObject("target")))
                    .setClientSource(o.optString("client-source", null))
                    .setClientTarget(o.optString("client-target", null))
                    .setContent(o.optString("content", null));
            return builder.build();
        }

        /**
         * A copy of the message with other content, under a new id.
         */
        public static IMMessage modifyContent(IMMessage message, String content) {
            // No id is copied, so build gives the copy a new one and the copy is not equal to the
            // message it came from.
            return new Builder()
                    .setType(message.type)
                    .setSource(message.source)
                    .setTarget(message.target)
                    .setClientSource(message.clientSource)
                    .setClientTarget(message.clientTarget)
                    .setContent(content)
                    .build();
        }

        public static IMMessage createTextMessage(Session source, Session target, String clientSource,
                                                  String clientTarget, String content) {
            return new Builder()
                    .setType(TYPE.TEXT)
                    .setSource(source)
                    .setTarget(target)
                    .setClientSource(clientSource)
                    .setClientTarget(clientTarget)
                    .setContent(content)
                    .build();
        }

        /**
         * A text message with no target session: every connected peer gets it.
         */
        public static IMMessage createBroadcastTextMessage(Session source, String clientSource,
                                                           String clientTarget, String content) {
            return createTextMessage(source, null, clientSource, clientTarget, content);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IMMessage)) return false;
        // TextUtils.equals treats two null ids as equal. Messages that share an id count as one
        // message here, even when their content differs.
        return TextUtils.equals(id, ((IMMessage) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return encode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go in a fixed order that the Parcel constructor reads back the same way; a new
        // field has to be added at the same place in both.
        dest.writeString(id);
        dest.writeString(type == null ? null : type.name());
        dest.writeParcelable(source, flags);
        dest.writeParcelable(target, flags);
        dest.writeString(clientSource);
        dest.writeString(clientTarget);
        dest.writeString(content);
    }

    protected IMMessage(Parcel in) {
        id = in.readString();
        String t = in.readString();
        // The type travels by name, and a name this enum lacks makes valueOf throw
        // IllegalArgumentException.
        type = t == null ? null : TYPE.valueOf(t);
        source = in.readParcelable(Session.class.getClassLoader());
        target = in.readParcelable(Session.class.getClassLoader());
        clientSource = in.readString();
        clientTarget = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
