/*
 * Plays a video full screen in a MyVideoView and leaves the choice of source to subclasses, which
 * supply it in setPlayPath and are told of progress and readiness through onProgressChanged and
 * onPreparedGoPlay. onCreate sets up the window, binds the views, reads audio and screen metrics,
 * starts playback loading, then registers the listeners. One Handler runs three message loops: a
 * network-speed refresh every second from startup, a progress refresh every second once the video
 * is prepared, and a hide of the bottom controls 3000 ms after each interaction. The volume field
 * is shared by the volume bar, vertical drags, the hardware keys and the music stream, and each
 * path writes it back to the others. A double tap switches between aspect-fit and stretched
 * sizing, and completion sets completed and finishes the activity.
 */
package com.zalratec.mtyl.patient.pager.home.teaching

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.TrafficStats
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.widget.MyVideoView

import java.math.BigDecimal
import java.util.Formatter
import java.util.Locale

import org.jetbrains.anko.toast

/**
 * 播放视频的抽象类
 */

abstract class VideoPlayerActivity : Activity(), View.OnClickListener {

    private var muted = false
    private var activityDestroyed = false
    /**
     * Playback position in ms at the previous progress tick, compared with the current one to
     * detect stalled playback.
     */
    private var lastPosition = 0
    private var netSpeed: String? = null
    /**
     * Set to true only by CompletionListener just before finish(), so subclasses can tell a
     * natural end from leaving early.
     */
    protected var completed = false
    /**
     * Captured on ACTION_DOWN and read on every ACTION_MOVE of the same gesture.
     */
    private var touchStartY = 0f
    private var touchRange = 0
    private var startVolume = 0
    /**
     * Previous sample taken by getNetSpeed, in kilobytes and epoch milliseconds, kept so each call
     * measures only the interval since the last call.
     */
    private var lastRxBytes: Long = 0
    private var lastSpeedTime: Long = 0

    protected lateinit var videoView: MyVideoView
    protected var progressBar: SeekBar? = null
    private var volumeBar: SeekBar? = null
    private var bottomLayout: LinearLayout? = null

    private var playTimeView: TextView? = null
    private var durationView: TextView? = null
    private var playButton: Button? = null

    private var loadingLayout: LinearLayout? = null
    private var bufferLayout: LinearLayout? = null
    private var netSpeedView: TextView? = null
    private var loadingTextView: TextView? = null

    private var gestureDetector: GestureDetector? = null
    private var controlsVisible = true
    internal var isScreenFull = false

    /**
     * Read once in initPlayer and not updated afterwards; setVideoSizeMode and the drag volume
     * range both depend on them.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Filled in onPrepared from the MediaPlayer, before the first setVideoSizeMode call uses them.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    private var audioManager: AudioManager? = null
    private var maxVolume = 0
    /**
     * The activity's own copy of the music stream volume, in 0..maxVolume. The key handler steps
     * from this value rather than rereading the stream, so every path that changes the volume also
     * updates this field.
     */
    private var volume = 0

    /**
     * The MSG_ values are Handler message codes. SIZE_ADAPT and SIZE_FULL are only modes passed to
     * setVideoSizeMode and are never sent as messages.
     */
    private val MSG_PROGRESS = 1
    private val MSG_HIDE_CONTROLS = 2
    private val SIZE_ADAPT = 3
    private val SIZE_FULL = 4
    private val MSG_NET_SPEED = 5

