/*
 * Declares the form-posted calls of the message area: a thread between two users, sending into it,
 * the articles the user commented on, and received notices. Every call sends the member id and
 * token as form fields, and the paged ones add limit and page. Each answer comes back in a
 * BaseModel envelope whose data is a list.
 */
package com.caldario.network.api;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.Article;
import com.caldario.model.entity.FriendMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LeaveMessageService {

    /**
     * 与一个用户的留言, BaseModel.show 带对方电话
     */
    @FormUrlEncoded
    @POST("message/lmessagePage")
    Call<BaseModel<List<Article>>> lmessagePage(@Field("member_id") int memberId,
                                                @Field("friend_id") int friendId,
                                                @Field("token") String token,
                                                @Field("limit") int limit,
                                                @Field("page") int page);

    /**
     * 发送留言, data 的第一条为新留言
     */
    @FormUrlEncoded
    @POST("message/sendMessage")
    Call<BaseModel<List<Article>>> sendMessage(@Field("member_id") int memberId,
                                               @Field("friend_id") int friendId,
                                               @Field("content") String content,
                                               @Field("token") String token);

    /**
     * 我评论过的文章
     */
    @FormUrlEncoded
    @POST("message/commentArticle")
    Call<BaseModel<List<Article>>> commentArticle(@Field("member_id") int memberId,
                                                  @Field("token") String token,
                                                  @Field("limit") int limit,
                                                  @Field("page") int page);

    /**
     * 收到的通知
     */
    @FormUrlEncoded
    @POST("message/friendMsg")
    Call<BaseModel<List<FriendMessage>>> friendMsg(@Field("member_id") int memberId,
                                                   @Field("token") String token,
                                                   @Field("limit") int limit,
                                                   @Field("page") int page);
}
