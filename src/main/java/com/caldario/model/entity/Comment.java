/*
 * Carries one comment on an article with its author, time and the replies under it; the nested
 * Reply holds a replier's nickname and text.
 */
package com.caldario.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on an article with its replies.
 */
public class Comment {

    private int comment_id;
    // 评论人
    private int member_id;
    private String nickname;
    private String avatar;
    private String content;
    private String add_time;
    /**
     * Initialised to an empty list when the object is constructed, so the reply list starts out
     * non-null unless something later sets the field to null.
     */
    private List<Reply> reply = new ArrayList<>();

    public int getComment_id() {
        return comment_id;
    }

    public int getMember_id() {
        return member_id;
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

    public List<Reply> getReply() {
        return reply;
    }

    /**
     * A reply to a comment: who replied and the text.
     */
    public static class Reply {

        private String nickname;
        private String reply;

        public String getNickname() {
            return nickname;
        }

        public String getReply() {
            return reply;
        }
    }
}
