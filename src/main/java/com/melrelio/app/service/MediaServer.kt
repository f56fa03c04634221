package com.melrelio.app.service

/**
 * 媒体服务器基础接口
 */
interface MediaServer {
}
