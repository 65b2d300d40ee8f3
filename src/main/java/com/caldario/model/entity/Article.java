package com.caldario.model.entity;

import java.io.Serializable;

/**
 * An article with its author. The same shape carries a message of a thread, and a row of "my
 * comments" (then article_id names the article and comment holds my comment).
 */
public class Article implements Serializable {

    private int id;
    /**
     * Used in "my comments" rows; id stays the row's own identifier.
     */
    private int article_id;
    // 作者
    private int member_id;
    private String nickname;
    private String avatar;
    private String title;
    private String content;
    /**
     * Kept and shown as the string sent; nothing here parses or formats it.
     */
    private String add_time;
    private String comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticle_id() {
        return article_id;
    }

    /**
     * LeaveMessageMAdapter compares this with the stored user's id to place a message on the
     * right.
     */
    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getComment() {
        return comment;
    }
}
