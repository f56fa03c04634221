/*
 * A horizontal bar of four tab items, built in the constructor, where unselected items show only a
 * tinted, faded icon and the selected item shows its title on a gradient background. Taps and
 * selectItem both go through updateItemStyles, which records the new id and restyles every item in
 * one pass. The items list and selectedItemId are the shared state, and only updateItemStyles
 * writes selectedItemId. A tap notifies the listener only when the selection changes, while
 * selectItem notifies only when asked.
 */
package com.melrelio.app.ui.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melrelio.app.R

/**
 * JvmOverloads creates the two-argument constructor that XML inflation needs.
 */
class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 选中的项的ID
    private var selectedItemId: Int = R.id.navigation_home
    
    // 项目列表
    private val items = mutableListOf<NavigationItem>()
    
    // 选中项监听器
    private var onItemSelectedListener: OnItemSelectedListener? = null

    // 导航项数据类
    data class NavigationItem(
        val id: Int,
        val icon: Drawable?,
        val title: String,
        val itemView: View
    )

    interface OnItemSelectedListener {
        /**
         * Both callers ignore the returned Boolean, so returning false does not undo a selection.
         */
        fun onItemSelected(itemId: Int): Boolean
    }

    /**
     * Kotlin runs initializers in the order they are declared, so this block must stay below
     * items, or initItems would add to a list that is still null.
     */
    init {
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER
        // setElevation takes pixels, not dp.
        elevation = 8f
        
        // 初始化导航项
        initItems()
    }

    /**
     * 添加导航项
     */
    private fun addNavigationItem(inflater: LayoutInflater, itemId: Int, icon: Drawable?, title: String): NavigationItem {
        // Passing false for attachToRoot inflates with this layout's params but does not attach
        // the view, so the explicit addView below adds it exactly once.
        val itemView = inflater.inflate(R.layout.custom_bottom_nav_item, this, false)
        
        val iconView: ImageView = itemView.findViewById(R.id.nav_icon)
        val titleView: TextView = itemView.findViewById(R.id.nav_title)
        
        iconView.setImageDrawable(icon)
        titleView.text = title
        
        // 默认显示图标，隐藏标题
        iconView.visibility = View.VISIBLE
        // This unselected styling repeats the else branch of updateItemStyles, so the two must be
        // changed together.
        iconView.setColorFilter(ContextCompat.getColor(context, R.color.text_tertiary))
        titleView.visibility = View.GONE
        itemView.alpha = 0.6f
        itemView.background = null
        
        itemView.setOnClickListener {
            // Tapping the item that is already selected does nothing and does not call the
            // listener.
            if (selectedItemId != itemId) {
                // Styles are updated first, so the listener already sees the new id from
                // getCurrentSelectedItemId.
                updateItemStyles(itemId)
                onItemSelectedListener?.onItemSelected(itemId)
            }
        }
        
        // 设置布局参数
        val margin = (4 * resources.displayMetrics.density).toInt()
        // Zero width with weight 1 splits the width equally across the four items.
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            setMargins(margin, 0, margin, 0)
        }
        itemView.layoutParams = params
        
        addView(itemView)
        val item = NavigationItem(itemId, icon, title, itemView)
        items.add(item)
        return item
    }
    
    /**
     * 更新项目样式
     */
    private fun updateItemStyles(itemId: Int) {
        selectedItemId = itemId
        
        // 遍历项目，更新样式
        for (item in items) {
            val iconView: ImageView = item.itemView.findViewById(R.id.nav_icon)
            val titleView: TextView = item.itemView.findViewById(R.id.nav_title)
            
            if (item.id == itemId) {
                // 选中状态：显示标题，隐藏图标，添加背景
                item.itemView.background = ContextCompat.getDrawable(context, R.drawable.primary_gradient_btn_bg)
                iconView.visibility = View.GONE
                titleView.visibility = View.VISIBLE
                // The selected branch leaves the icon's color filter as it is, because the icon is
                // hidden.
                titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                item.itemView.alpha = 1.0f
            } else {
                // 未选中状态：显示图标，隐藏标题
                item.itemView.background = null
                iconView.visibility = View.VISIBLE
                iconView.setColorFilter(ContextCompat.getColor(context, R.color.text_tertiary))
                titleView.visibility = View.GONE
                item.itemView.alpha = 0.6f
            }
        }
    }
    
    /**
     * 选中项
     */
    fun selectItem(itemId: Int, notifyListener: Boolean = false) {
        if (items.isEmpty()) return
        // An id that matches no item is ignored, so the selection and the listener stay unchanged.
        for (item in items) {
            if (item.id == itemId) {
                updateItemStyles(itemId)
                // Unlike a tap, this notifies even when the id is already selected.
                if (notifyListener) onItemSelectedListener?.onItemSelected(itemId)
                break
            }
        }
    }

    fun getCurrentSelectedItemId(): Int {
        return selectedItemId
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    /**
     * 初始化导航项
     */
    private fun initItems() {
        // The selected style is applied only after all four items exist, because updateItemStyles
        // styles only items already in the list.
        val inflater = LayoutInflater.from(context)
        
        // 添加四个项目
        addNavigationItem(inflater, R.id.navigation_home, 
            ContextCompat.getDrawable(context, R.drawable.ic_home), 
            context.getString(R.string.navigation_home))
        
        addNavigationItem(inflater, R.id.navigation_discover, 
            ContextCompat.getDrawable(context, R.drawable.ic_discover), 
            context.getString(R.string.discover))
        
        addNavigationItem(inflater, R.id.navigation_cloud_storage, 
            ContextCompat.getDrawable(context, R.drawable.ic_cloud_storage), 
            context.getString(R.string.cloud_storage))
        
        addNavigationItem(inflater, R.id.navigation_settings, 
            ContextCompat.getDrawable(context, R.drawable.ic_setting), 
            context.getString(R.string.settings))
        
        // 默认选中第一项
        updateItemStyles(R.id.navigation_home)
    }
}
