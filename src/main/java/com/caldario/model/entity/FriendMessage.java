package com.caldario.model.entity;

/**
 * A received notice: a message some user (sender) left for me.
 */
public class FriendMessage {

    // 留言人 id
    private int sender;
    private String nickname;
    private String avatar;
    private String content;
    private String add_time;

    /**
     * The sender's member id, as opposed to nickname, which is only for display.
     */
    public int getSender() {
        return sender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
