package fr.velvitec.raspismsrelay.network

import okhttp3.logging.HttpLoggingInterceptor

object VelviTecApi {
    /**
     * Logging is configured once, on first use of the service.
     */
    val retrofitService: VelviTecApiService by lazy {
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Keep the API key out of the logs
        logging.redactHeader("X-Api-Key")
        retrofit.create(VelviTecApiService::class.java)
    }
}
