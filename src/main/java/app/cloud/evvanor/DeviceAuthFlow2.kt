package app.cloud.evvanor

/** The device-code flow's clock (milliseconds), given to the flow so its expiry is measured on it. */
class DeviceAuthOptions(val clock: () -> Long = System::currentTimeMillis)

/** The QR panel's entry to pollDeviceToken; "pending" polls change nothing on screen. */
object DeviceAuthFlow {
    suspend fun pollDeviceToken(
        fetchDeviceCode: suspend () -> DeviceCode,
        fetchTokenByCode: suspend (String) -> Pair<String, Token?>,
        onQrCode: suspend (DeviceCode) -> Unit,
        onStatus: (String) -> Unit,
        options: DeviceAuthOptions,
    ): Token? = pollDeviceToken(fetchDeviceCode, fetchTokenByCode, onQrCode, { if (it != "pending") onStatus(it) }, options.clock)
}
