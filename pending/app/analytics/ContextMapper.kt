/*
 * Pairs a mutable, initially null parameter map with a stored reference to GuideContent's record
 * function.
 */
package app.analytics

import com.melrelio.app.utils.HMEvents

class ContextMapper {
    // 参数缓存
    var params: Map<String, Any>? = null

    // 记录函数引用
    val recordFunction: (HMEvents, Map<String, Any>?, Map<String, Any>?) -> Unit = GuideContent::record
}
