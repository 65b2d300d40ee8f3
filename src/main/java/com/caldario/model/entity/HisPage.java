package com.caldario.model.entity;

/**
 * Another user's home page and how he stands to me.
 */
public class HisPage {

    private String nickname;
    private String avatar;
    // 注册时间 yyyy-MM-dd
    private String add_time;
    // 0 陌生人, 1 好友, 2 黑名单
    private int type;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getType() {
        return type;
    }

    /**
     * The only setter; every other field stays as loaded.
     */
    public void setType(int type) {
        this.type = type;
    }
}
