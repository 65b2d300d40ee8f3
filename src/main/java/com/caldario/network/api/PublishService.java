/*
 * Declares the form-posted article calls: three paged lists (all topics, mine, another user's),
 * adding and deleting an article, loading one with its comments, and adding a comment or a reply.
 * Each call carries member_id and token. The lists add limit and page, and the single-item calls
 * name the article or comment by id. Answers are BaseModel envelopes around the data type each
 * method declares.
 */
package com.caldario.network.api;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.ArticleDetails;
import com.caldario.model.entity.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PublishService {

    /**
     * 话题列表
     */
    @FormUrlEncoded
    @POST("publish/hisRelease")
    Call<BaseModel<List<Article>>> hisRelease(@Field("member_id") int memberId,
                                              @Field("token") String token,
                                              @Field("limit") int limit,
                                              @Field("page") int page);

    /**
     * 我的发布
     */
    @FormUrlEncoded
    @POST("publish/myRelease")
    Call<BaseModel<List<Article>>> myRelease(@Field("member_id") int memberId,
                                             @Field("token") String token,
                                             @Field("limit") int limit,
                                             @Field("page") int page);

    /**
     * 他的发布
     */
    @FormUrlEncoded
    @POST("publish/hisPageRelease")
    Call<BaseModel<List<Article>>> hisPageRelease(@Field("member_id") int memberId,
                                                  @Field("friend_id") int friendId,
                                                  @Field("token") String token,
                                                  @Field("limit") int limit,
                                                  @Field("page") int page);

    /**
     * Answers with a String in data, not an Article.
     */
    @FormUrlEncoded
    @POST("publish/addArticle")
    Call<BaseModel<String>> addArticle(@Field("member_id") int memberId,
                                       @Field("title") String title,
                                       @Field("content") String content,
                                       @Field("token") String token);

    /**
     * article_id picks the article; member_id is sent alongside, as in every call here.
     */
    @FormUrlEncoded
    @POST("publish/delArticle")
    Call<BaseModel<String>> delArticle(@Field("member_id") int memberId,
                                       @Field("article_id") int articleId,
                                       @Field("token") String token);

    /**
     * data is an ArticleDetails: the article plus its comments, each with its Reply list.
     */
    @FormUrlEncoded
    @POST("publish/details")
    Call<BaseModel<ArticleDetails>> details(@Field("member_id") int memberId,
                                            @Field("article_id") int articleId,
                                            @Field("token") String token);

    /**
     * The new Comment comes back in data, so it can be added to a shown list without reloading.
     */
    @FormUrlEncoded
    @POST("publish/addComment")
    Call<BaseModel<Comment>> addComment(@Field("member_id") int memberId,
                                        @Field("article_id") int articleId,
                                        @Field("content") String content,
                                        @Field("token") String token);

    /**
     * Replies attach to a comment by comment_id, not to the article; data holds the created Reply
     * with nickname and text.
     */
    @FormUrlEncoded
    @POST("publish/addReply")
    Call<BaseModel<Comment.Reply>> addReply(@Field("member_id") int memberId,
                                            @Field("comment_id") int commentId,
                                            @Field("content") String content,
                                            @Field("token") String token);
}
