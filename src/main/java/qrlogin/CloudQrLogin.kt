package qrlogin

// The QR panel's controller and state are the QR sign-in's view model and its state.
typealias CloudQrLoginController = app.login.cloud.QrViewModel
typealias CloudQrLoginState = app.login.cloud.LoginState
