/*
 * Declares the calls about another user: load his page, add or remove him as a friend, put him on
 * the blacklist and set a remark. Every call posts member_id, friend_id and token as form fields.
 */
package com.caldario.network.api;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.HisPage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OtherService {

    /**
     * data is a HisPage whose type tells how friend_id stands to member_id.
     */
    @FormUrlEncoded
    @POST("other/getHisPage")
    Call<BaseModel<HisPage>> getHisPage(@Field("member_id") int memberId,
                                        @Field("friend_id") int friendId,
                                        @Field("token") String token);

    /**
     * The change calls answer with an Integer in data rather than an entity.
     */
    @FormUrlEncoded
    @POST("other/addFriends")
    Call<BaseModel<Integer>> addFriends(@Field("member_id") int memberId,
                                        @Field("friend_id") int friendId,
                                        @Field("token") String token);

    @FormUrlEncoded
    @POST("other/delFriends")
    Call<BaseModel<Integer>> delFriends(@Field("member_id") int memberId,
                                        @Field("friend_id") int friendId,
                                        @Field("token") String token);

    @FormUrlEncoded
    @POST("other/addBlakUser")
    Call<BaseModel<Integer>> addBlakUser(@Field("member_id") int memberId,
                                         @Field("friend_id") int friendId,
                                         @Field("token") String token);

    /**
     * Retrofit leaves a null remark out of the form.
     */
    @FormUrlEncoded
    @POST("other/remark")
    Call<BaseModel<Integer>> remark(@Field("member_id") int memberId,
                                    @Field("friend_id") int friendId,
                                    @Field("remark") String remark,
                                    @Field("token") String token);
}
