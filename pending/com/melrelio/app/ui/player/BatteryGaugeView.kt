/*
 * Draws a small gauge icon with a text label under it, and listens for broadcasts only while
 * attached. onAttachedToWindow registers BatteryStateReceiver for the battery-changed and
 * connectivity actions. onDetachedFromWindow unregisters it, and receiverRegistered keeps the two
 * calls paired. onDraw reads progress, highlighted, ticksActive, dotsActive and label, but these
 * are plain fields with no setter logic, so changing them does not redraw the view.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** Battery gauge drawn on a canvas, updated by a broadcast receiver. */
class BatteryGaugeView(context: PlayerActivity) : View(context) {
    var progress = 0f // 0..1
    var highlighted = false
    var ticksActive = false
    var dotsActive = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var label = ""
    private var receiverRegistered = false
    private val batteryReceiver = BatteryStateReceiver(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (receiverRegistered) return
        receiverRegistered = true
        context.registerReceiver(
            batteryReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction("android.net.conn.CONNECTIVITY_CHANGE")
            },
        )
        // Runs the receiver once right away with a null intent, instead of waiting for the first
        // broadcast.
        batteryReceiver.onReceive(context, null)
    }

    override fun onDetachedFromWindow() {
        if (receiverRegistered) {
            receiverRegistered = false
            context.unregisterReceiver(batteryReceiver)
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val d = resources.displayMetrics.density
        val gs = 20f * d
        // Centres a square of side gs horizontally: at density 2 and width 200 px, gs is 40 and cx
        // is 80.
        val cx = (width - gs) / 2
        val cy = 6f * d

        canvas.save()
        canvas.translate(cx, cy)

        // The style is reset on every draw because the previous pass leaves the shared paint set
        // to FILL.
        paint.apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        // 240° gauge arc
        paint.strokeWidth = gs * 0.07f
        paint.color = 0x47FFFFFF
        // Starts at 150° and sweeps clockwise to 30°, leaving a 120° gap at the bottom; the 0.035
        // inset is half the stroke width, so the stroke stays inside the square.
        canvas.drawArc(RectF(gs * 0.035f, gs * 0.035f, gs * 0.965f, gs * 0.965f), 150f, 240f, false, paint)

        // Value arc
        paint.color = if (highlighted) 0xFF30D158.toInt() else if (progress <= 0.2f) 0xFFFF453A.toInt() else Color.WHITE
        // A progress of 0.5 sweeps 120°; at 0.15 with no highlight, the arc is red and sweeps 36°.
        canvas.drawArc(RectF(gs * 0.035f, gs * 0.035f, gs * 0.965f, gs * 0.965f), 150f, 240f * progress, false, paint)

        // Concentric arcs and a filled wedge
        paint.color = if (ticksActive) Color.WHITE else 0x47FFFFFF
        paint.strokeWidth = gs * 0.0624f
        for ((barR, halfAngle) in listOf(0.3048f to 39.1f, 0.1788f to 34.95f)) {
            canvas.drawArc(RectF(gs * (0.5f - barR), gs * (0.653f - barR), gs * (0.5f + barR), gs * (0.653f + barR)),
                -90f - halfAngle, halfAngle * 2, false, paint)
        }
        paint.style = Paint.Style.FILL
        canvas.drawArc(RectF(gs * 0.398f, gs * 0.551f, gs * 0.602f, gs * 0.755f), -135f, 90f, true, paint)

        // Row of dots
        paint.color = if (dotsActive) Color.WHITE else 0x47FFFFFF
        for ((dx, dy) in listOf(0.26f to 0.920f, 0.42f to 0.975f, 0.58f to 0.975f, 0.74f to 0.920f)) {
            canvas.drawCircle(gs * dx, gs * dy, gs * 0.050f, paint)
        }

        canvas.restore()

        // Text label
        paint.apply { color = Color.WHITE; textSize = 9 * d; textAlign = Paint.Align.CENTER; typeface = android.graphics.Typeface.create("monospace", android.graphics.Typeface.NORMAL) }
        canvas.drawText(label, width / 2f, d * 40, paint)
    }
}
