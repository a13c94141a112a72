/*
 * Tests each notifier worker's retry policy by calling doWork() directly with hand-built
 * WorkerParameters instead of enqueuing the work, so the test sets the attempt number and sees the
 * Result. retriedThenGivenUp stores a configuration, then runs the worker with attempts 0 to
 * MAX_RETRY − 1, expecting a retry and an unchanged status each time, then once with attempt
 * MAX_RETRY, expecting failure and the final status. The received-SMS and inbound-call cases
 * insert their record first, so their status function can read it back from its repository on
 * every run.
 */
package fr.velvitec.raspismsrelay

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.ForegroundProcessor
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import androidx.work.workDataOf
import fr.velvitec.raspismsrelay.database.CallRelayed
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.worker.MAX_RETRY
import fr.velvitec.raspismsrelay.worker.ServerNotifierInboundCallWorker
import fr.velvitec.raspismsrelay.worker.ServerNotifierReceptionWorker
import fr.velvitec.raspismsrelay.worker.ServerNotifierStatusWorker
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Run by surefire's offline execution, where the server's host name does not resolve. Each run of
 * a worker is made here with its attempt count, as WorkManager makes it after each backoff.
 */
class WorkersOfflineTest : AppTest() {

    /**
     * Builds the parameters from the app's WorkManager instance so that the worker gets its
     * executors, worker factory and progress and foreground updaters. Only a random id, the input
     * data and the attempt change between calls. workDataOf turns the input map into Data, so each
     * value must be a type Data accepts.
     */
    private fun <W : Worker> run(worker: (WorkerParameters) -> W, input: Map<String, Any>, attempt: Int): Result {
        val workManager = WorkManagerImpl.getInstance(app)
        val executor = workManager.workTaskExecutor
        // The attempt is passed as the run attempt count that the worker reads to decide between
        // retrying and giving up.
        val parameters = WorkerParameters(UUID.randomUUID(), workDataOf(*input.toList().toTypedArray()), emptyList(),
            WorkerParameters.RuntimeExtras(), attempt, 0, workManager.configuration.executor, Dispatchers.Default, executor,
            workManager.configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, executor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor as ForegroundProcessor, executor))
        // Worker.doWork() runs synchronously on the test thread, so its Result can be compared
        // directly.
        return worker(parameters).doWork()
    }

    /** Each run before the last asks for a retry with the status unchanged; the last gives up with [failed]. */
    private fun <W : Worker> retriedThenGivenUp(worker: (WorkerParameters) -> W, input: Map<String, Any>,
                                                 status: () -> String?, failed: String?) {
        storeConfiguration()
        val before = status()
        // If MAX_RETRY were 3, attempts 0, 1 and 2 must each ask for a retry, and attempt 3 must
        // fail.
        for (attempt in 0 until MAX_RETRY) {
            assertEquals(Result.retry(), run(worker, input, attempt))
            // The status must not change while retrying, so a record is marked only on the last
            // attempt.
            assertEquals(before, status())
        }
        assertEquals(Result.failure(), run(worker, input, MAX_RETRY))
        assertEquals(failed, status())
    }

    @Test
    fun theStatusCallbackIsRetriedWhileTheServerCannotBeReachedThenGivenUp() {
        // The status callback has no stored record, so the status function always gives null and
        // the final status is null too; only the sequence of Results is checked.
        retriedThenGivenUp({ ServerNotifierStatusWorker(app, it) }, mapOf("smsUid" to "uid-status", "smsStatus" to "failed"),
            { null }, null)
    }

    @Test
    fun aReceivedSmsIsRetriedWhileTheServerCannotBeReachedThenMarkedFailed() {
        val sms = SmsRelayed("uid-received", null, "+33633333333", "Bonjour", Direction.PHONE_TO_CLOUD.string, 1_700_000_000_000)
        runBlocking { app.smsRelayedRepository.insert(sms) }
        // The worker's input repeats the record's fields under the keys it reads, and the status
        // is read back from smsRelayedRepository after each run.
        retriedThenGivenUp({ ServerNotifierReceptionWorker(app, it) },
            mapOf("smsUid" to sms.uid, "smsOrigin" to sms.origin!!, "smsText" to sms.text, "smsAt" to sms.at, "mms" to false),
            { runBlocking { app.smsRelayedRepository.get(sms.uid) }!!.status }, Status.FAILED.string)
    }

    @Test
    fun anInboundCallIsRetriedWhileTheServerCannotBeReachedThenMarkedFailed() {
        val call = CallRelayed("uid-call", null, "+33622222222", CallRelayed.DIRECTION_INBOUND, 1_700_000_000_000, null)
        runBlocking { app.callRelayedRepository.insert(call) }
        // As with the SMS, the input mirrors the inserted call, and its status must end as FAILED
        // only after the last attempt.
        retriedThenGivenUp({ ServerNotifierInboundCallWorker(app, it) },
            mapOf("callUid" to call.uid, "callOrigin" to call.origin!!, "callDirection" to call.direction, "callStart" to call.start),
            { runBlocking { app.callRelayedRepository.get(call.uid) }!!.status }, Status.FAILED.string)
    }
}
