package com.caldario.model.entity;

/**
 * A comment in the details list, with whether its replies have been opened.
 */
public class CommentWrap {

    private Comment comment;
    /**
     * UI state kept beside the comment, not part of the comment itself; true once its replies are
     * opened.
     */
    private boolean clicked;

    /**
     * Keeps the given Comment by reference; toggling clicked does not change it.
     */
    public static CommentWrap from(Comment comment, boolean clicked) {
        CommentWrap commentWrap = new CommentWrap();
        commentWrap.comment = comment;
        commentWrap.clicked = clicked;
        return commentWrap;
    }

    public Comment getComment() {
        return comment;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
