/*
 * Retrofit service interface for the backend. Every call is a suspend function. Replies are
 * wrapped in ApiResult, in BaseMoreResponse for paged lists, or in a dedicated response type, and
 * the APK download is a raw streamed body.
 */
package com.selrevik.video.tv.vm.repo

import com.selrevik.video.bean.netapi.ApiResult
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.bean.parcel.TradeStatus
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.bean.parcel.VersionInfo
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface VideoApi {
    @GET("oid")
    suspend fun oid(): ApiResult<String>

    @GET("config")
    suspend fun globalConfig(): GlobalConfigResponse

    /**
     * Sent as a form-encoded body with the fields id, type, position and count.
     */
    @FormUrlEncoded
    @POST("ad/report")
    suspend fun reportAd(
        @Field("id") id: String, @Field("type") type: String,
        @Field("position") position: String, @Field("count") count: String
    ): ApiResult<String>

    @FormUrlEncoded
    @POST("feedback")
    suspend fun feedback(@Field("content") content: String): ApiResult<String>

    @GET("version")
    suspend fun version(): ApiResult<VersionInfo>

    /**
     * Streaming keeps the body off the heap, so the caller must read it and close it.
     */
    @Streaming
    @GET("apk")
    suspend fun apk(): ResponseBody

    @POST("login")
    suspend fun login(): ApiResult<UserInfo>

    @GET("user")
    suspend fun getUserInfo(): UserInfoResponse

    @GET("trade/code")
    suspend fun getTradeCode(): ApiResult<TradeCode>

    /**
     * Returns the trade status for the code_id given by getTradeCode.
     */
    @GET("trade/check")
    suspend fun checkTradeCode(@Query("code_id") codeId: String): ApiResult<TradeStatus>

    /**
     * Retrofit omits a null query, so a null key asks for the first page.
     */
    @GET("history")
    suspend fun history(@Query("key") key: String?): BaseMoreResponse<Series>

    /**
     * The series' showIdCode is sent in the form field "id".
     */
    @FormUrlEncoded
    @POST("history/delete")
    suspend fun deleteHistory(@Field("id") showIdCode: String): ApiResult<String>

    /**
     * The key follows the same paging scheme as history.
     */
    @GET("search")
    suspend fun search(@Query("keyword") keyword: String, @Query("key") key: String?): BaseMoreResponse<Series>

    @GET("filter")
    suspend fun filter(@Query("condition") condition: String, @Query("key") key: String?): BaseMoreResponse<Series>
}
