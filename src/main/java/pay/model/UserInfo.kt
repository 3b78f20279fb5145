/*
 * Filled by Gson. Fields missing from the reply keep their defaults, so isVip and isForever read
 * false.
 */
package pay.model

/**
 * The pay server's user: a device user until an account signs in.
 */
class UserInfo {
    var userId: String? = null
    var deviceId: String? = null
    var account: String? = null
    var avatarUrl: String? = null
    var isVip: Boolean = false
    var isForever: Boolean = false
    var expireDate: String? = null
}
