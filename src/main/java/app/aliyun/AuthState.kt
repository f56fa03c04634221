package app.aliyun

/** What a cloud drive's authorization screen shows: loading (with a message), success (with the saved source) or an error. */
abstract class AuthState
