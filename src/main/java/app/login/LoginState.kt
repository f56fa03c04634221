package app.login

/** What a cloud login screen shows: loading (with a message), success (with the saved source) or an error. */
abstract class LoginState
