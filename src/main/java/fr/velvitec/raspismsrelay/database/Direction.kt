/*
 * Relay direction between phone and cloud, each with its string form.
 */
package fr.velvitec.raspismsrelay.database

enum class Direction(val string: String) {
    PHONE_TO_CLOUD("phone_to_cloud"),
    CLOUD_TO_PHONE("cloud_to_phone"),
}
