/*
 * Plain public fields, set through a fluent UserBuilder and serialized to JSON text by encode.
 */
package com.selsarix.smartscreen.businessstate.object;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The user a business state belongs to. encode gives the text that identifies a user in commands
 * and that two users are compared by.
 */
public class User implements Serializable {
    public String openId;
    public String accessToken;
    public String mobile;
    public String nickName;
    public String avatar;

    /**
     * fastjson writes each non-null public field and omits nulls by default, so two encodings
     * match only when all five fields agree, accessToken included.
     */
    public static String encode(User user) {
        return JSON.toJSONString(user);
    }

    public static UserBuilder builder() {
        return new UserBuilder();
    }

    public static class UserBuilder {
        /**
         * Every setter writes into this one User, and build returns it without copying. Setters
         * called after build therefore change the returned user, and a second build gives the same
         * object.
         */
        private final User user = new User();

        public UserBuilder openId(String openId) {
            user.openId = openId;
            return this;
        }

        public UserBuilder accessToken(String accessToken) {
            user.accessToken = accessToken;
            return this;
        }

        public UserBuilder mobile(String mobile) {
            user.mobile = mobile;
            return this;
        }

        public UserBuilder nickName(String nickName) {
            user.nickName = nickName;
            return this;
        }

        public UserBuilder avatar(String avatar) {
            user.avatar = avatar;
            return this;
        }

        public User build() {
            return user;
        }
    }
}
