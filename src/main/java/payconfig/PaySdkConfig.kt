package payconfig

/**
 * Set up once by the app in PaySdk.init. A null appVersion, token or channel is looked up by the
 * SDK itself.
 */
class PaySdkConfig(
    val isDebug: Boolean,
    val theme: PayTheme,
    val enableReceiptVr: Boolean,
    val pageConfig: PayPageConfig,
    val appVersion: String? = null,
    val token: String? = null,
    val channel: String? = null,
)
