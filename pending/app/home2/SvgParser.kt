/*
 * Reads an SVG document into a flat list of drawable paths and rectangles plus a map of linear
 * gradients keyed by id. parseSvg takes the view box from the root, builds a root style with black
 * fill and no stroke, and hands it to parseChildren, which walks the tree recursively. Each group
 * passes its merged style and its accumulated transform list down to its children. As a result,
 * every emitted element carries its full inherited style and a parent-first chain of transforms.
 * Gradients and elements go into collections shared across the whole walk.
 */
package app.home2

import java.io.InputStream
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.roundToInt
import org.w3c.dom.Element
import org.w3c.dom.Node

internal object SvgParser {
  /**
   * Matches one transform call such as "rotate(45 10 10)": group 1 is the name, group 2 the raw
   * argument text up to the first closing parenthesis.
   */
  val FUNCTION_PATTERN = Regex("([a-zA-Z]+)\\s*\\(([^)]*)\\)")
  /**
   * Splits numbers on any run of spaces or commas, so "0, 0 24,24" yields four tokens.
   */
  val SEPARATOR_PATTERN = Regex("[\\s,]+")
  /**
   * Captures the id in a paint such as "url(#fade)", allowing spaces inside the parentheses.
   */
  val URL_PATTERN = Regex("url\\(\\s*#([^)\\s]+)\\s*\\)")

