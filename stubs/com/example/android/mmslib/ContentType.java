/*
 * Stand-in for the mmslib library (no registry serves it): the content types that
 * util/Messaging names, and whether an MMS can carry a type.
 */
package com.example.android.mmslib;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ContentType {
    public static final String TEXT_PLAIN = "text/plain";
    public static final String APP_SMIL = "application/smil";
    public static final String MULTIPART_RELATED = "application/vnd.wap.multipart.related";

    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            TEXT_PLAIN, "text/html", "text/x-vcard", "text/x-vcalendar", APP_SMIL,
            "image/jpeg", "image/jpg", "image/gif", "image/png", "image/bmp", "image/vnd.wap.wbmp",
            "audio/aac", "audio/amr", "audio/mpeg", "audio/mp3", "audio/mp4", "audio/ogg", "audio/wav",
            "audio/3gpp", "video/3gpp", "video/3gpp2", "video/mp4", "video/h263"));

    private ContentType() {
    }

    /**
     * Whether an MMS may carry a part of this type; null is not supported.
     */
    public static boolean isSupportedType(String contentType) {
        return contentType != null && SUPPORTED.contains(contentType.toLowerCase());
    }
}
