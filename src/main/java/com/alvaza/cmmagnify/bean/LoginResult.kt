/*
 * Carries a user device id, an integer status and an access token, each of them nullable.
 */
package com.alvaza.cmmagnify.bean

data class LoginResult(
    val user_device_id: String?,
    val user_status: Int?,
    val access_token : String?,
)
