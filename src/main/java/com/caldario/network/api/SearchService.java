/*
 * Declares the search endpoints as a Retrofit interface: every method posts a form-encoded body to
 * a path under search/ and returns an unexecuted Call whose response is parsed into a BaseModel
 * envelope. The list searches take limit and page for paging, while the phone and plate lookups
 * return a single User.
 */
package com.caldario.network.api;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.User;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchService {

    /**
     * Paged nickname search; limit and page are sent exactly as given, with no default or bounds
     * check applied here.
     */
    @FormUrlEncoded
    @POST("search/searchByNickname")
    Call<BaseModel<List<User>>> searchByNickname(@Field("member_id") int memberId,
                                                 @Field("nickname") String nickname,
                                                 @Field("limit") int limit,
                                                 @Field("page") int page);

    /**
     * Lookup by phone number, whose data is a single User rather than a list.
     */
    @FormUrlEncoded
    @POST("search/searchByPhone")
    Call<BaseModel<User>> searchByPhone(@Field("member_id") int memberId,
                                        @Field("phone") String phone);

    /**
     * Same shape as searchByPhone, keyed on the plate field instead.
     */
    @FormUrlEncoded
    @POST("search/searchByPlate")
    Call<BaseModel<User>> searchByPlate(@Field("member_id") int memberId,
                                        @Field("plate") String plate);

    /**
     * 找领: 按真实姓名搜索, User.type "1" 表示有丢失记录
     */
    @FormUrlEncoded
    @POST("search/searchByClaim")
    Call<BaseModel<List<User>>> searchByClaim(@Field("member_id") int memberId,
                                              @Field("name") String name,
                                              @Field("limit") int limit,
                                              @Field("page") int page);

    /**
     * 给一个找到的用户发送认领留言
     */
    @FormUrlEncoded
    @POST("search/searchBySendClaim")
    Call<BaseModel<String>> searchBySendClaim(@Field("member_id") int memberId,
                                              @Field("friend_id") int friendId,
                                              @Field("remark") String remark,
                                              @Field("token") String token);

    /**
     * 给搜到的一组用户发送留言, friend_ids 以逗号分隔
     */
    @FormUrlEncoded
    @POST("search/searchBySendFroup")
    Call<BaseModel<String>> searchBySendFroup(@Field("member_id") int memberId,
                                              @Field("friend_ids") String friendIds,
                                              @Field("remark") String remark,
                                              @Field("token") String token);

    /**
     * 寻找老友: member_id, name, adress, years, school, height, sex, limit, page
     */
    @FormUrlEncoded
    @POST("search/searchByFriend")
    Call<BaseModel<List<User>>> searchByFriend(@FieldMap Map<String, Object> params);
}
