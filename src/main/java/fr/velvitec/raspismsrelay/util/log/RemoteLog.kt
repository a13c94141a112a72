/*
 * One remote log entry: priority, message, optional tag and throwable text, and a preformatted
 * time string.
 */
package fr.velvitec.raspismsrelay.util.log

data class RemoteLog(
    var priority: String,
    var tag: String?,
    var message: String,
    var throwable: String?,
    val time: String
)
