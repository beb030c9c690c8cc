/*
 * Declares the Retrofit calls to the server. Each method is a POST to a handler path resolved
 * against the Retrofit base URL. Most of them send one form-encoded field holding a string the
 * caller builds, and the reply is converted into model objects. A returned Call does nothing until
 * execute or enqueue runs it, and each Call can run once only.
 */
package com.lantanix.jmd.service;

import com.lantanix.jmd.model.ActionItemHistory;
import com.lantanix.jmd.model.CategoryDto;
import com.lantanix.jmd.model.FeedBackDto;
import com.lantanix.jmd.model.StatusDto;
import com.lantanix.jmd.model.User;
import com.lantanix.jmd.model.UserDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainCategoryService {

    /**
     * The JVM system property that names the server (its base URL); each screen's BASE_URL and the
     * photo addresses default to their own literal when it is not set.
     */
    String SERVER_PROPERTY = "econnect.server";

    /**
     * encoded = false makes Retrofit URL-encode the string itself, so callers pass it unescaped.
     */
    @FormUrlEncoded
    @POST("Login.ashx")
    Call<UserDto> authentication(@Field(value = "login", encoded = false) String jsonData
    );


    @FormUrlEncoded
    @POST("EmployeeSearch.ashx")
    Call<List<UserDto>> getUsers(@Field(value = "Search", encoded = false) String jsonData
    );
    @FormUrlEncoded
    @POST("SubEmployee.ashx")
    Call<List<UserDto>> getSubEmployee(@Field(value = "Search", encoded = false) String jsonData
    );

    @POST("Category.ashx")
    Call<List<CategoryDto>> getCategory(
    );
    @POST("ActionItemStatus.ashx")
    Call<List<StatusDto>> getStatus(
    );



    @FormUrlEncoded
    @POST("SaveFeedBack.ashx")
    Call<UserDto> getSaveFeedBack(@Field(value = "FeedBack", encoded = false) String jsonData
    );

    /**
     * The feedback list, the action items and the individual history all come back as FeedBackDto
     * lists; only the path and the field name tell them apart.
     */
    @FormUrlEncoded
    @POST("GetFeedBack.ashx")
    Call<List<FeedBackDto>> getFeedBackList(@Field(value = "GetFeedBack", encoded = false) String jsonData
    );

    @FormUrlEncoded
    @POST("GetActionItem.ashx")
    Call<List<FeedBackDto>> getActionList(@Field(value = "GetActionItem", encoded = false) String jsonData
    );

    @FormUrlEncoded
    @POST("GetIndividualFeedBack.ashx")
    Call<List<FeedBackDto>> getHistoryFeedBackList(@Field(value = "GetIndFeedBack", encoded = false) String jsonData
    );

    @FormUrlEncoded
    @POST("GetActionItemHistroy.ashx")
    Call<List<ActionItemHistory>> getActionItemHistroy(@Field(value = "ActionItemHistroy", encoded = false) String jsonData
    );

    @FormUrlEncoded
    @POST("MCMReport.ashx")
    Call<List<ActionItemHistory>> getMCMReport(@Field(value = "GetMCMReport", encoded = false) String jsonData
    );

    /**
     * Uses the same "login" field name as authentication but posts to OTPLogin.ashx, and the reply
     * is read as User rather than UserDto.
     */
    @FormUrlEncoded
    @POST("OTPLogin.ashx")
    Call<User> sendOtp(
            @Field(value = "login", encoded = false) String jsonData
    );

    @FormUrlEncoded
    @POST("SaveActionItemHistroy.ashx")
    Call<UserDto> setSaveActionItemHistroy(@Field(value = "ActionItemHistroy", encoded = false) String jsonData
    );

    @FormUrlEncoded
    @POST("SaveRating.ashx")
    Call<UserDto> setSaveRating(@Field(value = "Rating", encoded = false) String jsonData
    );
}
