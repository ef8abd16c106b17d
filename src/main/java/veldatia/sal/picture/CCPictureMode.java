/*
 * Wraps one picture-mode code so it can be sent between processes as a Parcelable. The code is the
 * object's only state and is parceled as a single int. The constants cover the codes 0 through 18,
 * and PICTURE_MODE_MAX is an alias for the highest one, PICTURE_MODE_AUTO, so a range check reads
 * 0 <= type <= PICTURE_MODE_MAX.
 */
package veldatia.sal.picture;

import android.os.Parcel;
import android.os.Parcelable;

public class CCPictureMode implements Parcelable {
    public static final int CC_PICTURE_MODE_STANDARD = 0;
    public static final int CC_PICTURE_MODE_VIVID = 1;
    public static final int CC_PICTURE_MODE_GENTLE = 2;
    public static final int CC_PICTURE_MODE_USER = 3;
    public static final int CC_PICTURE_MODE_4K_CINEMA = 4;
    public static final int CC_PICTURE_MODE_NATURAL = 5;
    public static final int CC_PICTURE_MODE_GAME = 6;
    public static final int CC_PICTURE_MODE_DOLBY_VISION_MOVIE_DARK = 7;
    public static final int CC_PICTURE_MODE_DOLBY_VISION_MOVIE_BRIGHT = 8;
    public static final int CC_PICTURE_MODE_PROFESSIONAL = 9;
    public static final int CC_PICTURE_MODE_SPORT = 10;
    public static final int CC_PICTURE_MODE_MOVIE = 11;
    public static final int CC_PICTURE_MODE_DYNAMIC = 12;
    public static final int CC_PICTURE_MODE_PHOTO = 13;
    public static final int CC_PICTURE_MODE_ECO = 14;
    public static final int CC_PICTURE_MODE_CARE = 15;
    public static final int CC_PICTURE_MODE_AI = 16;
    public static final int CC_PICTURE_MODE_CAMERA = 17;

    public static final int PICTURE_MODE_AUTO = 18;
    /**
     * Copies the value of AUTO, so if a mode above 18 is added, this alias must be moved to the
     * new top value.
     */
    public static final int PICTURE_MODE_MAX = PICTURE_MODE_AUTO;

    /**
     * No constructor checks this value, so any int, including one above PICTURE_MODE_MAX, is
     * stored and parceled unchanged.
     */
    public int type;

    public CCPictureMode(){
    }

    public CCPictureMode(int type) {
        this.type = type;
    }

    /**
     * Reads exactly the one int that writeToParcel writes, so the two methods must change together
     * if a field is added.
     */
    protected CCPictureMode(Parcel in) {
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    public static final Creator<CCPictureMode> CREATOR = new Creator<CCPictureMode>() {
        @Override
        public CCPictureMode createFromParcel(Parcel in) {
            return new CCPictureMode(in);
        }

        @Override
        public CCPictureMode[] newArray(int size) {
            return new CCPictureMode[size];
        }
    };
}
