/*
 * Builds SMS PDUs byte by byte, so that tests can broadcast them as received messages or pass them
 * as delivery-report extras. It also parses the PDU the app writes for an outgoing MMS into a
 * header map and a list of parts. Reader keeps one cursor, pos, that every read moves forward, so
 * the order of reads in readSendReq has to follow the byte layout exactly.
 */
package fr.velvitec.raspismsrelay

import java.io.ByteArrayOutputStream

/**
 * Real 3GPP SMS PDUs (TS 23.040), as the radio hands them to the system, and a reader of the MMS
 * m-send-req PDUs (OMA MMS encapsulation) that the app composes.
 */
object Pdus {
    /**
     * The same fixed bytes serve as the timestamp in every PDU built here.
     */
    private val timestamp = byteArrayOf(0x62, 0x21, 0x51, 0x22, 0x00, 0x00, 0x00)

    /**
     * Writes the digit count, then a type byte that depends on a leading plus, then the digits two
     * per byte with the lower nibble first, padding an odd count with 0xF. For example, "123"
     * packs to 0x21 0xF3. The number must contain only digits after the plus.
     */
    private fun address(number: String): ByteArray {
        val digits = number.removePrefix("+")
        val out = ByteArrayOutputStream()
        out.write(digits.length)
        out.write(if (number.startsWith("+")) 0x91 else 0x81)
        for (i in digits.indices step 2) {
            val low = digits[i] - '0'
            val high = if (i + 1 < digits.length) digits[i + 1] - '0' else 0xF
            out.write(high shl 4 or low)
        }
        return out.toByteArray()
    }

    /** An SMS-DELIVER from [from] with [text] in the GSM 7-bit alphabet (ASCII letters only). */
    fun deliver(from: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x00)
        out.write(0x04)
        out.writeBytes(address(from))
        out.write(0x00)
        out.write(0x00)
        out.writeBytes(timestamp)
        // The length field counts characters, which are septets here, not the bytes that follow.
        out.write(text.length)
        var bits = 0
        var count = 0
        // Each character's seven bits are shifted in above the bits still pending, and every full
        // byte is written out. For example, "hi" gives 0x68 | 0x69 shl 7 = 0x34E8, so 0xE8 is
        // written and 0x34 stays with 6 bits pending.
        for (c in text) {
            bits = bits or (c.code shl count)
            count += 7
            while (count >= 8) {
                out.write(bits and 0xFF)
                bits = bits ushr 8
                count -= 8
            }
        }
        // The remaining bits fill one last byte.
        if (count > 0) out.write(bits and 0xFF)
        return out.toByteArray()
    }

    /** An SMS-STATUS-REPORT for a message to [to], with TP-Status [status] (0 is delivered). */
    fun statusReport(to: String, status: Int): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x00)
        out.write(0x06)
        out.write(0x01)
        // The address put into the report is the recipient of the original message.
        out.writeBytes(address(to))
        out.writeBytes(timestamp)
        out.writeBytes(timestamp)
        out.write(status)
        return out.toByteArray()
    }

    /**
     * charset is null when the part's content type had no charset parameter.
     */
    class MmsPart(val contentType: String, val charset: Int?, val location: String?, val id: String?, val data: ByteArray)

    class Mms(val headers: Map<Int, Any>, val parts: List<MmsPart>)

    /** Reads the headers (by field code) up to the Content-Type, then the multipart body. */
    fun readSendReq(pdu: ByteArray): Mms {
        val reader = Reader(pdu)
        val headers = mutableMapOf<Int, Any>()
        /**
         * Reads one field code after another, together with its value under that field's rule.
         * Fields not listed take a single byte. The loop stops after the Content-Type field,
         * because the multipart body follows it.
         */
        while (true) {
            val field = reader.byte()
            headers[field] = when (field) {
                0x98 -> reader.text()
                0x85 -> reader.long()
                // Reads a value length, skips one byte, and then reads an encoded string.
                0x89 -> reader.run { valueLength(); byte(); encodedString() }
                0x97 -> reader.encodedString()
                // Computes where the value ends, skips one byte, reads a long, and then jumps to
                // the end, so any bytes of the value that were not read are passed over.
                0x88 -> reader.run { val end = valueLength() + pos; byte(); long().also { pos = end } }
                0x84 -> reader.contentType().first
                else -> reader.byte()
            }
            if (field == 0x84) break
        }
        /**
         * The part count comes as a uintvar. Each part gives its header length and data length,
         * then its content type and further headers up to the end of the headers, then exactly
         * dataLength bytes of data.
         */
        val parts = (0 until reader.uintvar()).map {
            val headersLength = reader.uintvar()
            val dataLength = reader.uintvar()
            val end = reader.pos + headersLength
            val (type, charset) = reader.contentType()
            var location: String? = null
            var id: String? = null
            while (reader.pos < end) {
                when (reader.byte()) {
                    0x8E -> location = reader.text()
                    // The id is stored with its leading quote character removed.
                    0xC0 -> id = reader.text().removePrefix("\"")
                }
            }
            MmsPart(type, charset, location, id, reader.bytes(dataLength))
        }
        return Mms(headers, parts)
    }

    private class Reader(val data: ByteArray) {
        var pos = 0
        /**
         * Reads the byte as unsigned, from 0 to 255.
         */
        fun byte() = data[pos++].toInt() and 0xFF
        fun bytes(n: Int) = data.copyOfRange(pos, pos + n).also { pos += n }
        fun text(): String {
            val start = pos
            while (data[pos] != 0.toByte()) pos++
            return String(data, start, pos++ - start, Charsets.UTF_8).removePrefix("\u007f")
        }
        /**
         * The first byte gives how many bytes follow, read big-endian. For example, 02 01 00 gives
         * 256.
         */
        fun long(): Long = (0 until byte()).fold(0L) { acc, _ -> acc shl 8 or byte().toLong() }
        /**
         * Each byte adds seven bits, and a set high bit means another byte follows. For example,
         * 0x81 0x00 gives 128.
         */
        fun uintvar(): Int {
            var value = 0
            do {
                val b = byte()
                value = value shl 7 or (b and 0x7F)
            } while (b and 0x80 != 0)
            return value
        }
        /**
         * A byte other than 31 is the length itself. With 31, the length follows as a uintvar.
         */
        fun valueLength(): Int = byte().let { if (it == 31) uintvar() else it }
        fun encodedString(): String =
            if ((data[pos].toInt() and 0xFF) < 31) { valueLength(); byte(); text() } else text()

        /** The media type (well-known ones by name) and the charset parameter, if any. */
        fun contentType(): Pair<String, Int?> {
            val first = data[pos].toInt() and 0xFF
            if (first >= 0x80) return known(byte()) to null
            if (first >= 32) return text() to null
            val end = valueLength() + pos
            val type = if ((data[pos].toInt() and 0xFF) >= 0x80) known(byte()) else text()
            var charset: Int? = null
            while (pos < end) {
                when (byte()) {
                    // The high bit is cleared, so a byte 0xEA gives 106. Other parameters have
                    // their values read as text.
                    0x81 -> charset = byte() and 0x7F
                    else -> text()
                }
            }
            return type to charset
        }

        /**
         * Codes not in the table come back as hex text, so an unexpected type shows up in a
         * failing assertion; for example, 0x99 gives "0x99".
         */
        fun known(code: Int) = mapOf(0x83 to "text/plain", 0x9D to "image/gif", 0x9E to "image/jpeg",
            0xA0 to "image/png", 0xB3 to "application/vnd.wap.multipart.related")[code] ?: "0x%x".format(code)
    }
}
