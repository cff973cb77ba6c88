/*
 * Declares Retrofit suspend calls: GET recommend sends channelId and key queries, where a null key
 * is left out, and returns RecommendResponse directly; GET filter/condition returns
 * FilterConditionResponse wrapped in ApiResult.
 */
package remote

import com.selrevik.video.bean.netapi.ApiResult
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendApi {
    @GET("recommend")
    suspend fun recommend(@Query("channelId") channelId: Int, @Query("key") key: String?): RecommendResponse

    @GET("filter/condition")
    suspend fun filterCondition(): ApiResult<FilterConditionResponse>
}
