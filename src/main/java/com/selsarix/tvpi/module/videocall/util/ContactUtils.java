/*
 * Static helpers for contact display and lookup. They map register types to device labels, hand
 * out default avatar colours in turn from a shared counter, build avatar initials from nicknames,
 * and hold an incoming-call flag. Relationship checks scan the repository's contact list for a
 * matching register code and read its rlsFlag. avaIndex and isInComingCall are process-wide static
 * state shared by every caller.
 */
package com.selsarix.tvpi.module.videocall.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.smartscreen.repository.Repository;
import com.selsarix.smartscreen.repository.service.VideoCallRepository;

import java.util.List;

public class ContactUtils {

    public static final String TAG = ContactUtils.class.getSimpleName();

    /**
     * 用来判断当前是否在接听界面
     */
    private static boolean isInComingCall = false;


    /**
     * 根据设备类型显示设备名称
     */
    public static String getRegisterType(String yxRegisterType) {
        // Null or empty input yields an empty label.
        if (TextUtils.isEmpty(yxRegisterType)) {
            return "";
        }
        // Matching is exact and case-sensitive; any other value, such as "TV", yields an empty
        // label.
        switch (yxRegisterType) {
            case "tv":
                return "电视";
            case "pad":
                return "平板";
            case "mobile":
                return "手机";
            default:
                return "";
        }
    }

    //重置默认头像
    public static void resetAvaIndex() {
        // Resets the counter so the next getDefaultAvatarColor call returns the first colour
        // again.
        avaIndex = 0;
    }

    public static int avaIndex = 0;

    //根据索引按顺序获取默认头像
    public static int getDefaultAvatarColor() {
        String[] colors = {"#80A1FF", "#95A5BB", "#72C59C", "#A49CFE", "#ECC348", "#F9B487"};
        // Cycles through the six colours by index: with avaIndex 7, 7 % 6 = 1 picks the second
        // colour, and the counter then moves on to 8.
        int result = Color.parseColor(colors[avaIndex % colors.length]);
        avaIndex++;
        return result;
    }

    /**
     * 获取默认头像中的昵称
     * 中文获取第一个字
     * 英文按空格分隔，取前两段的首字母并转大写
     */
    public static String getNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }

        // A name starting with a digit gets no initials.
        if (Character.isDigit(nickName.charAt(0))) {
            return "";
        }

        // Letters are split on runs of spaces and only the first two words count: "john  smith
        // lee" gives "J S", and "anna" gives "A". Any first character that is neither a digit nor
        // a cased letter, such as a Chinese character, is returned as-is.
        if (Character.isLowerCase(nickName.charAt(0)) || Character.isUpperCase(nickName.charAt(0))) {
            // 是字母
            String[] split_nickName = nickName.split(" +");
            if (split_nickName.length > 1) {
                return split_nickName[0].substring(0, 1).toUpperCase() + " " + split_nickName[1].substring(0, 1).toUpperCase();
            } else {
                return split_nickName[0].substring(0, 1).toUpperCase();
            }


        } else {
            // 是中文
            return nickName.substring(0, 1);
        }
    }

    //获取isInComingCall
    public static boolean getIsInComingCall() {
        return isInComingCall;
    }

    //设置isInComingCall
    public static void setIsInComingCall(boolean isInComingCall) {
        Log.d(TAG, "setIsInComingCall:" + isInComingCall);
        // Static and shared, so a value set by one screen is seen by all other callers.
        ContactUtils.isInComingCall = isInComingCall;
    }

    public static boolean isTv(ContactsResp contactsResp) {
        // Only the exact type "tv" counts as a TV.
        if ("tv".equals(contactsResp.yxRegisterType)) {
            return true;
        }
        return false;
    }

    /**
     * Non-TV contacts always count as supporting six; a TV does only when its channelSize is
     * exactly "6".
     */
    public static boolean isSupportSix(ContactsResp contactsResp) {
        if (isTv(contactsResp)) {
            if ("6".equals(contactsResp.channelSize)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 判断是否添加家庭监控授权
     */
    public static boolean isAddWithoutAuthorization(String registerCode) {

        // 是否有单独添加的好友关系
        try {
            // The first contact whose register code, as a string, equals registerCode decides the
            // result: rlsFlag 0 gives true. No match, or any exception from the repository, gives
            // false.
            VideoCallRepository repository = Repository.get(VideoCallRepository.class);
            List<ContactsResp> list = repository.queryContactsList();
            for (ContactsResp contact : list) {
                if (String.valueOf(contact.yxRegisterCode).equals(registerCode)) {
                    return contact.rlsFlag == 0 ? true : false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否添加好友
     */
    public static boolean isFriend(String registerCode) {

        // 是否有单独添加的好友关系
        try {
            // Same scan as above, but rlsFlag 1 gives true, so a contact with any other flag value
            // is neither a friend nor unauthorized.
            VideoCallRepository repository = Repository.get(VideoCallRepository.class);
            List<ContactsResp> list = repository.queryContactsList();
            for (ContactsResp contact : list) {
                if (String.valueOf(contact.yxRegisterCode).equals(registerCode)) {
                    return contact.rlsFlag == 1 ? true : false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
