package fr.velvitec.raspismsrelay.util

/**
 * Broadcast actions for sent and delivered reports. Senders and receivers must use the same
 * strings.
 */
const val SMS_DELIVERED_ACTION = "fr.velvitec.raspismsrelay.SMS_DELIVERED"
const val SMS_SENT_ACTION = "fr.velvitec.raspismsrelay.SMS_SENT"
