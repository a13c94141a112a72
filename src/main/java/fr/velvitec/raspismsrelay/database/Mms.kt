/*
 * Plain MMS holder, which unlike its neighbours is not annotated as a Room entity.
 */
package fr.velvitec.raspismsrelay.database

data class Mms(
    val _id: Int,
    val m_id: String?,
    val body: String,
    val phoneNumber: String?,
    val files: List<String>,
    val at: Long
){
    /**
     * Two files print as Files = {a, b}.
     */
    override fun toString():String{
        return "_id = $_id ; MessageId = $m_id ; At = $at ; Body = $body ; " +
                "Number = $phoneNumber ; Files = {${files.joinToString()}}"
    }
}
