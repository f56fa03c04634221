package com.melrelio.app.service

/**
 * 内容项基类
 */
sealed class MediaContentItem