    /**
     * Created during Activity construction, so it is bound to the main thread's Looper and its
     * handlers may touch views directly.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_NET_SPEED -> {
                    netSpeed = getNetSpeed()
                    netSpeedView!!.text = "加载中:$netSpeed"
                    loadingTextView!!.text = "加载中:$netSpeed"
                    // Removing first keeps exactly one pending speed refresh, even if this message
                    // was sent more than once. Unlike MSG_PROGRESS, this loop does not check
                    // activityDestroyed; onDestroy removes its pending message.
                    removeMessages(MSG_NET_SPEED)
                    sendEmptyMessageDelayed(MSG_NET_SPEED, 1000)
                }
                MSG_PROGRESS -> {
                    // progressBar.max is set to the duration in onPrepared, so progress is
                    // measured in milliseconds and the position maps onto it directly.
                    val position = videoView.currentPosition
                    progressBar!!.progress = position
                    playTimeView!!.text = stringForTime(position)
                    val percentage = videoView.bufferPercentage
                    // Multiplying before dividing keeps integer precision: with bufferPercentage
                    // 40 and max 200000, this gives 40 * 200000 / 100 = 80000.
                    val secondaryProgress = percentage * progressBar!!.max / 100
                    progressBar!!.secondaryProgress = secondaryProgress

                    if (videoView.isPlaying) {
                        // Ticks are about 1000 ms apart, so advancing less than 500 ms while
                        // playing means playback stalled. For example, 12000 followed by 12300
                        // shows the buffer overlay, and 12000 followed by 13000 hides it.
                        if (position - lastPosition < 500) {
                            bufferLayout!!.visibility = View.VISIBLE
                        } else {
                            bufferLayout!!.visibility = View.GONE
                        }

                        lastPosition = position
                    }

                    // This check stops the loop from rescheduling itself after onDestroy has
                    // removed its pending message.
                    if (!activityDestroyed) {
                        removeMessages(MSG_PROGRESS)
                        sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
                    }
                }

                MSG_HIDE_CONTROLS -> {
                    hideControls()
                }
            }
        }
    }

    //----------------------------------------------方法-----------------------------------------------//
    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before setContentView, or the platform throws. findViews
        // must also run before initPlayer and setListeners, because both dereference the views
        // with !!.
        super.onCreate(savedInstanceState)

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 应用全屏，隐藏系统状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // On KitKat and later, the assignment below replaces this value instead of adding to it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // 隐藏底部导航栏
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }

        setContentView(R.layout.activity_system_video_palper)

        findViews()
        initPlayer()
        setListeners()
    }

    private fun findViews() {
        volumeBar = findViewById(R.id.sb_voice) as SeekBar
        bottomLayout = findViewById(R.id.ll_bottom) as LinearLayout

        playTimeView = findViewById(R.id.tv_bofangshijian) as TextView
        progressBar = findViewById(R.id.sb_jindu) as SeekBar
        durationView = findViewById(R.id.tv_zongshijian) as TextView

        playButton = findViewById(R.id.btn_video_paly) as Button

        videoView = findViewById(R.id.vv_systemVideoPalyer) as MyVideoView

        loadingLayout = findViewById(R.id.ll_video_loading) as LinearLayout
        bufferLayout = findViewById(R.id.ll_buffer) as LinearLayout
        netSpeedView = findViewById(R.id.tv_netspeed) as TextView
        loadingTextView = findViewById(R.id.tv_video_loading) as TextView

        // Only the play button uses this activity as its click listener, so onClick also restarts
        // the hide timer for it.
        playButton!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Each click restarts the 3000 ms countdown before the controls are hidden.
        handler.removeMessages(MSG_HIDE_CONTROLS)
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000)

        if (v === playButton) {
            togglePlay()
        }
    }

    private fun toggleMute(volume: Int) {
        if (!muted) {
            muted = !muted
            audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            volumeBar!!.progress = 0
        } else {
            muted = !muted
            audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            volumeBar!!.progress = volume
        }
    }

    /**
     * The button shows the action available next: a pause icon while playing and a play icon while
     * paused.
     */
    private fun togglePlay() {
        if (videoView.isPlaying) {
            videoView.pause()
            playButton!!.setBackgroundResource(android.R.drawable.ic_media_play)
        } else {
            videoView.start()
            playButton!!.setBackgroundResource(android.R.drawable.ic_media_pause)
        }
    }

    //【系统视频播放器】初始化播放器
    private fun initPlayer() {

        //保持屏幕长亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Starts from the device's current music volume, so the bar and the key steps begin from
        // the real level.
        volume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        volumeBar!!.max = maxVolume
        volumeBar!!.progress = volume

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screenWidth = windowManager.defaultDisplay.width
        screenHeight = windowManager.defaultDisplay.height

        gestureDetector = GestureDetector(this, GestureListener())

        // Starts the speed loop before the source is set, so the loading text shows a changing
        // speed while the video prepares.
        handler.sendEmptyMessage(MSG_NET_SPEED)

        // Subclass hook. videoView is already bound by findViews at this point.
        setPlayPath(videoView)
    }

    abstract fun setPlayPath(vv_systemVideoPalyer: MyVideoView?)

    /**
     * 设置监听器
     */
    private fun setListeners() {
        progressBar!!.setOnSeekBarChangeListener(ProgressChangeListener())
        videoView.setOnPreparedListener(PreparedListener())
        videoView.setOnCompletionListener(CompletionListener())
        volumeBar!!.setOnSeekBarChangeListener(VolumeChangeListener())
        videoView.setOnErrorListener(ErrorListener())
    }

