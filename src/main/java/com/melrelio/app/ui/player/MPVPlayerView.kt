package com.melrelio.app.ui.player

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.util.PlayerSettings
import `is`.xyz.mpv.MPVLib

class MPVPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, MPVLib.EventObserver {
    private var initialized = false
    private var surfaceReady = false
    private var pendingUrl: String? = null
    private var pendingHeaders: Map<String, String>? = null

    private var fileLoaded = false

    private var fileLoadedListener: (() -> Unit)? = null
    private var progressListener: ((Double, Double) -> Unit)? = null
    private var completionListener: (() -> Unit)? = null
    private var seeking = false
    private val seekSettled = Runnable { seeking = false }
    
    /**
     * This is declared before init, so the init block replaces this default before any method
     * reads it.
     */
    private var performanceTier = PerformanceTier.UNKNOWN
    
    companion object {}

    // Performance tier enum
    enum class PerformanceTier {
        HIGH, MEDIUM, LOW, UNKNOWN
    }

    /**
     * Registered here so the surface callbacks reach this view. The tier is detected once for the
     * view's life and applied at each initialization.
     */
    init {
        // Set surface holder callback
        holder.addCallback(this)
        
        // Detect hardware capabilities for performance optimization
        performanceTier = detectPerformanceTier()
    }

    /**
     * Initialize MPV
     */
    private fun initializeMpv() {
        // Avoid initializing multiple times
        if (initialized) {
            return
        }

        // The steps run in this order. If any throws, including option and observer setup, which
        // rethrow, mpv is destroyed and initialized stays false. The next load, setStartPosition
        // or surfaceCreated then retries from create.
        try {
            // Directly call create method, returns Unit
            MPVLib.create(context)

            // Initialize MPV
            MPVLib.init()

            // Set options
            applyMpvOptions()

            // Add event observer
            MPVLib.addObserver(this)

            // Observe properties
            observeProperties()

            // Set only after every step has succeeded.
            this.initialized = true
        } catch (e: Exception) {
            Log.e(
                "MPVPlayerView",
                "Failed to initialize MPV",
                e
            )
            e.printStackTrace()
            initialized = false

            // Clean up
            try {
                MPVLib.destroy()
            } catch (ex: Exception) {
                Log.e(
                    "MPVPlayerView",
                    "Failed to clean up after initialization error",
                    ex
                )
            }
        }
    }

    /**
     * Detect device performance tier to apply appropriate optimization settings
     */
    private fun detectPerformanceTier(): PerformanceTier {
        val runtime = Runtime.getRuntime()
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        val maxMemory = memoryInfo.totalMem
        val processors = runtime.availableProcessors()
        
        // Memory-based evaluation (in GB)
        val memoryGB = maxMemory.toDouble() / (1024 * 1024 * 1024)
        
        // Calculate EvaluationScore thresholds
        return when {
            memoryGB >= 8 && processors >= 8 -> PerformanceTier.HIGH
            memoryGB >= 4 && processors >= 4 -> PerformanceTier.MEDIUM
            else -> PerformanceTier.LOW
        }
    }
    
    /**
     * Optimize settings based on performance tier
     */
    private fun applyPerformanceTier() {
        when (performanceTier) {
            PerformanceTier.HIGH -> {
                // High-end devices: Use best quality settings
                applyHighPerformanceSettings()
            }
            PerformanceTier.MEDIUM -> {
                // Medium devices: Balance quality and performance
                applyMediumPerformanceSettings()
            }
            PerformanceTier.LOW -> {
                // Low-end devices: Use minimal settings to avoid stuttering
                applyLowPerformanceSettings()
            }
            PerformanceTier.UNKNOWN -> {
                // Default to medium settings when unknown
                applyMediumPerformanceSettings()
            }
        }
    }
    
    /**
     * High performance settings for powerful devices
     */
    private fun applyHighPerformanceSettings() {
        try {
            // High-end devices can use advanced rendering options
            MPVLib.setPropertyString("scale", "ewa_lanczossharp")
            MPVLib.setPropertyString("cscale", "ewa_lanczossharp")
            MPVLib.setPropertyString("dscale", "mitchell")
            MPVLib.setPropertyString("tone-mapping", "bt.2390")
            MPVLib.setPropertyString("deband-iterations", "8")
            MPVLib.setPropertyString("dither", "error-diffusion")
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to apply high performance settings", e)
        }
    }
    
