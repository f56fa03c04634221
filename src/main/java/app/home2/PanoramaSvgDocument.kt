package app.home2

// SVG 문서: viewBox 와 그라디언트 정의, 요소 목록
data class PanoramaSvgDocument(
    val viewBoxMinX: Float,
    val viewBoxMinY: Float,
    val viewBoxWidth: Float,
    val viewBoxHeight: Float,
    val gradients: LinkedHashMap<String, Any>,
    val elements: ArrayList<Any>
)
