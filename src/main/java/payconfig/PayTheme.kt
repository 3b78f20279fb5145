package payconfig

/**
 * Look of the SDK's own pages; the app uses the default one.
 */
object PayTheme
