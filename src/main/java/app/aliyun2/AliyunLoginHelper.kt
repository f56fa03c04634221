/*
 * Drives the Aliyun QR sign-in and draws its TV dialog and buttons. Both pollLogin overloads
 * follow one order: fetch QR data, require a session id, hand the data on, then ask for a token
 * with that id in a loop and report each status. The first overload lets request errors escape and
 * has no attempt limit. The second swallows request errors, stops after 60 tries and returns null.
 */
package app.aliyun2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.ui.widget.CardColumnContent
import app.ui.widget.TvSurfaceContent
import com.melrelio.app.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * 阿里云登录的 Compose 辅助类
 */
object AliyunLoginHelper {

    /**
     * The QR sign-in: shows the code, then checks it every two seconds until the user allowed it (the token)
     * or it expired (an error); each status is handed to onStatus.
     */
    suspend fun pollLogin(
        fetchQrCode: suspend () -> AliyunQrData,
        fetchAccessToken: suspend (String) -> Pair<String?, AccessToken?>,
        onQrCode: (AliyunQrData) -> Unit,
        onStatus: (String) -> Unit,
    ): AccessToken {
        val qrCode = fetchQrCode()
        // A null or blank sid throws IllegalStateException before the QR code is shown, because
        // every poll needs it.
        val sid = qrCode.sessionId?.takeIf { it.isNotBlank() } ?: error("Missing Aliyun QR code")
        onQrCode(qrCode)
        while (true) {
            val (status, token) = fetchAccessToken(sid)
            status?.let(onStatus)
            // The token is checked before the expiry status, so a reply that carries one wins.
            // With no attempt limit, only a token, expiry, a thrown request error or cancellation
            // ends the loop.
            if (token != null) return token
            if (status == "QRCodeExpired") error("Aliyun QR code expired")
            kotlinx.coroutines.delay(2000)
        }
    }

    /**
     * 显示登录对话框
     * 
     * @param title 对话框标题
     * @param onDismiss 关闭回调
     * @param subtitle 对话框副标题（可选）
     * @param width 对话框宽度
     * @param content 对话框内容
     */
    @Composable
    fun showLoginDialog(
        title: String,
        onDismiss: () -> Unit,
        subtitle: String? = null,
        width: Float = 250f,
        content: @Composable () -> Unit
    ) {
        // Back closes the dialog through onDismiss, but clicks outside it are ignored.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false
            )
        ) {
            CardColumnContent(
                width = width,
                title = title,
                subtitle = subtitle,
                content = { content() }
            )()
        }
    }

    /**
     * 显示操作按钮
     */
    @Composable
    fun showActionButton(
        title: String,
        modifier: Modifier = Modifier,
        isEnabled: Boolean = false,
        onClick: () -> Unit
    ) {
        // One zero-radius shape for every state keeps the button square whether it is focused,
        // pressed or disabled.
        val buttonShape = RoundedCornerShape(0.dp)
        
        Surface(
            onClick = onClick,
            shape = ClickableSurfaceDefaults.shape(
                shape = buttonShape,
                focusedShape = buttonShape,
                pressedShape = buttonShape,
                disabledShape = buttonShape,
                focusedDisabledShape = buttonShape
            ),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = colorResource(id = R.color.accent_graphite).copy(alpha = 0.09f),
                contentColor = if (isEnabled) {
                    colorResource(id = R.color.accent_red)
                } else {
                    colorResource(id = R.color.accent_graphite)
                },
                focusedContainerColor = colorResource(id = R.color.accent_graphite),
                focusedContentColor = if (isEnabled) {
                    colorResource(id = R.color.accent_red)
                } else {
                    colorResource(id = R.color.content_on_focus)
                }
            ),
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 33.dp),
            scale = ClickableSurfaceDefaults.scale(
                focusedScale = 1.02f
            )
        ) {
            TvSurfaceContent(0, title)(this)
        }
    }

    /**
     * 轮询登录状态
     * 
     * @param checkQrStatus 获取二维码数据的函数
     * @param getToken 查询登录状态的函数，返回（状态, 结果）
     * @param onQrReceived 收到二维码时的回调
     * @param onStatusChanged 状态变化时的回调
     * @return 登录成功时返回结果，二维码过期或超时返回 null
     */
    suspend fun pollLogin(
        checkQrStatus: suspend () -> AliyunQrData,
        getToken: suspend (String) -> Pair<String, String?>?,
        onQrReceived: suspend (AliyunQrData) -> Unit,
        onStatusChanged: (String) -> Unit
    ): String? {
        val qrData = checkQrStatus()
        // A cancellation that lands while the fetch returns normally stops here, before the QR
        // code is handed on.
        coroutineContext.ensureActive()
        
        val sid = qrData.sessionId
        val url = qrData.qrCodeUrl
        
        // Unlike the first overload, the QR URL is required as well, and either one missing throws
        // IllegalArgumentException.
        if (sid.isNullOrBlank() || url.isNullOrBlank()) {
            throw IllegalArgumentException("Invalid Aliyun QR code response")
        }
        
        onQrReceived(qrData)
        
        // 60 tries with a 3000 ms pause after each give about 180 seconds, plus request time,
        // before null is returned.
        for (i in 0 until 60) {
            // 取消需继续抛出，其他异常视为本轮没有结果
            val tokenResult = try {
                getToken(sid)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            
            coroutineContext.ensureActive()
            
            // A failed or null reply skips the status callback and just waits for the next try.
            if (tokenResult != null) {
                val status = tokenResult.first
                if (status == "LoginSuccess") {
                    // The second value may itself be null, which callers cannot tell apart from
                    // expiry or timeout.
                    return tokenResult.second
                }
                
                // Every status other than LoginSuccess is reported, including QRCodeExpired just
                // before null is returned.
                onStatusChanged(status)
                
                if (status == "QRCodeExpired") {
                    return null
                }
            }
            
            delay(3000L)
        }
        
        return null
    }

    /**
     * 创建简单标识的字符串表示
     */
    fun simpleIdentityToString(obj: Any): String {
        // Anonymous classes have an empty simpleName, so the full name is used for them. The hash
        // is padded to at least seven hex digits, so 0x1a2b gives 0001a2b.
        return obj.javaClass.let { 
            if (it.isAnonymousClass) it.name else it.simpleName 
        } + "@" + "%07x".format(System.identityHashCode(obj))
    }
}
