/*
 * Stand-in for the mmslib library (no registry serves it): encodes a SendReq as an m-send-req PDU
 * in the binary MMS encapsulation format (OMA MMS 1.2 headers, WSP multipart body), which the
 * system's MMS service sends as it is.
 */
package com.example.android.mmslib.pdu;

import android.content.Context;

import com.example.android.mmslib.ContentType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PduComposer {
    // Header field codes, each sent with its high bit set.
    static final int CONTENT_TYPE = 0x84;
    static final int DATE = 0x85;
    static final int DELIVERY_REPORT = 0x86;
    static final int EXPIRY = 0x88;
    static final int FROM = 0x89;
    static final int MESSAGE_CLASS = 0x8A;
    static final int MESSAGE_TYPE = 0x8C;
    static final int MMS_VERSION = 0x8D;
    static final int PRIORITY = 0x8F;
    static final int READ_REPORT = 0x90;
    static final int TO = 0x97;
    static final int TRANSACTION_ID = 0x98;
    static final int MESSAGE_TYPE_SEND_REQ = 0x80;
    /** Version 1.2: major 1 in the high nibble, minor 2 in the low one. */
    static final int MMS_VERSION_1_2 = 0x92;
    static final int ADDRESS_PRESENT = 0x80;
    static final int RELATIVE_TOKEN = 0x81;
    static final int CLASS_PERSONAL = 0x80;
    // Part header and parameter codes of WSP.
    static final int PART_CONTENT_LOCATION = 0x8E;
    static final int PART_CONTENT_ID = 0xC0;
    static final int PARAM_CHARSET = 0x81;
    static final int PARAM_TYPE = 0x89;
    static final int PARAM_START = 0x8A;

    static final Map<String, Integer> WELL_KNOWN_MEDIA = new HashMap<>();

    static {
        WELL_KNOWN_MEDIA.put("text/plain", 0x03);
        WELL_KNOWN_MEDIA.put("image/gif", 0x1D);
        WELL_KNOWN_MEDIA.put("image/jpeg", 0x1E);
        WELL_KNOWN_MEDIA.put("image/png", 0x20);
        WELL_KNOWN_MEDIA.put(ContentType.MULTIPART_RELATED, 0x33);
    }

    private final SendReq req;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * The context is not kept. The library's composer uses it to read a part's data from its URI
     * when the part holds no bytes, while this stub never reads URIs.
     */
    public PduComposer(Context context, SendReq req) {
        this.req = req;
    }

    /**
     * The whole PDU: the headers, then the body as a multipart/related whose start is the SMIL
     * part.
     */
    public byte[] make() {
        out.reset();
        out.write(MESSAGE_TYPE);
        out.write(MESSAGE_TYPE_SEND_REQ);
        out.write(TRANSACTION_ID);
        textString(out, req.transactionId);
        out.write(MMS_VERSION);
        out.write(MMS_VERSION_1_2);
        if (req.date >= 0) {
            out.write(DATE);
            longInteger(out, req.date);
        }
        if (req.from != null) {
            ByteArrayOutputStream from = new ByteArrayOutputStream();
            from.write(ADDRESS_PRESENT);
            encodedString(from, address(req.from.data));
            out.write(FROM);
            valueLength(out, from.size());
            out.writeBytes(from.toByteArray());
        }
        if (req.to != null) {
            for (EncodedStringValue to : req.to) {
                out.write(TO);
                encodedString(out, address(to.data));
            }
        }
        if (req.messageClass != null) {
            out.write(MESSAGE_CLASS);
            if ("personal".equals(new String(req.messageClass, StandardCharsets.US_ASCII))) {
                out.write(CLASS_PERSONAL);
            } else {
                textString(out, req.messageClass);
            }
        }
        if (req.expiry >= 0) {
            ByteArrayOutputStream expiry = new ByteArrayOutputStream();
            expiry.write(RELATIVE_TOKEN);
            longInteger(expiry, req.expiry);
            out.write(EXPIRY);
            valueLength(out, expiry.size());
            out.writeBytes(expiry.toByteArray());
        }
        if (req.priority != 0) {
            out.write(PRIORITY);
            out.write(req.priority);
        }
        if (req.deliveryReport != 0) {
            out.write(DELIVERY_REPORT);
            out.write(req.deliveryReport);
        }
        if (req.readReport != 0) {
            out.write(READ_REPORT);
            out.write(req.readReport);
        }
        out.write(CONTENT_TYPE);
        ByteArrayOutputStream type = new ByteArrayOutputStream();
        type.write(0x80 | WELL_KNOWN_MEDIA.get(ContentType.MULTIPART_RELATED));
        type.write(PARAM_TYPE);
        textString(type, ContentType.APP_SMIL.getBytes(StandardCharsets.US_ASCII));
        type.write(PARAM_START);
        textString(type, "<smil>".getBytes(StandardCharsets.US_ASCII));
        valueLength(out, type.size());
        out.writeBytes(type.toByteArray());
        body();
        return out.toByteArray();
    }

    /** Each entry: the length of its headers and of its data, its content type, headers, data. */
    private void body() {
        int count = req.body == null ? 0 : req.body.parts.size();
        uintvar(out, count);
        for (int i = 0; i < count; i++) {
            PduPart part = req.body.parts.get(i);
            ByteArrayOutputStream headers = new ByteArrayOutputStream();
            partContentType(headers, part);
            if (part.contentLocation != null) {
                headers.write(PART_CONTENT_LOCATION);
                textString(headers, part.contentLocation);
            }
            if (part.contentId != null) {
                String id = new String(part.contentId, StandardCharsets.UTF_8);
                headers.write(PART_CONTENT_ID);
                headers.write('"');
                headers.writeBytes((id.startsWith("<") ? id : "<" + id + ">").getBytes(StandardCharsets.UTF_8));
                headers.write(0);
            }
            // A part without bytes is written here with an empty data block instead of data read
            // from its URI.
            byte[] data = part.data == null ? new byte[0] : part.data;
            uintvar(out, headers.size());
            uintvar(out, data.length);
            out.writeBytes(headers.toByteArray());
            out.writeBytes(data);
        }
    }

    /** A media type alone, or with the charset parameter in the general form. */
    private static void partContentType(ByteArrayOutputStream headers, PduPart part) {
        String type = part.contentType == null ? "application/octet-stream"
                : new String(part.contentType, StandardCharsets.US_ASCII);
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        Integer known = WELL_KNOWN_MEDIA.get(type);
        if (known != null) {
            media.write(0x80 | known);
        } else {
            textString(media, type.getBytes(StandardCharsets.US_ASCII));
        }
        if (part.charset == 0) {
            headers.writeBytes(media.toByteArray());
            return;
        }
        media.write(PARAM_CHARSET);
        integer(media, part.charset);
        valueLength(headers, media.size());
        headers.writeBytes(media.toByteArray());
    }

    /** A phone number takes the /TYPE=PLMN suffix of the format; an e-mail address stays. */
    private static byte[] address(byte[] data) {
        String address = new String(data, StandardCharsets.UTF_8);
        if (!address.contains("@") && !address.contains("/TYPE=")) {
            address = address + "/TYPE=PLMN";
        }
        return address.getBytes(StandardCharsets.UTF_8);
    }

    /** ASCII as a plain text string, anything else with the UTF-8 charset before it. */
    private static void encodedString(ByteArrayOutputStream stream, byte[] text) {
        for (byte b : text) {
            if ((b & 0x80) != 0) {
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                integer(value, 106);
                textString(value, text);
                valueLength(stream, value.size());
                stream.writeBytes(value.toByteArray());
                return;
            }
        }
        textString(stream, text);
    }

    /** Null-terminated; a first octet of 0x80 or more is quoted with 0x7F. */
    static void textString(ByteArrayOutputStream stream, byte[] text) {
        if (text.length > 0 && (text[0] & 0xFF) >= 0x80) {
            stream.write(0x7F);
        }
        stream.writeBytes(text);
        stream.write(0);
    }

    /** A short integer when under 128, else a long integer. */
    static void integer(ByteArrayOutputStream stream, long value) {
        if (value < 0x80) {
            stream.write((int) (0x80 | value));
        } else {
            longInteger(stream, value);
        }
    }

    /** The count of octets, then the value big-endian in as few octets as it needs. */
    static void longInteger(ByteArrayOutputStream stream, long value) {
        int size = 1;
        while (size < 8 && (value >>> (8 * size)) != 0) {
            size++;
        }
        stream.write(size);
        for (int i = size - 1; i >= 0; i--) {
            stream.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /** One octet under 31, else 31 followed by the length as a uintvar. */
    static void valueLength(ByteArrayOutputStream stream, int length) {
        if (length < 31) {
            stream.write(length);
        } else {
            stream.write(31);
            uintvar(stream, length);
        }
    }

    /** Seven bits an octet, most significant first, the high bit set on all but the last. */
    static void uintvar(ByteArrayOutputStream stream, long value) {
        int shift = 0;
        while ((value >>> (shift + 7)) != 0) {
            shift += 7;
        }
        for (; shift > 0; shift -= 7) {
            stream.write((int) (0x80 | ((value >>> shift) & 0x7F)));
        }
        stream.write((int) (value & 0x7F));
    }
}
