/*
 * Builds a screen of storage login choices by turning a fixed list of six Option entries into rows
 * inside binding.container. Each row is inflated from collect_gy_item and gets the option's icon,
 * name string and type tag. Each row also gets a PanLoginClickListener that holds this activity
 * and the option. Rows appear in the order the list declares them. The content view is set before
 * the toolbar setup and the row inflation, which both work on the inflated binding.
 */
package com.melrelio.app.ui.home.cloud

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.cloud.browse.Option
import app.cloud.browse.PanLoginClickListener
import com.melrelio.app.R
import com.melrelio.app.ui.aliyun.GarroFenLoginActivity
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.yun115.Yun115LoginActivity
import app.ui.binding.CloudStorageAddBinding
import app.ui.browse.ToolbarSetup

class CloudStorageAddActivity : AppCompatActivity() {
    
    companion object {
        const val INITIAL_INDEX = 0
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        val binding = CloudStorageAddBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
        
        // 使用通用函数设置Toolbar
        ToolbarSetup.setupToolbar(
            activity = this,
            root = rootView,
            appBar = binding.appBar,
            toolbar = binding.toolbar
        )
        
        // 定义网盘登录选项
        val panOptions = listOf(
            Option("115", R.string.pan_115, R.drawable.logo_115, Yun115LoginActivity::class.java),
            Option("aliyun", R.string.pan_aliyun, R.drawable.logo_aliyun, GarroFenLoginActivity::class.java),
            Option("baidu", R.string.pan_baidu, R.drawable.logo_baidu, BaiduPanLoginActivity::class.java),
            Option("evvanor", R.string.pan_evvanor, R.drawable.logo_evvanor, EvvanorPanLoginActivity::class.java),
            Option("webdav", R.string.pan_webdav, R.drawable.logo_webdav, WebdavLoginActivity::class.java),
            Option("smb", R.string.pan_smb, R.drawable.logo_smb, SmbLoginActivity::class.java)
        )
        
        // 动态添加网盘登录选项
        panOptions.forEach { option ->
            val itemView = layoutInflater.inflate(R.layout.collect_gy_item, binding.container, false)
            // Inflating with attachToRoot false returns the row itself rather than the container,
            // so the tag and the findViewById lookups below act on the row; the row is only added
            // by addView at the end. The tag is the option's type key, for example "webdav" for
            // the WebDAV row.
            itemView.tag = option.type
            
            // 设置图标
            val iconView = itemView.findViewById<ImageView>(R.id.iconpaly_img)
            // option.icon is a drawable resource id, such as R.drawable.logo_smb.
            iconView.setImageResource(option.icon)
            
            // 设置文本
            val nameView = itemView.findViewById<TextView>(R.id.play_type)
            // option.name is a string resource id, so this uses the setText(Int) overload, which
            // resolves the text in the current locale.
            nameView.setText(option.name)
            
            // 设置点击监听器
            itemView.setOnClickListener(PanLoginClickListener(0, this, option))
            
            // 添加到容器
            binding.container.addView(itemView)
        }
    }
}
