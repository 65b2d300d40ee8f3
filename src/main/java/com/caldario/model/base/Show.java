package com.caldario.model.base;

/**
 * Sent with a message thread: the other user's phone, and show "1" when the call button may be
 * shown.
 */
public class Show {

    /**
     * A string, so compare it with "1" using equals, not as a number.
     */
    private String show;
    private String phone;

    public String getShow() {
        return show;
    }

    public String getPhone() {
        return phone;
    }
}