    /**
     * Medium performance settings for average devices
     */
    private fun applyMediumPerformanceSettings() {
        try {

            // Balanced settings for mid-range devices
            MPVLib.setPropertyString("scale", "spline36")
            MPVLib.setPropertyString("cscale", "spline36")
            MPVLib.setPropertyString("tone-mapping", "hable")
            MPVLib.setPropertyString("deband-iterations", "4")
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to apply medium performance settings", e)
        }
    }
    
    /**
     * Low performance settings for low-end devices
     */
    private fun applyLowPerformanceSettings() {
        try {
            // Simplified settings for low-end devices
            MPVLib.setPropertyString("scale", "bilinear")
            MPVLib.setPropertyString("cscale", "bilinear")
            MPVLib.setPropertyString("tone-mapping", "clip")
            MPVLib.setPropertyString("deband", "no")
            
            // Reduce cache sizes to save memory
            MPVLib.setPropertyString("demuxer-max-bytes", "16M")
            MPVLib.setPropertyString("demuxer-max-back-bytes", "8M")
            MPVLib.setPropertyString("vd-queue-max-bytes", "32M")
            MPVLib.setPropertyString("vd-queue-max-samples", "4")
            
            // Disable interpolation for better performance
            MPVLib.setPropertyString("interpolation", "no")
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to apply low performance settings", e)
        }
    }

