package fr.velvitec.raspismsrelay.network

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/*
    Initiation du service
*/

interface VelviTecApiService {
    /**
     * Registers this device as a phone with the relay adapter; adapter_data entries become extra
     * form fields.
     */
    @FormUrlEncoded
    @POST("/api/phone")
    suspend fun createPhone(
        @Header("X-Api-Key") apiKey: String,
        @Field("name") name: String,
        @Field("adapter") adapter: String = VELVITEC_RELAY_ADAPTER,
        @FieldMap adapter_data: Map<String, String>? = null
    ): VelviTecApiResponse<String>

    /**
     * Same fields as createPhone, posted to the phone's own path.
     */
    @FormUrlEncoded
    @POST("/api/phone/{phoneId}/")
    suspend fun updatePhone(
        @Header("X-Api-Key") apiKey: String,
        @Path("phoneId") phoneId: String,
        @Field("name") name: String,
        @Field("adapter") adapter: String = VELVITEC_RELAY_ADAPTER,
        @FieldMap adapter_data: Map<String, String>? = null
    ): VelviTecApiResponse<String>

    @GET("/api/list/phone")
    suspend fun listPhones(
        @Header("X-Api-Key") apiKey: String
    ): VelviTecApiResponse<List<VelviTecPhone>>

    /**
     * The path takes adapterUid before phoneId, so callers keeping its default must pass the later
     * arguments by name.
     */
    @Multipart
    @POST("/callback/reception/{adapterUid}/{phoneId}/")
    suspend fun transmitSms(
        @Path("adapterUid") adapterUid: String = VELVITEC_RELAY_ADAPTER_UID,
        @Header("X-Api-Key") apiKey: String,
        @Path("phoneId") phoneId: String,
        @Part("origin") smsOrigin: String,
        @Part("text") smsText: String,
        @Part("at") smsAt: String,
        @Part("mms") mms: Boolean = false,
        @Part medias: List<MultipartBody.Part>? = null
    )

    /**
     * Reports an incoming call; unlike the SMS callbacks, its path has no adapter segment.
     */
    @FormUrlEncoded
    @POST("/callback/inbound_call/{phoneId}/")
    suspend fun transmitInboundCall(
        @Header("X-Api-Key") apiKey: String,
        @Path("phoneId") phoneId: String,
        @Field("uid") callUid: String,
        @Field("start") callStart: String,
        @Field("origin") callOrigin: String,
    )

    /**
     * Reports the status of the SMS the server knows by uid.
     */
    @FormUrlEncoded
    @POST("/callback/status/{adapterUid}/")
    suspend fun updateSmsStatus(
        @Path("adapterUid") adapterUid: String = VELVITEC_RELAY_ADAPTER_UID,
        @Header("X-Api-Key") apiKey: String,
        @Field("uid") smsUid: String,
        @Field("status") smsStatus: String
    )
}
