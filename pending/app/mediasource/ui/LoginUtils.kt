/*
 * Holds the Compose screen for the Plex PIN login together with unrelated helpers for executor
 * shutdown, task submission and value lookups. LoginScreen keeps the PIN, QR bitmap, status and
 * error in remembered state and starts AuthorizeTask once per client with those state holders.
 * PlexLinkCard only renders the values it is given, so every visible change comes from those
 * states being replaced. The executor helpers take SentryOptions for the shutdown timeout and for
 * the logger that reports failures. findMappedValue looks a key up in two parallel arrays.
 */
@file:JvmName("LoginUtils")

package app.mediasource.ui

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.localization.CMNGT
import app.plex.PlexApiClient
import app.util.Checks
import com.google.android.gms.measurement.internal.zzhu
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * 使用 PIN 展示登录界面
 *
 * 遵循 Plex Link 流程。
 */
@Composable
fun LoginScreen(plexClient: PlexApiClient, onLoginSuccess: (String) -> Unit) {
    // 保持 pin 的 ID
    val pinId = remember { mutableStateOf<String?>(null) }

    // QR bitmap for the link page; the card shows it only while no error is set.
    val pinPlexLink = remember { mutableStateOf<Bitmap?>(null) }

    // 状态消息
    val status = remember { mutableStateOf(CMNGT.getLocalizedString(2131887346)) }

    // A non-null value replaces the QR code, the status text and the PIN on the card.
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Lets the long-running effect call the newest callback without restarting when the caller
    // passes a new lambda.
    val onLoginSuccessState = rememberUpdatedState(onLoginSuccess)


    // Keyed on plexClient, so the task starts on first composition and restarts only for a
    // different client; it gets the same holders the card reads.
    LaunchedEffect(plexClient) {
        AuthorizeTask(plexClient,pinId,pinPlexLink,status,onLoginSuccessState,errorMessage)
    }

    // Reading each .value here subscribes the screen to recomposition when the task replaces any
    // state.
    PlexLinkCard(
        description = status.value,
        pinCode = pinId.value,
        qrBitmap = pinPlexLink.value,
        errorMessage = errorMessage.value
    )
}

/**
 * Plex Link 卡片组件
 */
@Composable
fun PlexLinkCard(
    description:String,
    pinCode: String?,
    qrBitmap: Bitmap?,
    errorMessage: String?
) {
    Column(
        modifier = Modifier.width(360.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(190.dp),
            contentAlignment = Alignment.Center
        ) {
            // Without a bitmap, or once an error is set, a large glyph stands in: "!" with the
            // second color on error, "···" otherwise.
            if (qrBitmap != null && errorMessage == null) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = CMNGT.getLocalizedString(2131887413),
                        modifier = Modifier.size(185.dp)
                    )
                }
            } else {
                Text(
                    text = errorMessage?.let { "!" } ?: "···",
                    color = if (errorMessage == null) colorResource(2131099862) else colorResource(2131099849),
                    fontSize = 52.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // An error message takes the place of the status description.
        Text(
            text =errorMessage ?: description,
            color = colorResource(2131099861).copy(alpha = 0.72f),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

        // PIN and link instructions need no error and a non-blank PIN; with an error, one hint
        // line shows instead, and with neither, nothing follows the description.
        if (errorMessage == null && pinCode != null && pinCode.isNotBlank()) {
            Text(
                text = pinCode,
                color = colorResource(2131099861),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 2.5.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = CMNGT.getLocalizedString(2131887251),
                color = colorResource(2131099862).copy(alpha = 0.7f),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = "https://www.plex.tv/link/",
                color = colorResource(2131099862).copy(alpha = 0.7f),
                fontSize = 10.sp,
                fontFamily = FontFamily.Monospace
            )
        } else if (errorMessage != null) {
            Text(
                text = CMNGT.getLocalizedString(2131887252),
                color = colorResource(2131099862),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * 优雅地关闭 ScheduledExecutorService
 * 1. 停止接收新任务
 * 2. 等待已提交的任务完成（最多等待 options.getShutdownTimeoutMillis() 毫秒）
 * 3. 如果超时，调用 shutdownNow() 强制关闭
 *
 * @receiver 要关闭的 ScheduledExecutorService
 * @param options Sentry 选项，包含 shutdownTimeoutMillis 配置
 *
 */
fun ScheduledExecutorService.gracefullyShutdown(options: SentryOptions)  {
    // Locking on the executor lets concurrent callers run the shutdown sequence one at a time.
    synchronized(this) {
        if (!this.isShutdown) {
            this.shutdown()
        }
        try {
            // awaitTermination returns false once the timeout passes, and shutdownNow then drops
            // queued tasks and interrupts running ones.
            if (!this.awaitTermination(options.shutdownTimeoutMillis, TimeUnit.MILLISECONDS)) {
                this.shutdownNow()
            }
        } catch (ignored: InterruptedException) {
            // The wait was interrupted, so the executor is stopped at once and the thread's
            // interrupt flag is set again for callers to see.
            this.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }
}

/**
 * 安全地提交任务
 * 根据线程名称决定是同步还是异步执行
 *
 * @param task 要执行的任务
 * @param taskName 任务名称（用于日志）
 *
 */
fun ExecutorService.submitSafely(options: SentryOptions,taskName: String, task: Runnable)  {
    // 如果是 replay 线程，直接在当前线程执行
    val threadName = Thread.currentThread().name
    // Tasks from a replay thread run inline and synchronously, and any exception they throw
    // reaches the caller unlogged.
    if (threadName.contains("SentryReplayIntegration")) {
        task.run()
        return
    }
    try {
        // The wrapper logs a task's exception under its name instead of leaving it only inside the
        // returned Future, which is discarded.
        this.submit(Runnable {
            try {
                task.run()
            } catch (e: Throwable) {
                options.logger.log(SentryLevel.ERROR, "Failed to execute task $taskName", e)
            }
        })

    } catch (e: Throwable) {
        // Submission failures, such as rejection by an executor already shut down, are only logged
        // and the task never runs.
        options.logger.log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", e)

    }
}

fun getGoogleAppId(contest: android.content.Context, packageName: String?): String? {
    Checks.checkNotNull(contest)

    val gR = contest.resources

    // When packageName is null or empty, the package searched is the one zzhu.zza(contest) gives;
    // getIdentifier returns 0 if that package has no string named google_app_id.
    val identifier = gR.getIdentifier(
        "google_app_id", "string", if (packageName.isNullOrEmpty()) zzhu.zza(contest)
        else packageName
    )
    if (identifier != 0) {
        try {
            // A NotFoundException despite a non-zero identifier yields null, just as a missing
            // identifier does.
            return gR.getString(identifier)
        } catch (ex: Resources.NotFoundException) {
            return null
        }
    }

   return  null
}


/**
 * Returns the value paired with the first key equal to target, with a null target matching a null
 * key.
 */
fun findMappedValue(target: String?, keys: Array<String?>, values: Array<String?>): String? {
    // Only indices present in both arrays are checked: with 3 keys and 2 values, the third key is
    // never compared.
    val min = min(keys.size, values.size)
    for (i in 0 until min) {
        val s = keys[i]
        // The first match wins on duplicate keys: target "b" with keys ["a","b","b"] and values
        // ["1","2","3"] returns "2".
        if ((target == null && s == null) || (target != null && target == s)) {
            return values[i]
        }
    }
    return null
}