    /**
     * Set MPV player options
     */
    private fun applyMpvOptions() {
        try {
            // 基本设置 - 针对国内用户优化
            MPVLib.setPropertyString("vo", "gpu-next") // 使用新一代GPU视频输出，提升画质和性能
            MPVLib.setPropertyString("gpu-api", "opengl") // 指定OpenGL API
            MPVLib.setPropertyString("gpu-context", "android") // 使用Android优化的上下文
            MPVLib.setPropertyString("opengl-es", "yes") // 使用OpenGL ES
            MPVLib.setPropertyString("force-window", "yes")

            // 硬件解码设置 - 平衡性能和兼容性
            MPVLib.setPropertyString("hwdec", if (PlayerSettings.getPreferences(this.context).getBoolean("hardware_decode_enabled", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "mediacodec" else "no")
            MPVLib.setPropertyString("hwdec-codecs",
                "h264,hevc,mpeg4,mpeg2video,vp8,vp9,av1") // 降低AV1优先级，更常见的编码
            MPVLib.setPropertyString("vd-lavc-software-fallback", "yes") // 启用软件后备，提高兼容性
            MPVLib.setPropertyString("vd-lavc-dr", "yes") // 启用直接渲染，减少内存拷贝

            // 解码器优化
            MPVLib.setPropertyString("vd-lavc-threads",
                Runtime.getRuntime().availableProcessors()
                    .toString()) // 使用所有可用核心
            // Both this and vd-lavc-threads use the core count at call time, so 8 cores give "8"
            // and "threads=8".
            MPVLib.setPropertyString("vd-lavc-o",
                "threads=${Runtime.getRuntime().availableProcessors()}") // 设置多线程

            // 音频后端设置 - 针对国内设备优化
            MPVLib.setPropertyString("ao", "audiotrack") // 使用Android原生音频输出，更稳定

            // 音频处理优化
            MPVLib.setPropertyString("audio-samplerate", "48000") // 设置固定采样率
            MPVLib.setPropertyString("audio-channels", "stereo") // 默认立体声

            // 网络优化 - 针对国内网络环境优化
            MPVLib.setPropertyString("keep-open", "yes") // 播放结束时保持打开
            MPVLib.setPropertyString("video-sync", "audio") // 同步方式设为音频同步，适合网络流
            MPVLib.setPropertyString("vd-lavc-dr", "no") // 关闭直接渲染，避免某些网络流问题

            // 适配国内网络环境
            MPVLib.setPropertyString(
                "vd-lavc-software-fallback",
                "yes",
            ) // 启用软件解码后备
            MPVLib.setPropertyString(
                "demuxer-lavf-analyzeduration",
                "0.1",
            ) // 减少分析时间，加快开始播放

            // 流优化 - 降低延迟，提高响应速度
            MPVLib.setPropertyString("video-latency-hacks", "yes") // 启用低延迟模式
            MPVLib.setPropertyString("stream-buffer-size", "128k") // 减小缓冲区大小，降低内存使用

            // Android特定优化
            MPVLib.setPropertyString("android-surface-output", "gpu") // 使用GPU表面输出
            MPVLib.setPropertyString("opengl-es", "yes") // 优先使用OpenGL ES
            MPVLib.setPropertyString("opengl-es-version", "300") // 使用OpenGL ES 3.0

            // 优化性能设置
            MPVLib.setPropertyString("vd-lavc-fast", "yes") // 启用快速解码模式
            MPVLib.setPropertyString("vd-lavc-skiploopfilter", "nonkey") // 跳过非关键帧的环路滤波

            // HDR相关设置
            MPVLib.setPropertyString(
                "target-prim",
                "auto",
            ) // 自动色彩基元（高级视频处理）
            MPVLib.setPropertyString("target-trc", "auto") // 自动传输特性曲线
            MPVLib.setPropertyString("target-csp", "auto") // 自动色彩空间
            MPVLib.setPropertyString(
                "dither-depth",
                "auto",
            ) // 自动抖动深度，适合显示
            MPVLib.setPropertyString("dither", "fruit")
            MPVLib.setPropertyString(
                "tone-mapping",
                "hable",
            )
            MPVLib.setPropertyString("tone-mapping-param", "1.0") // 色调映射
            MPVLib.setPropertyString(
                "hdr-compute-peak",
                "yes",
            ) // 计算峰值亮度，用于HDR处理
            MPVLib.setPropertyString(
                "hdr-peak-percentile",
                "99.995",
            ) // 定义峰值亮度百分位数
            MPVLib.setPropertyString("hdr-scene-threshold-low", "1.0") // 场景切换检测阈值
            MPVLib.setPropertyString("hdr-scene-threshold-high", "3.0")

            // Subtitle font settings optimized for better Chinese language support
            MPVLib.setPropertyString(
                "sub-font",
                "Noto Sans CJK SC",
            ) // Try to use Noto Sans CJK which has good Chinese support

            // Enhanced font size for better readability
            MPVLib.setPropertyString(
                "sub-font-size",
                "45",
            )
            MPVLib.setPropertyString(
                "sub-color",
                "#FFFFFF",
            )

            // Improved border for better contrast against any background
            MPVLib.setPropertyString(
                "sub-border-color",
                "#000000",
            )

            // Increased border size for better visibility
            MPVLib.setPropertyString(
                "sub-border-size",
                "2",
            )

            // Subtle shadow effect for more professional appearance
            MPVLib.setPropertyString(
                "sub-shadow-color",
                "#80000000",
            )
            MPVLib.setPropertyString(
                "sub-shadow-offset",
                "1",
            )

            // Position the subtitles at the bottom of the screen
            MPVLib.setPropertyString(
                "sub-pos",
                "95",
            )

            // Margins to keep subtitles within the visible area
            MPVLib.setPropertyString(
                "sub-margin-y",
                "36",
            )

            // Use the system fonts directory
            MPVLib.setPropertyString(
                "sub-fonts-dir",
                "/system/fonts",
            )

            // IMPORTANT: Set font provider to use system font providers when possible
            MPVLib.setPropertyString(
                "sub-font-provider",
                "auto",
            )

            // Improved ASS rendering with correct styling for Chinese
            MPVLib.setPropertyString(
                "sub-ass-force-style",
                "FontName=Roboto,FontSize=20,PrimaryColour=&Hffffff,OutlineColour=&H000000,BackColour=&H80000000,Outline=2,Shadow=1",
            )

            // Auto-find matching subtitles
            MPVLib.setPropertyString(
                "sub-auto",
                "fuzzy",
            )

            // Improve subtitle finding with broader paths
            MPVLib.setPropertyString(
                "sub-file-paths",
                "**",
            )

            // Subtitle track preferences - look for Chinese first
            MPVLib.setPropertyString(
                "slang",
                "zh,chi,zh-cn,zh-hans,en,eng",
            )

            // Let subtitles use the screen margins
            MPVLib.setPropertyString(
                "sub-ass-force-margins",
                "yes",
            )
            MPVLib.setPropertyString(
                "sub-use-margins",
                "yes",
            )

            // Only show warnings from the subtitle renderers
            MPVLib.setPropertyString(
                "msg-level",
                "sub/ass=warn,sub/sd=warn",
            )

            MPVLib.setPropertyString("allow-delayed-peak-detect", "yes") // 允许延迟峰值检测，提高首帧速度
            MPVLib.setPropertyString("gpu-dumb-mode", "no") // 关闭简化GPU处理模式
            MPVLib.setPropertyString("opengl-pbo", "yes") // 启用像素缓冲对象，提高纹理传输效率
            MPVLib.setPropertyString("gamma-auto", "yes") // 自动gamma调整
            MPVLib.setPropertyString(
                "icc-profile-auto",
                "yes",
            ) // 自动应用ICC配置文件

            // 去色带优化
            MPVLib.setPropertyString("deband", "yes") // 启用去色带功能
            MPVLib.setPropertyString("deband-iterations", "4") // 设置去色带迭代次数
            MPVLib.setPropertyString(
                "deband-threshold",
                "32",
            ) // 去色带阈值
            MPVLib.setPropertyString(
                "deband-range",
                "16",
            ) // 去色带范围
            MPVLib.setPropertyString(
                "deband-grain",
                "48",
            ) // 添加少量颗粒感（0-255）以防止过度平滑
            MPVLib.setPropertyString(
                "video-sync",
                "display-resample",
            ) // 设置视频同步模式，防止掉帧
            MPVLib.setPropertyString("interpolation", "yes") // 启用帧插值
            MPVLib.setPropertyString(
                "tscale",
                "oversample",
            ) // 时间放大滤镜，提高播放流畅度
            MPVLib.setPropertyString(
                "framedrop",
                "vo",
            ) // 仅在必要时丢帧

            // 缓存策略 - 针对国内网络环境优化
            MPVLib.setPropertyString("cache", "yes")
            MPVLib.setPropertyString(
                "demuxer-max-bytes",
                "32M",
            ) // 增加解复用缓冲区大小以获得更好的流支持
            MPVLib.setPropertyString(
                "demuxer-max-back-bytes",
                "16M",
            ) // 增加后向缓冲，提升快进性能
            MPVLib.setPropertyString(
                "demuxer-readahead-secs",
                "8",
            ) // 预读取时间
            MPVLib.setPropertyString(
                "demuxer-hysteresis-secs",
                "5",
            ) // 缓冲滞后时间

            // 视频队列优化
            MPVLib.setPropertyString(
                "vd-queue-max-bytes",
                "64M",
            ) // 增加视频队列内存使用
            MPVLib.setPropertyString(
                "vd-queue-max-samples",
                "8",
            ) // 最大视频样本数量
            MPVLib.setPropertyString(
                "ad-queue-max-bytes",
                "8M",
            ) // 增加音频队列内存使用以提高稳定性
            MPVLib.setPropertyString("hwdec-extra-frames", "4") // 增加硬件解码额外帧以提高稳定性

            // 内存管理优化
            MPVLib.setPropertyString(
                "profile",
                "fast",
            ) // 使用快速配置文件
            MPVLib.setPropertyString(
                "network-timeout",
                "60",
            ) // 增加网络超时时间
            MPVLib.setPropertyString(
                "http-header-fields",
                "User-Agent: MelreLio/1.0",
            ) // 自定义User-Agent

            // Runs last so the tier values win over the base values above. Scale, cscale,
            // tone-mapping and deband-iterations are always replaced, and dither is replaced on
            // HIGH. On LOW, deband and interpolation are turned off and the demuxer and decoder
            // queue limits drop from 32M/16M/64M/8 to 16M/8M/32M/4.
            applyPerformanceTier()
        } catch (e: Exception) {
            Log.e(
                "MPVPlayerView",
                "Failed to set MPV options",
                e,
            )
            throw e // Rethrow so the caller treats initialization as failed
        }
    }

    /**
     * Observe MPV properties
     */
    private fun observeProperties() {
        try {
            // 观察时间位置和总时长以获取播放进度（double 格式）
            MPVLib.observeProperty("time-pos", 5)
            MPVLib.observeProperty("duration", 5)
            
            // 观察播放状态（flag 格式）
            MPVLib.observeProperty("pause", 3)
            MPVLib.observeProperty("eof-reached", 3)
            MPVLib.observeProperty("idle-active", 3)
            
            // 观察字符串属性（string 格式）
            MPVLib.observeProperty("audio-device", 1)
            MPVLib.observeProperty("video-format", 1)
            MPVLib.observeProperty("hwdec-current", 1)
            MPVLib.observeProperty("video-codec", 1)
            MPVLib.observeProperty("audio-codec", 1)
            
            // 观察视频尺寸信息（int64 格式）
            MPVLib.observeProperty("width", 4)
            MPVLib.observeProperty("height", 4)
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to set up event observers", e)
            // Rethrow this exception as well since it's critical for player functionality
            throw e
        }
    }

    /**
     * Load media from specified URL
     * @param url Media URL
     * @param headers HTTP headers
     */
    fun load(url: String, headers: Map<String, String>?) {
        // 确保MPV已初始化
        if (!initialized) {
            initializeMpv()
        }

        // 如果Surface未就绪，保存URL等待Surface就绪后加载
        if (!surfaceReady) {
            // Only the latest URL and headers are kept, so an earlier queued load is dropped. Init
            // has already been attempted above, so a queued URL waits only for the surface.
            pendingUrl = url
            pendingHeaders = headers
            return
        }

        // 立即加载URL
        pendingUrl = null
        pendingHeaders = null
        loadUrl(url, headers)
    }

    /**
     * Load URL into MPV
     * @param url Media URL
     * @param headers HTTP headers
     */
    private fun loadUrl(url: String, headers: Map<String, String>?) {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot load URL, MPV not initialized")
            return
        }
        
        // fileLoaded is cleared first, so play, pause and seek do nothing until the new file
        // reports loaded. The surface is re-attached on every load while valid, and the current
        // file is stopped before loadfile.
        try {
            // 重置状态
            fileLoaded = false
            
            // 确保Surface已附加
            if (surfaceReady && holder.surface.isValid) {
                MPVLib.attachSurface(holder.surface)
            }

            // 停止当前播放
            MPVLib.command(arrayOf("stop"))

            // 设置HTTP头 (字符串)
            val headerFields = headers
                ?.map { "${it.key}: ${it.value}" }
                ?.joinToString("\n")
                ?: ""
            
            // This replaces the whole header list set during init, including its User-Agent line,
            // so that default only lasts until the first load. With null headers the field becomes
            // an empty string. For example, Referer=a and Cookie=b become "Referer: a\nCookie: b".
            MPVLib.setPropertyString("http-header-fields", headerFields)

            // 标准加载命令
            MPVLib.command(arrayOf("loadfile", url))
        
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to load URL", e)
        }
    }

    /**
     * Start playback
     */
    fun play() {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot play, MPV not initialized")
            return
        }
        
        // 文件未加载时不播放
        if (!fileLoaded) {
            return
        }
        
        try {
            // 设置暂停标志为false，开始播放
            MPVLib.setPropertyBoolean("pause", false)
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to play", e)
        }
    }