    /**
     * 视频流被 ErrorListener 监听
     */
    inner class ErrorListener : MediaPlayer.OnErrorListener {
        /**
         * Returning true marks the error as handled. By MediaPlayer's contract the completion
         * listener is then not called, so the activity stays open after the toast.
         */
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            toast("播放出错")
            return true
        }
    }

    /**
     * 视频流变化被 InfoListener 监听
     */
    inner class InfoListener : MediaPlayer.OnInfoListener {
        override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    bufferLayout!!.visibility = View.VISIBLE
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    bufferLayout!!.visibility = View.GONE
                }
            }
            return false
        }
    }

    /**
     * 视频进度条被 ProgressChangeListener 监听
     */
    inner class ProgressChangeListener : SeekBar.OnSeekBarChangeListener {

        /**
         * Only user drags seek the video. The updates made every second by MSG_PROGRESS still
         * reach the subclass hook, with fromUser set to false.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                videoView.seekTo(progress)
            }

            this@VideoPlayerActivity.onProgressChanged(seekBar, progress, fromUser)
        }

        /**
         * Keeps the controls on screen while the thumb is held. Releasing it schedules the hide
         * again.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            handler.removeMessages(MSG_HIDE_CONTROLS)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000)
        }
    }

    abstract fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)

    /**
     * 视频双击放大缩小由 GestureListener 监听
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            toggleScreenSize()
            return super.onDoubleTap(e)
        }

        // Cancels any pending hide without scheduling a new one, so the controls stay as they are
        // after a long press.
        override fun onLongPress(e: MotionEvent) {
            handler.removeMessages(MSG_HIDE_CONTROLS)
            togglePlay()
            super.onLongPress(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (controlsVisible) {
                controlsVisible = false
                showControls()
            } else {
                controlsVisible = true
                hideControls()
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000)
            }
            return super.onSingleTapConfirmed(e)
        }
    }

    /**
     * 视频流加载完毕由 PreparedListener 监听
     */
    inner class PreparedListener : MediaPlayer.OnPreparedListener {

        /**
         * Order matters: the video dimensions are stored before setVideoSizeMode reads them, the
         * duration becomes the bar's max before any progress is set, and the progress loop starts
         * only after the subclass hook has run.
         */
        override fun onPrepared(mp: MediaPlayer) {

            loadingLayout!!.visibility = View.GONE
            playButton!!.setBackgroundResource(android.R.drawable.ic_media_pause)
            hideControls()
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            setVideoSizeMode(SIZE_ADAPT)
            videoView.start()

            val duration = videoView.duration
            durationView!!.text = stringForTime(duration)
            progressBar!!.max = duration

            onPreparedGoPlay()
            handler.sendEmptyMessage(MSG_PROGRESS)
        }
    }

    abstract fun onPreparedGoPlay()

    /**
     * 视频流播放完毕由 CompletionListener 监听
     */
    inner class CompletionListener : MediaPlayer.OnCompletionListener {

        // Marks the end as natural before finish(), so that code running during teardown sees
        // completed as true.
        override fun onCompletion(mp: MediaPlayer) {
            completed = true
            finish()
        }
    }

    /**
     * 声音|音量值被 VolumeChangeListener 监听
     */
    inner class VolumeChangeListener : SeekBar.OnSeekBarChangeListener {

        /**
         * Programmatic changes, such as those from drags or keys setting progress, are ignored
         * here, which keeps them from writing the stream a second time.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            if (fromUser) {
                audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                volume = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            handler.removeMessages(MSG_HIDE_CONTROLS)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000)
        }

    }

    /**
     * 放大和缩小视频
     */
    private fun toggleScreenSize() {
        // setVideoSizeMode also sets isScreenFull, so the assignments here only repeat that state.
        if (!isScreenFull) {
            setVideoSizeMode(SIZE_FULL)
            isScreenFull = true
        } else {
            setVideoSizeMode(SIZE_ADAPT)
            isScreenFull = false
        }
    }

    /**
     * 视频设置为铺满和适应
     */
    private fun setVideoSizeMode(mode: Int) {
        // Compares the aspect ratios by cross-multiplying. With a 1920x1080 screen and a 640x480
        // video, videoArea 691200 is less than screenArea 921600, so width becomes 691200 / 480 =
        // 1440, giving 1440x1080. A 1280x720 video gives equal products and fills the screen.
        if (mode == SIZE_ADAPT) {
            var width = screenWidth
            var height = screenHeight
            val videoArea = videoWidth * height
            val screenArea = width * videoHeight

            if (videoArea < screenArea) {
                width = videoArea / videoHeight
            } else if (videoArea > screenArea) {
                height = screenArea / videoWidth
            }

            videoView.setVideoSize(width, height)
            isScreenFull = false
        } else if (mode == SIZE_FULL) {
            // Stretches the video to the full screen size, ignoring its aspect ratio.
            videoView.setVideoSize(screenWidth, screenHeight)
            isScreenFull = true
        }
    }

    /**
     * 显示视频播放过程中菜单控件
     */
    private fun showControls() {
        bottomLayout!!.visibility = View.VISIBLE
    }

    /**
     * 隐藏视频播放过程中菜单控件
     */
    private fun hideControls() {
        bottomLayout!!.visibility = View.GONE
    }

    override fun onDestroy() {
        // Setting the flag first means a progress message that is already running will not
        // reschedule itself.
        activityDestroyed = true
        handler.removeMessages(MSG_PROGRESS)
        handler.removeMessages(MSG_NET_SPEED)
        super.onDestroy()
    }

    /**
     * 屏幕触摸事件触发
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector sees every event first, so taps, double taps and long presses are
        // detected alongside the drag-to-volume handling below.
        gestureDetector!!.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handler.removeMessages(MSG_HIDE_CONTROLS)
                touchStartY = event.y //获取触摸屏y轴坐标值
                // The drag range is the shorter screen side, so the volume sensitivity does not
                // depend on orientation.
                touchRange = Math.min(screenHeight, screenWidth)
                startVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            }

            MotionEvent.ACTION_MOVE -> {
                val currentY = event.y    //记录滑动过程中的y轴坐标值
                // Dragging upward (touchStartY > currentY) raises the volume. A drag across the
                // full shorter screen side changes it by maxVolume / 5. For example, with
                // touchRange 1080 and maxVolume 15, a 360 px upward drag adds 360 / 1080 * 15 / 5
                // = 1 step. The result is clamped to 0..maxVolume.
                volume = (startVolume + (touchStartY - currentY) / touchRange * maxVolume / 5).toInt().coerceIn(0, maxVolume)
                audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                volumeBar!!.progress = volume
            }

            MotionEvent.ACTION_UP -> handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000)
        }// 滑动结束对播放菜单进行隐藏

        return super.onTouchEvent(event)
    }

    /**
     * 拦截手机的音量键，音量键事件触发
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Any key press reveals the controls. The volume keys then schedule the hide through
        // applyVolume.
        bottomLayout!!.visibility = View.VISIBLE

        //通过案件控制手机的音量大小，KEYCODE_VOLUME_DOWN音量降低，KEYCODE_VOLUME_UP音量增高
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Returning true consumes the volume keys, so the system does not also change the
            // volume. Instead, this class steps its own volume field by one and shows a toast at
            // either limit.
            if (volume > 0) {
                volume--
                applyVolume()
            } else {
                Toast.makeText(this, "声音已到最小", Toast.LENGTH_SHORT).show()
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (volume < maxVolume) {
                volume++
                applyVolume()
            } else {
                Toast.makeText(this, "声音已到最大", Toast.LENGTH_SHORT).show()
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Keeps the bar, the stream and the hide timer in step after a key change.
     */
    private fun applyVolume() {
        volumeBar!!.progress = volume
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        handler.removeMessages(MSG_HIDE_CONTROLS)
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000)
    }

    /**
     * 网络速度
     * @return 网络速度（kb/s 或 M/s）
     */
    fun getNetSpeed(): String {
        // Reads a cumulative total in kilobytes, or 0 when per-UID statistics are unsupported. The
        // speed is the change in kilobytes times 1000 divided by the elapsed milliseconds, giving
        // KB/s. For example, 600 KB over 1000 ms gives "600 kb/s".
        val nowTotalRxBytes = if (TrafficStats.getUidRxBytes(applicationInfo.uid) == TrafficStats.UNSUPPORTED.toLong()) 0 else TrafficStats.getTotalRxBytes() / 1024
        val nowTimeStamp = System.currentTimeMillis()
        val speed = (nowTotalRxBytes - lastRxBytes) * 1000 / (nowTimeStamp - lastSpeedTime)

        lastSpeedTime = nowTimeStamp
        lastRxBytes = nowTotalRxBytes

        return if (speed >= 1024) {
            // ROUND_DOWN truncates rather than rounds: a speed of 1536 gives 1536 / 1024.0 = 1.5,
            // returned as "1.50 M/s".
            BigDecimal(speed / 1024.0).setScale(2, BigDecimal.ROUND_DOWN).toString() + " M/s"
        } else {
            "$speed kb/s"
        }
    }

    /**
     * 时间转换
     */
    fun stringForTime(timeMs: Int): String {
        // Integer division drops the sub-second part. For example, 3725000 ms becomes "1:02:05",
        // and 65000 ms becomes "01:05" because zero hours are omitted. The hour field is not
        // zero-padded.
        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        // A new builder and formatter are made on each call, so calls share no formatting state.
        val mFormatBuilder = StringBuilder()
        val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        mFormatBuilder.setLength(0)
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
}