  fun parseSvg(input: InputStream): SvgDimensions {
    val factory = DocumentBuilderFactory.newInstance().apply {
      // With namespaces off, tag names keep any prefix, so only unprefixed names match the cases
      // in parseChildren.
      isNamespaceAware = false
      isValidating = false
      // Keep external entities and DTDs from being loaded while parsing.
      runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
      runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
      runCatching { setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
    }
    // Malformed XML makes parse throw; nothing here catches it, so the exception reaches the
    // caller.
    val document = factory.newDocumentBuilder().parse(input)
    val root = document.documentElement
    // An absent or blank viewBox gives null; unparsable tokens are dropped by mapNotNull, which
    // shifts later numbers into earlier slots.
    val viewBoxValues = root.getAttribute("viewBox").trim().takeIf { it.isNotEmpty() }
      ?.split(SEPARATOR_PATTERN)
      ?.mapNotNull { it.toFloatOrNull() }
    val width = root.getAttribute("width").toFloatOrNull()
    val height = root.getAttribute("height").toFloatOrNull()
    val viewBoxX = viewBoxValues?.getOrNull(0) ?: 0f
    val viewBoxY = viewBoxValues?.getOrNull(1) ?: 0f
    // Without a viewBox the size falls back to the width and height attributes, then to 1:
    // width="48" and no viewBox gives 48, while viewBox="0 0 24 24" gives 0, 0, 24, 24 whatever
    // the width says.
    val viewBoxWidth = viewBoxValues?.getOrNull(2) ?: width ?: 1f
    val viewBoxHeight = viewBoxValues?.getOrNull(3) ?: height ?: 1f
    // Defaults for the whole tree are opaque black fill, no stroke, width 1, butt caps, miter
    // joins and miter limit 4; the root's own attributes override them.
    val rootStyle = parseStyle(
      root,
      SvgStyle(
        fill = SolidColor(0xFF000000.toInt()),
        stroke = NoPaint,
        strokeWidth = 1f,
        strokeLineCap = "butt",
        strokeLineJoin = "miter",
        strokeMiterLimit = 4f,
      ),
    )
    val rootTransforms = parseTransforms(root.getAttribute("transform"))
    val gradients = mutableMapOf<String, SvgLinearGradient>()
    val elements = mutableListOf<SvgElement>()
    // gradients and elements are filled in place by the recursive walk, with elements kept in
    // document order.
    parseChildren(root, rootStyle, rootTransforms, gradients, elements)
    return SvgDimensions(viewBoxX, viewBoxY, viewBoxWidth, viewBoxHeight, gradients, elements)
  }

  private fun parseChildren(
    parent: Element,
    parentStyle: SvgStyle,
    parentTransforms: List<Transform>,
    gradients: MutableMap<String, SvgLinearGradient>,
    elements: MutableList<SvgElement>,
  ) {
    val childNodes = parent.childNodes
    for (index in 0 until childNodes.length) {
      val node = childNodes.item(index)
      // Text, comment and other non-element nodes are skipped.
      if (node.nodeType != Node.ELEMENT_NODE) {
        continue
      }
      val child = node as Element
      // Tags are compared lowercased, so "linearGradient" lands in the "lineargradient" branch;
      // unlisted tags, and everything under them, are ignored.
      when (child.tagName.lowercase(Locale.ROOT)) {
        "g" -> {
          val style = parseStyle(child, parentStyle)
          val transforms = parentTransforms + parseTransforms(child.getAttribute("transform"))
          // A group emits nothing itself; it only passes its merged style and transforms down.
          parseChildren(child, style, transforms, gradients, elements)
        }

        "defs" -> {
          // Only direct children of defs are scanned and only linear gradients kept; a later
          // gradient with the same id replaces an earlier one.
          val defChildren = child.childNodes
          for (gradientIndex in 0 until defChildren.length) {
            val gradientNode = defChildren.item(gradientIndex)
            if (gradientNode.nodeType != Node.ELEMENT_NODE) {
              continue
            }
            val gradientElement = gradientNode as Element
            if (gradientElement.tagName.equals("linearGradient", ignoreCase = true)) {
              parseLinearGradient(gradientElement)?.let { gradient ->
                gradients[gradient.id] = gradient
              }
            }
          }
        }

        "lineargradient" -> {
          parseLinearGradient(child)?.let { gradient ->
            gradients[gradient.id] = gradient
          }
        }

        "path" -> {
          val d = child.getAttribute("d").trim()
          // A path with an empty d is dropped; the d text is stored unparsed.
          if (d.isNotEmpty()) {
            val style = parseStyle(child, parentStyle)
            val transforms = parentTransforms + parseTransforms(child.getAttribute("transform"))
            elements.add(SvgPath(d, style, transforms))
          }
        }

        "rect" -> {
          val style = parseStyle(child, parentStyle)
          val transforms = parentTransforms + parseTransforms(child.getAttribute("transform"))
          val left = child.getAttribute("x").toFloatOrNull() ?: 0f
          val top = child.getAttribute("y").toFloatOrNull() ?: 0f
          val width = child.getAttribute("width").toFloatOrNull() ?: 0f
          val height = child.getAttribute("height").toFloatOrNull() ?: 0f
          // Missing or unparsable sizes default to 0, so such a rect is dropped, as is one with a
          // negative size.
          if (width > 0f && height > 0f) {
            elements.add(SvgRect(left, top, width, height, style, transforms))
          }
        }
      }
    }
  }

  private fun parseStyle(element: Element, parent: SvgStyle): SvgStyle {
    // Each property takes the element's own attribute when present and non-blank, else the
    // parent's; a fill parsePaint cannot read, such as a color name, becomes NoPaint instead of
    // inheriting.
    val fill = getTrimmedAttribute(element, "fill")?.let(::parsePaint) ?: parent.fill
    val stroke = getTrimmedAttribute(element, "stroke")?.let(::parsePaint) ?: parent.stroke
    val strokeWidth = getTrimmedAttribute(element, "stroke-width")?.toFloatOrNull()
      ?: parent.strokeWidth
    val strokeLineCap = getTrimmedAttribute(element, "stroke-linecap")?.lowercase(Locale.ROOT)
      ?: parent.strokeLineCap
    val strokeLineJoin = getTrimmedAttribute(element, "stroke-linejoin")?.lowercase(Locale.ROOT)
      ?: parent.strokeLineJoin
    val strokeMiterLimit = getTrimmedAttribute(element, "stroke-miterlimit")?.toFloatOrNull()
      ?: parent.strokeMiterLimit
    return SvgStyle(
      fill = fill,
      stroke = stroke,
      strokeWidth = strokeWidth,
      strokeLineCap = strokeLineCap,
      strokeLineJoin = strokeLineJoin,
      strokeMiterLimit = strokeMiterLimit,
    )
  }

  private fun getTrimmedAttribute(element: Element, name: String): String? {
    // Null here, for a missing or blank attribute, makes parseStyle inherit the parent value.
    if (!element.hasAttribute(name)) {
      return null
    }
    val value = element.getAttribute(name).trim()
    return value.takeIf { it.isNotEmpty() }
  }

  private fun parseLinearGradient(element: Element): SvgLinearGradient? {
    // A gradient without an id cannot be referenced, so null is returned.
    val id = element.getAttribute("id").trim()
    if (id.isEmpty()) {
      return null
    }
    // The defaults run along x, from (0,0) to (1,0).
    val x1 = parseLength(element.getAttribute("x1"), 0f)
    val y1 = parseLength(element.getAttribute("y1"), 0f)
    val x2 = parseLength(element.getAttribute("x2"), 1f)
    val y2 = parseLength(element.getAttribute("y2"), 0f)
    val gradientUnits = element.getAttribute("gradientUnits")
    // Only the value userSpaceOnUse, in any letter case, sets the flag; a missing attribute leaves
    // it false.
    val userSpace = gradientUnits.equals("userSpaceOnUse", ignoreCase = true)
    val stops = arrayListOf<GradientStop>()
    val childNodes = element.childNodes
    for (index in 0 until childNodes.length) {
      val node = childNodes.item(index)
      if (node.nodeType != Node.ELEMENT_NODE) {
        continue
      }
      val stop = node as Element
      if (!stop.tagName.equals("stop", ignoreCase = true)) {
        continue
      }
      // Offsets accept numbers or percentages and are clamped to 0..1, so "150%" becomes 1.
      val offset = parseLength(stop.getAttribute("offset"), 0f).coerceIn(0f, 1f)
      val stopOpacity = stop.getAttribute("stop-opacity").toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
      // A missing or unreadable stop-color falls back to opaque black.
      val color = parseColor(stop.getAttribute("stop-color")) ?: 0xFF000000.toInt()
      // stop-opacity scales the color's own alpha: 0xFF with opacity 0.5 gives 127.5, rounded to
      // 128 (0x80), which replaces the top byte.
      val alpha = ((color ushr 24) and 0xFF) * stopOpacity
      val adjustedColor = (color and 0x00FFFFFF) or (alpha.roundToInt().coerceIn(0, 255) shl 24)
      stops.add(GradientStop(offset, adjustedColor))
    }
    // A gradient with no stops returns null and so never enters the map.
    if (stops.isEmpty()) {
      return null
    }
    return SvgLinearGradient(
      id = id,
      startX = x1,
      startY = y1,
      endX = x2,
      endY = y2,
      userSpaceOnUse = userSpace,
      stops = stops,
    )
  }

  private fun parseLength(raw: String, defaultValue: Float): Float {
    val value = raw.trim()
    if (value.isEmpty()) {
      return defaultValue
    }
    // A trailing % divides by 100, so "50%" gives 0.5; an unreadable number, with or without %,
    // gives the default.
    val floatValue = if (value.endsWith("%")) {
      value.dropLast(1).toFloatOrNull()?.div(100f) ?: (defaultValue * 100f / 100f)
    } else {
      value.toFloatOrNull()
    }
    return floatValue ?: defaultValue
  }

  fun parseColor(raw: String): Int? {
    // Accepts hex with or without a leading #, returning a packed ARGB Int, or null for any other
    // length or a non-hex digit.
    val value = raw.trim().removePrefix("#")
    return when (value.length) {
      3 -> {
        // Multiplying each digit by 17 doubles it, so "#f80" becomes 0xFFFF8800.
        val r = value[0].digitToIntOrNull(16) ?: return null
        val g = value[1].digitToIntOrNull(16) ?: return null
        val b = value[2].digitToIntOrNull(16) ?: return null
        ((r * 17) shl 16) or 0xFF000000.toInt() or ((g * 17) shl 8) or (b * 17)
      }

      6 -> {
        // Six digits are RGB with alpha forced to 0xFF.
        value.toIntOrNull(16)?.let { (it or 0xFF000000.toInt()) }
      }

      8 -> {
        // Eight digits are read as a Long and truncated to Int, so the first two digits become the
        // top byte: "80ff0000" gives 0x80FF0000.
        value.toLongOrNull(16)?.toInt()
      }

      else -> null
    }
  }

  private fun parsePaint(raw: String): PaintStyle {
    // "none", in any letter case, disables painting.
    if (raw.equals("none", ignoreCase = true)) {
      return NoPaint
    }
    // matchEntire requires the whole value to be a url reference; the id becomes a GradientRef
    // without checking that such a gradient exists.
    val gradientMatch = URL_PATTERN.matchEntire(raw)
    if (gradientMatch != null) {
      return GradientRef(gradientMatch.groupValues[1])
    }
    // Anything that is not a readable hex color also yields NoPaint.
    parseColor(raw)?.let { return SolidColor(it) }
    return NoPaint
  }

  fun parseTransforms(raw: String): List<Transform> {
    if (raw.isBlank()) {
      return emptyList()
    }
    val transforms = mutableListOf<Transform>()
    // Calls are kept in the order they appear; text between them and unknown names such as matrix
    // are skipped.
    val matcher = FUNCTION_PATTERN.findAll(raw)
    for (match in matcher) {
      val name = match.groupValues[1].lowercase(Locale.ROOT)
      val args = match.groupValues[2].trim()
      // Unparsable arguments are dropped, and a call with no usable numbers adds nothing.
      val values = if (args.isEmpty()) {
        emptyList()
      } else {
        args.split(SEPARATOR_PATTERN).mapNotNull { it.toFloatOrNull() }
      }
      when (name) {
        "translate" -> {
          // "translate(10)" gives Translate(10, 0).
          if (values.isNotEmpty()) {
            transforms.add(
              Transform.Translate(
                tx = values[0],
                ty = values.getOrNull(1) ?: 0f,
              ),
            )
          }
        }

        "scale" -> {
          if (values.isNotEmpty()) {
            val sx = values[0]
            // "scale(2)" scales both axes by 2.
            val sy = values.getOrNull(1) ?: sx
            transforms.add(Transform.Scale(sx, sy))
          }
        }

        "rotate" -> {
          if (values.isNotEmpty()) {
            val angle = values[0]
            // "rotate(30)" turns about the origin, "rotate(30 5 5)" about (5,5).
            val cx = values.getOrNull(1) ?: 0f
            val cy = values.getOrNull(2) ?: 0f
            transforms.add(Transform.Rotate(angle, cx, cy))
          }
        }

        "skewx" -> {
          if (values.isNotEmpty()) {
            transforms.add(Transform.SkewX(values[0]))
          }
        }

        "skewy" -> {
          if (values.isNotEmpty()) {
            transforms.add(Transform.SkewY(values[0]))
          }
        }
      }
    }
    return transforms
  }
}
