/*
 * Runs one queued library scan job, named by the job_id input, on the IO dispatcher, and maps how
 * it ended onto a WorkManager result. A storage problem pauses the job and reports success. A bad
 * argument or a JVM Error marks the job interrupted and fails. For any other exception, the
 * repository's recordFailure decides between retry and failure.
 */
package com.melrelio.app.service.scraper

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.library.scan.LibraryScanRepository
import app.library.scan.ScanPriority
import app.storage.StorageException

/**
 * WorkManager worker that drives a library section scan.
 */
class LibrarySectionScanWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // Without a job id there is nothing to run, so the work fails at once with no retry.
        val jobId = inputData.getString("job_id") ?: return Result.failure()
        val repository = LibraryScanRepository.getInstance(applicationContext)
        HMLog.i("MelreLioLibraryScan", "[Worker] start jobId=$jobId")
        return try {
            withContext(Dispatchers.IO) {
                repository.runJob(jobId, ScanPriority.FOREGROUND)
            }
            HMLog.i("MelreLioLibraryScan", "[Worker] success jobId=$jobId")
            Result.success()
        } catch (c: CancellationException) {
            // Rethrown so that cancellation reaches WorkManager. It must be caught first because
            // it is an IllegalStateException and would otherwise fall into the generic Exception
            // branch.
            throw c
        } catch (e: StorageException) {
            repository.pauseForStorage(jobId, e)
            // Reporting success keeps WorkManager from retrying or failing the work while the job
            // stays paused in the repository.
            Result.success()
        } catch (e: IllegalArgumentException) {
            withContext(kotlinx.coroutines.Dispatchers.IO) {
                repository.markInterrupted(jobId, e)
            }
            HMLog.e("MelreLioLibraryScan", "[Worker] interrupted jobId=$jobId", e)
            Result.failure()
        } catch (e: Exception) {
            val shouldRetry =
                withContext(kotlinx.coroutines.Dispatchers.IO) {
                    repository.recordFailure(
                        jobId,
                        e,
                    )
                }
            // The Boolean from recordFailure alone decides whether WorkManager schedules another
            // attempt.
            if (shouldRetry) {
                HMLog.w("MelreLioLibraryScan", "[Worker] retry jobId=$jobId reason=${e.message}", e)
                Result.retry()
            } else {
                HMLog.e("MelreLioLibraryScan", "[Worker] failed jobId=$jobId", e)
                Result.failure()
            }
        } catch (e: Error) {
            // An Error (a missing native recognizer, a class that can't load) ends the job as failed, with no retry.
            withContext(Dispatchers.IO) {
                repository.markInterrupted(jobId, IllegalStateException(e.toString(), e))
            }
            HMLog.e("MelreLioLibraryScan", "[Worker] failed jobId=$jobId", e)
            Result.failure()
        }
    }
}
