package com.melrelio.app.ui.player
