/*
 * Declares the account, profile and contact-list endpoints as a Retrofit interface. Most calls
 * post form fields and get a BaseModel envelope back. completePersonInfo and uploadFile post
 * multipart bodies instead, and downloadFile is a streamed GET that returns the raw body unparsed.
 * Several calls pair member_id with a token field, but getNumber, uploadFile and forgetPass send
 * no token.
 */
package com.caldario.network.api;

import com.caldario.model.base.BaseModel;
import com.caldario.model.entity.OtherUser;
import com.caldario.model.entity.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UserService {

    /**
     * 获取短信验证码, data 为验证码
     */
    @FormUrlEncoded
    @POST("user/code")
    Call<BaseModel<Integer>> code(@Field("phone") String phone);

    /**
     * code is sent as a String, although code() returns its data as an Integer, so the caller
     * converts it before registering; data is the new User.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<BaseModel<User>> register(@Field("nickname") String nickname,
                                   @Field("password") String password,
                                   @Field("phone") String phone,
                                   @Field("registration_id") String registrationId,
                                   @Field("code") String code);

    /**
     * Login is by phone and password, with registration_id sent as on register; data is the
     * logged-in User.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseModel<User>> login(@Field("password") String password,
                                @Field("phone") String phone,
                                @Field("registration_id") String registrationId);

    /**
     * Both the old and the new password are sent, and the change is tied to member_id and token.
     */
    @FormUrlEncoded
    @POST("user/modifyPass")
    Call<BaseModel<String>> modifyPass(@Field("member_id") int memberId,
                                       @Field("new_password") String newPassword,
                                       @Field("old_password") String oldPassword,
                                       @Field("token") String token);

    /**
     * Resets the password with no member_id or token, identifying the account by phone and the SMS
     * code instead.
     */
    @FormUrlEncoded
    @POST("user/forgetPass")
    Call<BaseModel<String>> forgetPass(@Field("password") String password,
                                       @Field("phone") String phone,
                                       @Field("code") String code);

    /**
     * 完善征友信息: member_id, token, name, years, adress, sex, school, height
     */
    @FormUrlEncoded
    @POST("user/friendsSeeking")
    Call<BaseModel<User>> friendsSeeking(@FieldMap Map<String, Object> params);

    /**
     * 补全个人信息: member_id, token, nickname, plate
     */
    @Multipart
    @POST("user/completePersonInfo")
    Call<BaseModel<User>> completePersonInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 上传头像, data 为新头像地址
     */
    @Multipart
    @POST("user/uploadFile")
    Call<BaseModel<String>> uploadFile(@Part("member_id") RequestBody memberId,
                                       @Part MultipartBody.Part file);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Paged list of blocked members, returned as OtherUser rather than User.
     */
    @FormUrlEncoded
    @POST("user/blacklist")
    Call<BaseModel<List<OtherUser>>> blacklist(@Field("member_id") int memberId,
                                               @Field("token") String token,
                                               @Field("limit") int limit,
                                               @Field("page") int page);

    /**
     * 未读留言数
     */
    @FormUrlEncoded
    @POST("user/getNumber")
    Call<BaseModel<Integer>> getNumber(@Field("member_id") int memberId);

    /**
     * Paged mail list with the same parameters and result type as blacklist.
     */
    @FormUrlEncoded
    @POST("user/mailList")
    Call<BaseModel<List<OtherUser>>> mailList(@Field("member_id") int memberId,
                                              @Field("token") String token,
                                              @Field("limit") int limit,
                                              @Field("page") int page);

    /**
     * mailList narrowed by keyword, keeping the same paging fields.
     */
    @FormUrlEncoded
    @POST("user/searchFriendMailList")
    Call<BaseModel<List<OtherUser>>> searchFriendMailList(@Field("member_id") int memberId,
                                                          @Field("token") String token,
                                                          @Field("keyword") String keyword,
                                                          @Field("limit") int limit,
                                                          @Field("page") int page);
}
