package com.book.bo.weird.talk.ground.bo_shape;

/**
 * The signed-in user, read with Gson from the stored login {"info":{"sign":…,"userid":…,…}}.
 */
public class AuthUser {
    private Info info;

    /**
     * The login's credential: its sign.
     */
    public String getAuth() {
        return info.sign;
    }

    private static class Info {
        private String sign;
    }
}
