/*
 * Sets up the shared HTTP stack for the SMS server and declares its endpoints. One OkHttpClient
 * carrying the logging interceptor backs a lazily built Retrofit instance, which VelviTecApi turns
 * into the service. Converters are tried scalars first, then Moshi. Separately, downloadMmsMedia
 * fetches a public media file with a plain client, stores it in the app's private files and wraps
 * its path in a Media record.
 */
package fr.velvitec.raspismsrelay.network

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Media
import java.util.UUID
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The server's address. The server.url system property points the app at another one, such as
 * the gateway stand-in on this machine; read once, on first use.
 */
val BASE_URL: String = System.getProperty("server.url") ?: "https://app.smsgateway.example"
/**
 * Public media live under the data/public path of the same server, so they follow any server.url
 * override.
 */
val PUBLIC_URL: String = "$BASE_URL/data/public"
const val VELVITEC_RELAY_ADAPTER: String = "adapters\\VelvitecRelayAdapter"
const val VELVITEC_RELAY_ADAPTER_UID: String = "velvitec_relay_adapter"

/**
 * Shared with VelviTecApi, which sets its level and redacted header before the first request.
 */
internal val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()

/**
 * Every Retrofit call goes through this client, and so through the shared logging interceptor.
 */
private val httpClient = OkHttpClient.Builder()
    .addInterceptor(logging).build()

private val moshi: Moshi by lazy {
    Moshi.Builder()
        .add(KotlinJsonAdapterFactory()).build()
}

internal val retrofit: Retrofit by lazy {
    Retrofit.Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).client(httpClient)
        .baseUrl(BASE_URL).build()
}

fun downloadMmsMedia(mediaPath: String): Media {
    // This is a separate client without the logging interceptor, so media bodies are not logged.
    // Because execute() below is synchronous, callers must stay off the Android main thread.
    val httpClient: OkHttpClient = OkHttpClient()

    val url = "$PUBLIC_URL/$mediaPath"

    val request = Request.Builder()
        .url(url)
        .build()

    val response = httpClient.newCall(request).execute()

    if (!response.isSuccessful) {
        response.close()
        throw Exception("Cannot download media at : $url")
    }

    val responseBody = response.body ?: run {
        response.close()
        throw Exception("Empty body for media : $url")
    }

    // The whole file is read into memory before the response is closed. Each earlier exit path
    // closes the response as well.
    val body = responseBody.bytes()
    response.close()

    // The extension keeps its dot: "img/a.png" gives ".png", and a file name with no dot, such as
    // "img.v2/a", gives ".unknown".
    val extension = mediaPath.lastIndexOf(".")
        .takeIf { it > mediaPath.lastIndexOf("/") }?.let { mediaPath.substring(it) } ?: ".unknown"

    // The stored name is a random UUID plus the extension, so two downloads of the same path do
    // not clash.
    val name = UUID.randomUUID().toString() + extension

    VelviTecRelayApplication.appContext.openFileOutput(name, Context.MODE_PRIVATE).use {
        it.write(body)
    }

    val filePath = "${VelviTecRelayApplication.appContext.filesDir.absolutePath}/$name"
    // The Media uid is a second, independent UUID, not the file name.
    val uid: String = UUID.randomUUID().toString()

    return Media(uid, filePath)
}

/*
    Initiation du service
*/

interface VelviTecApiService {
    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and ignores any path
     * in BASE_URL. The adapter field defaults to the relay adapter constant.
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
     * This takes the same form as createPhone but is aimed at an existing phone id. The trailing
     * slash is part of the path sent.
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

    /**
     * The phones come back in the envelope's response field, parsed by Moshi.
     */
    @GET("/api/list/phone")
    suspend fun listPhones(
        @Header("X-Api-Key") apiKey: String
    ): VelviTecApiResponse<List<VelviTecPhone>>

    /**
     * Each String part and the mms Boolean go through the scalars converter as text, so mms is
     * sent as true or false. Because adapterUid comes first with a default, callers must name the
     * later arguments to rely on that default.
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
     * Unlike the other callbacks, this path has no adapter segment, only the phone id.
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
     * Reports a status for the SMS with this uid. The phone id is not part of this path.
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
