/*
 * Holds one article and the list of its comments as received from the details call.
 */
package com.caldario.model.entity;

import java.util.List;

/**
 * An article with its comments.
 */
public class ArticleDetails {

    private Article article;
    private List<Comment> comment;

    public Article getArticle() {
        return article;
    }

    public List<Comment> getComment() {
        return comment;
    }
}
