package app.aliyun.login

import app.model.PlayerSource

/** What the Aliyun login screen shows: [LoginLoading], [LoginSuccess] or [LoginError]. */
abstract class LoginState

data class LoginLoading(val message: String) : LoginState()

data class LoginSuccess(val source: PlayerSource) : LoginState()
