/*
 * Phone record that Moshi maps to and from JSON through the @Json names; only id and id_user may
 * be null.
 */
package fr.velvitec.raspismsrelay.network

import com.squareup.moshi.Json

data class VelviTecPhone(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "id_user")
    val id_user: Int?,
    @Json(name = "name")
    val name: String,
    @Json(name = "adapter")
    val adapter: String,
    @Json(name = "adapter_data")
    val adapter_data: String,
)
