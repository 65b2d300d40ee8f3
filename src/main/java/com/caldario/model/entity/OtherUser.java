/*
 * Carries a user's id, name, avatar and a remark; only the remark can be changed after creation.
 */
package com.caldario.model.entity;

/**
 * A row of the contact list or the blacklist.
 */
public class OtherUser {

    private int user_id;
    private String name;
    private String avatar;
    // 备注
    private String remark;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
