/*
 * Stand-in for the mmslib library (no registry serves it): one part of an MMS body, with the
 * headers that util/Messaging sets.
 */
package com.example.android.mmslib.pdu;

public class PduPart {
    int charset;
    byte[] contentType;
    byte[] contentLocation;
    byte[] contentId;
    byte[] data;

    public void setCharset(int charset) {
        this.charset = charset;
    }

    public void setContentType(byte[] contentType) {
        this.contentType = contentType;
    }

    public void setContentLocation(byte[] contentLocation) {
        this.contentLocation = contentLocation;
    }

    public void setContentId(byte[] contentId) {
        this.contentId = contentId;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
