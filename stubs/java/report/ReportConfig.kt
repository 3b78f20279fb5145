// Stand-in for the report SDK's configuration (report.*), built with ReportConfig.Builder.
package report

class ReportConfig private constructor(builder: Builder) {
    val token = builder.token
    val debug = builder.debug
    val foreground = builder.foreground
    val callback = builder.callback
    val deviceInfoProvider = builder.deviceInfoProvider
    val autoUpload = builder.autoUpload

    class Builder {
        internal var token: String? = null
        internal var debug = false
        internal var foreground = false
        internal var callback: ReportCallback? = null
        internal var deviceInfoProvider: DeviceInfoProvider? = null
        internal var autoUpload = true

        fun token(token: String?) = apply { this.token = token }
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun foreground(foreground: Boolean) = apply { this.foreground = foreground }
        fun callback(callback: ReportCallback) = apply { this.callback = callback }
        fun deviceInfoProvider(provider: DeviceInfoProvider) = apply { this.deviceInfoProvider = provider }
        fun enableAutoUpload(enable: Boolean) = apply { this.autoUpload = enable }
        fun build() = ReportConfig(this)
    }
}
