/*
 * Room entity for the relay settings, keyed by phone id: API key, token, name, SMS and
 * inbound-call toggles, optional suspension bounds.
 */
package fr.velvitec.raspismsrelay.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Configuration(
    @PrimaryKey val velvitec_phone_id: String,
    var velvitec_api_key: String,
    var relay_token: String,
    var relay_name: String,
    var relay_received_sms: Boolean,
    var relay_inbound_call: Boolean,
    var suspension_period_start: Int? = null,
    var suspension_period_end: Int? = null
)
