/*
 * Builds a title-less, transparent dialog that shows the player's audio delay in seconds and
 * changes it by key presses. Left and right steps the delay by 0.01 s, and a click on the value
 * resets it to zero. Every change writes to PlayerController first, then redraws the text from
 * player.audioDelay.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelio.app.R
import java.util.Locale
import kotlin.math.round

class AudioOffsetDialog(host: Context, private val player: PlayerController): Dialog(host){
    private val text=TextView(host)
    init{
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layout=LinearLayout(host).apply{orientation=LinearLayout.VERTICAL}
        val title=host.getString(R.string.label_audio_offset)
        layout.addView(label(host,title))
        text.setTextColor(host.getColor(R.color.white))
        text.textSize=24f
        text.gravity=Gravity.CENTER
        text.setPadding(0,padding(),0,padding())
        layout.addView(text)
        // A click sets the delay to exactly 0.0. The label added below describes this action.
        text.setOnClickListener{player.setAudioDelay(0.0);updateText()}
        layout.addView(label(host,"‹  ${host.getString(R.string.label_reset_sync)}  ›"))
        updateText()
        setContentView(layout)
        setupDialogLayout(title,layout,true)
        prepareContent(layout)
        // Set again after the dialog layout calls, so the value ends at 24 whatever size those
        // calls apply.
        text.textSize=24f
    }
    override fun onKeyDown(keyCode:Int,event:KeyEvent):Boolean{
        if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
            // Rounding to hundredths removes float drift. For example, 0.10 - 0.01 computes as
            // 0.09000000000000001, which times 100 rounds to 9 and gives 0.09.
            val value=((player.audioDelay-0.01)*100.0).let(::round)/100.0
            player.setAudioDelay(value);updateText();return true
        }
        if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
            val value=((player.audioDelay+0.01)*100.0).let(::round)/100.0
            player.setAudioDelay(value);updateText();return true
        }
        // All other keys, such as back, go to the Dialog's default handling.
        return super.onKeyDown(keyCode,event)
    }
    override fun onStart(){super.onStart();window?.setGravity(Gravity.CENTER)}
    private fun label(host:Context,message:String)=TextView(host).apply{
        text=message;gravity=Gravity.CENTER;textSize=16f;setTextColor(host.getColor(R.color.white));setPadding(padding(),padding(),padding(),padding())
    }
    /**
     * Always shows a sign and two decimals: -0.05 gives "-0.05 s" and zero gives "+0.00 s".
     */
    private fun updateText(){text.text=String.format(Locale.getDefault(),"%+.2f s",player.audioDelay)}
    /**
     * Converts 12 dp to pixels, so a density of 2.0 gives 24.
     */
    private fun padding():Int=(12*context.resources.displayMetrics.density).toInt()
}
