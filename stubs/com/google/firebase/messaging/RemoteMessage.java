/*
 * Stand-in for Firebase Cloud Messaging's push message: who sent it, its id, its data and its
 * notification part, if any.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String from, String messageId, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.data = Collections.unmodifiableMap(data);
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Pushes to a relay carry data only. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