    /**
     * Pause playback
     */
    fun pause() {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot pause, MPV not initialized")
            return
        }
        
        // 文件未加载时不暂停
        if (!fileLoaded) {
            return
        }
        
        try {
            // 设置暂停标志为true，暂停播放
            MPVLib.setPropertyBoolean("pause", true)
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to pause", e)
        }
    }

    /**
     * Seek to specified position
     * @param timeInSeconds Position to seek to in seconds
     */
    fun seekTo(timeInSeconds: Double) {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot seek, MPV not initialized")
            return
        }
        
        // 文件未加载时不寻址
        if (!fileLoaded) {
            return
        }
        
        // seeking blocks progress callbacks for 500 ms after the latest seek; a new seek drops the
        // reset an earlier one scheduled.
        try {
            // 设置正在寻址标志，避免在寻址期间更新进度
            seeking = true
            
            // 执行寻址命令
            MPVLib.command(arrayOf("seek", timeInSeconds.toString(), "absolute"))
            
            // 短暂延迟后清除寻址标志，让MPV有时间处理寻址
            removeCallbacks(seekSettled)
            postDelayed(seekSettled, 500)
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to seek", e)
            seeking = false // 确保在错误情况下也清除寻址标志
        }
    }

    /**
     * Stop playback
     */
    fun stop() {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot stop, MPV not initialized")
            return
        }
        
        // Clearing fileLoaded makes play, pause and seek no-ops until the next file loads.
        try {
            // 发送停止命令
            MPVLib.command(arrayOf("stop"))
            
            // 更新状态
            fileLoaded = false
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to stop", e)
        }
    }

    /**
     * Destroy player, release resources
     */
    fun destroy() {
        // If removeObserver or destroy throws, initialized stays true.
        if (!initialized) return

        try {
            // 移除事件观察者
            MPVLib.removeObserver(this)

            // 释放MPV资源
            MPVLib.destroy()

            // 更新状态
            this.initialized = false
            fileLoaded = false
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to destroy MPV", e)
        }
    }

    /**
     * Surface creation callback
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        // This is set before initialization. If init fails, later load() calls skip queueing and
        // retry init directly, then loadUrl logs and returns if it still failed.
        surfaceReady = true;
        if (!initialized) {
            initializeMpv()
        }
        if (initialized) {
            MPVLib.attachSurface(holder.surface)
            // 确保表面大小正确
            val width = holder.getSurfaceFrame().width()
            val height = holder.getSurfaceFrame().height()
            // The frame may be empty at creation. The size is pushed only when both sides are
            // positive, and surfaceChanged supplies it later.
            if (width > 0 && height > 0) {
                try {
                    MPVLib.setPropertyString("android-surface-size", "${width}x${height}")
                } catch (e: Exception) {
                    Log.e("MPVPlayerView", "Failed to set surface size", e)
                }
            }
            
            // 启用强制窗口显示
            try {
                MPVLib.setPropertyString("force-window", "yes")
            } catch (e: Exception) {
                Log.e("MPVPlayerView", "Failed to set force-window", e)
            }
            
            // 如果有待加载的URL，在surface创建完成后加载它
            pendingUrl?.let { url ->
                post {
                    // Posted so the load runs after this callback returns. pendingHeaders is read
                    // when the block runs, and both pending fields are cleared only after the load
                    // call.
                    pendingUrl?.let { loadUrl(it, pendingHeaders) }
                    // 使用后清除待处理数据
                    pendingUrl = null
                    pendingHeaders = null
                }
            }
        } else {
            Log.e("MPVPlayerView", "MPV not initialized, cannot attach surface")
        }
    }

    /**
     * Surface changed callback
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // 更新surface大小
        if (initialized) {
            try {
                MPVLib.setPropertyString("android-surface-size", "${width}x${height}")
            } catch (e: Exception) {
                Log.e("MPVPlayerView", "Failed to update surface size", e)
            }
        }
    }

    /**
     * Surface destroyed callback
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (initialized) {
            try {
                MPVLib.detachSurface()
            } catch (e: Exception) {
                Log.e("MPVPlayerView", "Failed to detach surface", e)
            }
        }
        // From here load() queues the URL again until the next surfaceCreated.
        surfaceReady = false
    }

    /**
     * Handle MPV events
     */
    override fun event(eventId: Int) {
        // Ids are as named in the case comments. The start and end events clear fileLoaded, so
        // play, pause and seek do nothing between files.
        when (eventId) {
            // 开始加载文件事件
            6 -> {
                fileLoaded = false
            }

            // 播放结束事件
            7 -> {
                fileLoaded = false

                // 检查是否自然到达文件末尾
                try {
                    // Completion fires only when eof-reached reads true at this point. If it reads
                    // false, or the read fails, the file ends without a callback.
                    val eofReached = MPVLib.getPropertyBoolean("eof-reached")
                    if (eofReached) {
                        // 通知播放完成
                        completionListener?.invoke()
                    }
                } catch (e: Exception) {
                    Log.e("MPVPlayerView", "Failed to check EOF status", e)
                }
            }

            // 文件已加载事件
            8 -> {
                // The listener is always called on this event. The fallback paths elsewhere only
                // fire while fileLoaded is false, so they do not repeat the call after this.
                fileLoaded = true

                // 在文件加载后检查一些关键状态
                checkPlayerStatus()

                // 更新UI
                postInvalidate()

                // 通知监听器
                fileLoadedListener?.invoke()
            }

            // 视频重新配置事件 - 分辨率或格式变化
            17 -> {
                // postInvalidate is used because it may be called from a non-UI thread.
                postInvalidate()
            }

            // 音频重新配置事件
            18 -> {
                // 音频格式变化处理（可选）
            }

            // 寻址事件
            20 -> {
            }

            // 播放重新开始事件
            21 -> {
                // 播放重新开始时，确保视频同步模式正确
                try {
                    // 重置视频同步模式
                    MPVLib.setPropertyString("video-sync", "audio")
                    
                    // 更新UI状态
                    postInvalidate()
                } catch (e: Exception) {
                    Log.e("MPVPlayerView", "Failed to set video-sync", e)
                }
                
                // Every playback-restart event sets video-sync back to audio, replacing the
                // display-resample value set at init. If fileLoaded is still false here, it is
                // marked and the listener fires, so this path calls the listener at most once per
                // file.
                if (!fileLoaded) {
                    // 标记文件已加载
                    fileLoaded = true
                    
                    // 通知监听器，无论如何都显示控制器
                    fileLoadedListener?.invoke()
                }
            }

            // 其他未处理的事件
            else -> {
                // 静默忽略其他事件类型
            }
        }
    }

    /**
     * Handle MPV property changes (no value)
     * @param property Property name
     */
    override fun eventProperty(property: String) {
        if (!initialized) return

        try {
            // 读取属性的当前值
            when (property) {
                "time-pos", "duration" -> MPVLib.getPropertyDouble(property)
                "video-format", "audio-codec", "hwdec-current", "video-codec", "audio-device" -> MPVLib.getPropertyString(property)
                "pause" -> MPVLib.getPropertyBoolean(property)
            }
        } catch (e: Exception) {
            // 属性暂不可用时忽略
        }
    }

    /**
     * Handle MPV property changes
     * @param property Property name
     * @param value Numeric value
     */
    override fun eventProperty(property: String, value: Long) {
        when (property) {
            "width" -> {
                // 宽度变化
            }

            "height" -> {
                // 高度变化
            }
        }
    }
    
    /**
     * Handle MPV property changes
     * @param property Property name
     * @param value Double value
     */
    override fun eventProperty(property: String, value: Double) {
        // Progress is reported only outside a seek and while getDuration is positive. That needs
        // fileLoaded true, the player not idle and a positive duration. A positive duration
        // arriving while fileLoaded is false marks the file loaded and fires the listener.
        when (property) {
            // 播放进度更新
            "time-pos" -> {
                // 寻址期间不更新进度
                if (!seeking) {

                    // 从MPV中获取总时长
                    val duration = getDuration() // 使用类中已有的duration方法

                    // 确保有效时长再更新进度
                    if (duration > 0) {
                        // 通知监听器更新进度条
                        progressListener?.invoke(value, duration)

                        // 已有有效进度但尚未标记文件已加载时，补发文件已加载通知
                        if (value > 0 && !fileLoaded) {
                            fileLoaded = true
                            fileLoadedListener?.invoke()
                        }
                    }
                }
            }
            
            // 总时长更新
            "duration" -> {
                // 仅当值有效且播放状态良好时才继续处理
                if (value > 0 && !fileLoaded) {
                    // 如果没有进度更新但已经有时长了，可能表示播放已经开始但未收到时间位置
                    fileLoaded = true
                    // 通知UI需要显示控制器
                    fileLoadedListener?.invoke()
                }
            }
        }
    }
    
    /**
     * Handle MPV property changes
     * @param property Property name
     * @param value Boolean value
     */
    override fun eventProperty(property: String, value: Boolean) {
        when (property) {
            // 播放状态
            "pause" -> {
            }
            
            "eof-reached" -> {
                if (value) completionListener?.invoke()
            }

            // 空闲状态
            "idle-active" -> {
            }
        }
    }
    
    /**
     * Handle MPV property changes (string type)
     * @param property Property name
     * @param value String value
     */
    override fun eventProperty(property: String, value: String) {
        when (property) {
            "video-format", "audio-codec", "hwdec-current", "video-codec", "audio-device" -> {
                // 格式或编解码器变更，无需处理
            }
        }
    }
    
    /**
     * Check player status
     */
    private fun checkPlayerStatus() {
        if (!initialized || !fileLoaded) return

        try {
            // 检查是否处于空闲状态
            val idleActive = try {
                MPVLib.getPropertyBoolean("idle-active")
            } catch (e: Exception) {
                true
            }
            if (idleActive) return

            // 检查媒体信息
            val videoFormat = try {
                MPVLib.getPropertyString("video-format")
            } catch (e: Exception) {
                null
            }

            val audioFormat = try {
                MPVLib.getPropertyString("audio-format")
            } catch (e: Exception) {
                null
            }

            val hwdec = try {
                MPVLib.getPropertyString("hwdec-current")
            } catch (e: Exception) {
                null
            }

            val width = try {
                MPVLib.getPropertyInt("width")
            } catch (e: Exception) {
                null
            }

            val height = try {
                MPVLib.getPropertyInt("height")
            } catch (e: Exception) {
                null
            }

            val duration = try {
                MPVLib.getPropertyDouble("duration")
            } catch (e: Exception) {
                null
            }

        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to check player status", e)
        }
    }

    /**
     * Check if playback is active
     */
    private fun isPlaybackActive(): Boolean {
        // isPlaying goes through this, so it reports false whenever the surface is not ready,
        // regardless of mpv's pause state.
        if (!initialized || !surfaceReady) return false
        if (!fileLoaded) return false

        try {
            val idleMode = MPVLib.getPropertyBoolean("idle-active")
            return !idleMode
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Get current playback position (seconds)
     */
    fun getCurrentPosition(): Double {
        try {
            // Returns 0.0 when not initialized, when no file is loaded, when idle, or when any
            // read fails. A failed idle read counts as idle. Errors whose message contains
            // "property unavailable" are not logged.
            return if (!initialized || !fileLoaded) 0.0 else {
                // 空闲状态下没有有效位置
                val idleActive = try {
                    MPVLib.getPropertyBoolean("idle-active")
                } catch (e: Exception) {
                    true
                }
                if (idleActive) 0.0 else MPVLib.getPropertyDouble("time-pos")
            }
        } catch (e: Exception) {
            // Handle MPV file loading timing issues
            if (e.message?.contains("property unavailable") != true) {
                Log.e("MPVPlayerView", "Failed to get position", e)
            }
            return 0.0
        }
    }

    /**
     * Get total media duration (seconds)
     */
    fun getDuration(): Double {
        try {
            // Same rules as getCurrentPosition, reading duration instead of time-pos.
            return if (!initialized || !fileLoaded) 0.0 else {
                // 空闲状态下没有有效时长
                val idleActive = try {
                    MPVLib.getPropertyBoolean("idle-active")
                } catch (e: Exception) {
                    true
                }
                if (idleActive) 0.0 else MPVLib.getPropertyDouble("duration")
            }
        } catch (e: Exception) {
            // Handle MPV file loading timing issues
            if (e.message?.contains("property unavailable") != true) {
                Log.e("MPVPlayerView", "Failed to get duration", e)
            }
            return 0.0
        }
    }

    /**
     * Check if media is playing
     */
    fun isPlaying(): Boolean {
        // 如果文件未加载，返回false
        if (!fileLoaded) return false

        try {
            // 检查是否处于有效状态
            if (!isPlaybackActive()) {
                return false
            }
            // 检查是否处于暂停状态
            return try {
                !MPVLib.getPropertyBoolean("pause") && !MPVLib.getPropertyBoolean("idle-active")
            } catch (e: Exception) {
                // 捕获所有异常，防止因为状态查询导致崩溃
                return false
            }
        } catch (e: Exception) {
            // 捕获所有异常，防止因为状态查询导致崩溃
            return false
        }
    }

    /**
     * Set completion callback
     * @param listener Callback function
     */
    fun setOnCompletionListener(listener: () -> Unit) {
        completionListener = listener
    }

    /**
     * Set progress update callback
     * @param listener Callback function, parameters are current time and total duration
     */
    fun setOnProgressUpdateListener(listener: (Double, Double) -> Unit) {
        progressListener = listener
    }
    
    /**
     * Set file loaded callback
     * @param listener Callback function
     */
    fun setOnFileLoadedListener(listener: () -> Unit) {
        fileLoadedListener = listener
    }
    
    /**
     * Add subtitle track to the player
     * @param url Subtitle file URL
     * @param title Subtitle track title (optional)
     * @param select Whether to select this track immediately
     */
    fun addSubtitle(url: String, title: String?, select: Boolean) {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot add subtitle, MPV not initialized")
            return
        }
        
        try {
            // If select is true, the subtitle will be selected automatically
            // otherwise it will be added to the available tracks
            if (select) {
                // The sub-add flag "select" makes the track current, while "auto" only adds it. A
                // null title is sent as an empty string.
                MPVLib.command(arrayOf("sub-add", url, "select", title ?: ""))
            } else {
                MPVLib.command(arrayOf("sub-add", url, "auto", title ?: ""))
            }
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to add subtitle track", e)
        }
    }
    
    /**
     * Set playback speed
     * @param speed Playback speed (1.0 = normal)
     */
    fun setSpeed(speed: Float) {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot set speed, MPV not initialized")
            return
        }
        
        try {
            // The Float is widened exactly, so 1.1f arrives as 1.100000023841858, not 1.1.
            MPVLib.setPropertyDouble("speed", speed.toDouble())
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to set speed", e)
        }
    }
    
    /**
     * Set volume
     * @param volume Volume level
     */
    fun setVolume(volume: Int) {
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot set volume, MPV not initialized")
            return
        }
        
        try {
            // The value is passed through without clamping.
            MPVLib.setPropertyInt("volume", volume)
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to set volume", e)
        }
    }
    
    /**
     * Set start position for playback
     * @param seconds Start position in seconds
     */
    fun setStartPosition(seconds: Double) {
        // This initializes early so start can be set before load() and apply to files loaded
        // afterwards. The Double is sent as text, so 75.0 becomes "75.0".
        if (!initialized) {
            // Initialize MPV first if needed
            initializeMpv()
        }
        
        if (!initialized) {
            Log.e("MPVPlayerView", "Cannot set start position, MPV not initialized")
            return
        }
        
        try {
            // Convert to string with proper format for MPV
            MPVLib.setPropertyString("start", seconds.toString())
        } catch (e: Exception) {
            Log.e("MPVPlayerView", "Failed to set start position", e)
        }
    }
    
    /**
     * Safely get the current subtitle track ID
     */
    fun getCurrentSubtitleTrack(): Int {
        // -1 stands for both not initialized and a failed read.
        if (!initialized) return -1
        
        try {
            return MPVLib.getPropertyInt("sid")
        } catch (e: Exception) {
            return -1
        }
    }
}
