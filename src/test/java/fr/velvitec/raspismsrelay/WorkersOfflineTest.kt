package fr.velvitec.raspismsrelay

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.ForegroundProcessor
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import androidx.work.workDataOf
import fr.velvitec.raspismsrelay.worker.MAX_RETRY
import fr.velvitec.raspismsrelay.worker.ServerNotifierStatusWorker
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Run by surefire's offline execution, where the server's host name does not resolve. Each run of
 * a worker is made here with its attempt count, as WorkManager makes it after each backoff.
 */
class WorkersOfflineTest : AppTest() {

    fun <W : Worker> run(worker: (WorkerParameters) -> W, input: Map<String, Any>, attempt: Int): Result {
        val workManager = WorkManagerImpl.getInstance(app)
        val executor = workManager.workTaskExecutor
        val parameters = WorkerParameters(UUID.randomUUID(), workDataOf(*input.toList().toTypedArray()), emptyList(),
            WorkerParameters.RuntimeExtras(), attempt, 0, workManager.configuration.executor, Dispatchers.Default, executor,
            workManager.configuration.workerFactory, WorkProgressUpdater(workManager.workDatabase, executor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor as ForegroundProcessor, executor))
        return worker(parameters).doWork()
    }

    @Test
    fun theStatusCallbackIsRetriedWhileTheServerCannotBeReachedThenGivenUp() {
        storeConfiguration()
        val input = mapOf("smsUid" to "uid-status", "smsStatus" to "failed")
        for (attempt in 0 until MAX_RETRY) {
            assertEquals(Result.retry(), run({ ServerNotifierStatusWorker(app, it) }, input, attempt))
        }
        assertEquals(Result.failure(), run({ ServerNotifierStatusWorker(app, it) }, input, MAX_RETRY))
    }
}
