/*
 * A small view that draws a battery gauge, a signal icon, a row of four dots and a text label
 * below them. A BatteryNetworkReceiver tied to this view is registered while the view is attached
 * and unregistered when it detaches. The fields it feeds decide colors and the gauge fill when
 * onDraw runs. One Paint is reused and restyled for every shape on each draw.
 */
package com.melrelio.app.ui.player

import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View

class ExtraControlsView(context: PlayerActivity) : View(context) {
    val statusReceiver = BatteryNetworkReceiver(this)
    /**
     * This flag pairs attach with detach, so unregisterReceiver runs only for a registered
     * receiver, because Android throws when an unregistered receiver is removed.
     */
    var receiverRegistered = false
    /**
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG.
     */
    val paint = Paint(1)

    /**
     * This is treated as a fraction of the gauge: 0.5 sweeps 120 of its 240 degrees.
     */
    var progress = 0f
    var charging = false
    var connected = false
    var highlighted = false
    var label = ""



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!receiverRegistered) {
            receiverRegistered = true
            val filter = IntentFilter().apply {
                addAction("android.intent.action.BATTERY_CHANGED")
                addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
            }
            context.registerReceiver(statusReceiver, filter)
            // The receiver is called once right after registering, with a null intent.
            statusReceiver.onReceive(context, null)
        }
    }

    override fun onDetachedFromWindow() {
        if (receiverRegistered) {
            receiverRegistered = false
            context.unregisterReceiver(statusReceiver)
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val density = resources.displayMetrics.density
        val iconSize = 20 * density
        canvas.save()
        canvas.translate((width - iconSize) / 2f, 6 * density)
        
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = iconSize * 0.07f
        paint.color = 0x47FFFFFF.toInt()
        
        val path = RectF(iconSize * 0.035f, iconSize * 0.035f, iconSize * 0.965f, iconSize * 0.965f)
        // Angles run clockwise from three o'clock, so starting at 150 and sweeping 240 leaves a
        // 120-degree gap centered at the bottom. This full arc is the track.
        canvas.drawArc(path, 150f, 240f, false, paint)
        
        // Charging takes precedence over the low color; the low color applies at 0.2 and below.
        paint.color = when {
            charging -> 0xFF30D158.toInt()
            progress <= 0.2f -> 0xFFFF453A.toInt()
            else -> 0xFFFFFFFF.toInt()
        }
        canvas.drawArc(path, 150f, 240f * progress, false, paint)
        
        paint.color = if (highlighted) 0xFFFFFFFF.toInt() else 0x47FFFFFF.toInt()
        paint.strokeWidth = iconSize * 0.0624f
        // The two arcs share a center at (0.5, 0.653) of the icon size and are centered on
        // straight up. The larger one spans 78.2 degrees.
        listOf(
            Pair(0.3048f, 39.1f),
            Pair(0.1788f, 34.95f)
        ).forEach { (radius, sweep) ->
            canvas.drawArc(
                RectF(
                    iconSize * (0.5f - radius),
                    iconSize * (0.653f - radius),
                    iconSize * (0.5f + radius),
                    iconSize * (0.653f + radius)
                ),
                -90f - sweep,
                sweep * 2f,
                false,
                paint
            )
        }
        
        paint.style = Paint.Style.FILL
        // This filled wedge from -135 to -45 degrees sits at the same center as the arcs and uses
        // the highlight color.
        canvas.drawArc(
            RectF(
                iconSize * 0.398f,
                iconSize * 0.551f,
                iconSize * 0.602f,
                iconSize * 0.755f
            ),
            -135f,
            90f,
            true,
            paint
        )
        
        paint.color = if (connected) 0xFFFFFFFF.toInt() else 0x47FFFFFF.toInt()
        // The four dots form a shallow curve, lower in the middle, and follow the connected state.
        listOf(
            Pair(0.26f, 0.92f),
            Pair(0.42f, 0.975f),
            Pair(0.58f, 0.975f),
            Pair(0.74f, 0.92f)
        ).forEach { (x, y) ->
            canvas.drawCircle(iconSize * x, iconSize * y, iconSize * 0.05f, paint)
        }
        
        // Restoring before the text is drawn places the label in view coordinates, centered
        // horizontally at a baseline of 40 dp.
        canvas.restore()
        paint.color = 0xFFFFFFFF.toInt()
        paint.textSize = 9 * density
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.create("monospace", Typeface.NORMAL)
        canvas.drawText(label, width / 2f, 40 * density, paint)
    }
}

/** The badge under the name its receiver was written against. */
typealias NetworkBatteryView = ExtraControlsView
