@file:JvmName("ServerNotifierStatusWorkerKt")

package fr.velvitec.raspismsrelay.worker

/**
 * This caps retries per job; since runAttemptCount starts at 0, a job runs at most 6 times.
 */
const val MAX_RETRY = 5
