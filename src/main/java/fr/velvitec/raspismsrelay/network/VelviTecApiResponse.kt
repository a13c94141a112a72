/*
 * Generic Moshi envelope for server replies: numeric error code, optional message, typed response,
 * and nullable next and prev strings.
 */
package fr.velvitec.raspismsrelay.network

import com.squareup.moshi.Json

data class VelviTecApiResponse<T> (
    @Json(name = "error")
    val error: Long,

    @Json(name = "message")
    val message: String?,

    @Json(name = "response")
    val response: T?,

    @Json(name = "next")
    val next: String?,

    @Json(name = "prev")
    val prev: String?,
)
