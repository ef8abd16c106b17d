/*
 * Describes one end of the channel by its id and a string map of extras. It moves as JSON through
 * encode and Builder.decode, and as a Parcel through writeToParcel and the Parcel constructor;
 * toString gives the same JSON as encode. Builder.create sets the id. Equality and hash use the id
 * only, so two sessions with the same id but different extras count as equal.
 */
package veldatia.channel.iot.ss.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One end of the channel: its id and its extras, such as "stream-local" (the LAN address of a TV),
 * "out-net-ip", "ssid" and "password". Two sessions are equal when their ids are.
 */
public class Session implements Parcelable {

    private String id;
    /**
     * The LinkedHashMap keeps extras in insertion order, so encode and the Parcel write them in
     * the order they were put.
     */
    private final Map<String, String> extras = new LinkedHashMap<>();

    public Session() {
    }

    public String getId() {
        return id;
    }

    /**
     * The live map, not a copy.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public String encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id);
            o.put("extras", new JSONObject(extras));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public static class Builder {

        public static Session create(String id) {
            Session session = new Session();
            session.id = id;
            return session;
        }

        public static Session create(String id, Map<String, String> extras) {
            Session session = create(id);
            if (extras != null) {
                session.extras.putAll(extras);
            }
            return session;
        }

        /**
         * Gives null for empty text or text that is not a session.
         */
        public static Session decode(String encode) {
            if (TextUtils.isEmpty(encode)) {
                return null;
            }
            try {
                return decode(new JSONObject(encode));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static Session decode(JSONObject o) {
            if (o == null) {
                return null;
            }
            // A missing id stays null rather than becoming empty text.
            Session session = create(o.optString("id", null));
            JSONObject e = o.optJSONObject("extras");
            if (e != null) {
                Iterator<String> keys = e.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns each value into text, so a number or a nested object in the
                    // extras comes back as its string form.
                    session.extras.put(key, e.optString(key));
                }
            }
            return session;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Session)) return false;
        return TextUtils.equals(id, ((Session) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return encode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The count goes first so that the Parcel constructor knows how many key and value pairs
        // to read, in this same order.
        dest.writeInt(extras.size());
        for (Map.Entry<String, String> e : extras.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    /**
     * Rebuilds a session from the layout writeToParcel uses: the id, the count, then that many key
     * and value pairs.
     */
    protected Session(Parcel in) {
        id = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            extras.put(in.readString(), in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
