/*
 * Delivery states of a relayed message; string is the text stored in SmsRelayed.status.
 */
package fr.velvitec.raspismsrelay.database

enum class Status(val string : String)
{
    UNKNOWN("unknown"),
    FAILED("failed"),
    DELIVERED("delivered")
}
