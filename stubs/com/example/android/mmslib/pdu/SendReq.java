/*
 * Stand-in for the mmslib library (no registry serves it): the headers and body of an m-send-req,
 * with the value checks that the MMS encapsulation format sets for them.
 */
package com.example.android.mmslib.pdu;

import com.example.android.mmslib.InvalidHeaderValueException;

public class SendReq {
    /** X-Mms-Priority values: low, normal, high. */
    static final int PRIORITY_LOW = 0x80;
    static final int PRIORITY_HIGH = 0x82;
    /** Yes and No of X-Mms-Delivery-Report and X-Mms-Read-Report. */
    static final int VALUE_YES = 0x80;
    static final int VALUE_NO = 0x81;

    final byte[] transactionId = ("T" + Long.toHexString(System.currentTimeMillis())).getBytes();
    EncodedStringValue from;
    EncodedStringValue[] to;
    long date = -1;
    PduBody body;
    long messageSize = -1;
    byte[] messageClass;
    long expiry = -1;
    int priority;
    int deliveryReport;
    int readReport;

    public void setFrom(EncodedStringValue from) {
        this.from = from;
    }

    public void setTo(EncodedStringValue[] to) {
        this.to = to;
    }

    /** Seconds since the epoch. */
    public void setDate(long date) {
        this.date = date;
    }

    public void setBody(PduBody body) {
        this.body = body;
    }

    public void setMessageSize(long messageSize) {
        this.messageSize = messageSize;
    }

    public void setMessageClass(byte[] messageClass) {
        this.messageClass = messageClass;
    }

    /** Seconds from the date on. */
    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setPriority(int priority) throws InvalidHeaderValueException {
        if (priority < PRIORITY_LOW || priority > PRIORITY_HIGH) {
            throw new InvalidHeaderValueException("Invalid X-Mms-Priority value: " + priority);
        }
        this.priority = priority;
    }

    public void setDeliveryReport(int deliveryReport) throws InvalidHeaderValueException {
        this.deliveryReport = yesNo("X-Mms-Delivery-Report", deliveryReport);
    }

    public void setReadReport(int readReport) throws InvalidHeaderValueException {
        this.readReport = yesNo("X-Mms-Read-Report", readReport);
    }

    private static int yesNo(String header, int value) throws InvalidHeaderValueException {
        if (value != VALUE_YES && value != VALUE_NO) {
            throw new InvalidHeaderValueException("Invalid " + header + " value: " + value);
        }
        return value;
    }
}
