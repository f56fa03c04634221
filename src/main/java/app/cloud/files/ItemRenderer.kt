/*
 * Draws one of two kinds of list content, picked by kind: a media file row inside a surface for
 * kind 0, or a list header with a title and a value line for any other kind. Both lambdas are
 * created with the object, but invoke runs only the selected one. Each lambda reads item as its
 * own type, MediaFile for the row and String for the header. invoke passes the receiver scope,
 * composer and changed flags unchanged to that lambda.
 */
package app.cloud.files

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import app.aliyun.MediaFile
import app.res.FeedbackUtils
import com.melrelio.app.R
import java.util.Locale

/**
 * 文件行 Surface 内的 Compose 内容（kind 0）与列表标题项的渲染。
 */
internal class ItemRenderer(
    private val kind: Int,
    private val item: Any?,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Every tint in the row is derived from LocalContentColor, read once here, so the row follows
     * whatever content color the enclosing surface provides.
     */
    private val surfaceContent: @Composable BoxScope.() -> Unit = {
        val contentColor = LocalContentColor.current
        val spacing = 10.dp
        val file = item as MediaFile
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 35 by 45 dp box centres the 24 dp icon, so folder and file rows line up
            // the same way.
            Box(
                modifier = Modifier.size(35.dp, 45.dp),
                contentAlignment = Alignment.Center,
            ) {
                // SrcIn keeps the drawable's shape from its alpha and replaces its colors with
                // contentColor.
                Image(
                    painter = painterResource(if (file.isFolder) R.drawable.ic_file_folder else R.drawable.ic_file_generic),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = BlendModeColorFilter(contentColor, BlendMode.SrcIn),
                )
            }
            // weight(1f) gives the text column all the width left after the icon box and chevron.
            // Long names therefore ellipsize instead of pushing the chevron out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = file.name,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // 类型 · 大小 · 日期，空白项跳过
                val details = ArrayList<String>()
                val typeLabel = if (file.isFolder) {
                    FeedbackUtils.getLocalizedString(R.string.cloud_file_type_folder)
                } else {
                    // The extension is the text after the last dot, upper-cased with Locale.ROOT
                    // so it does not change with the device language. For example, "movie.mkv"
                    // gives "MKV", while a name with no dot, or one that ends in a dot, gives a
                    // blank string.
                    val extension = file.name.substringAfterLast('.', "").uppercase(Locale.ROOT)
                    // A blank extension falls back to the account_editor_rating_value string.
                    if (extension.isBlank()) FeedbackUtils.getLocalizedString(R.string.account_editor_rating_value) else extension
                }
                details.add(typeLabel)
                // A null or blank size or time is left out, so the line has one to three parts.
                // For example, "a.mp4" with size "1.2 GB" and no time shows "MP4 · 1.2 GB".
                file.sizeText?.takeIf { !it.isBlank() }?.let { details.add(it) }
                file.formattedTime?.takeIf { !it.isBlank() }?.let { details.add(it) }
                // The detail line is drawn at 65% of the content color's alpha and kept to a
                // single ellipsized line.
                Text(
                    text = details.joinToString(" \u00b7 "),
                    color = contentColor.copy(alpha = 0.65f),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The chevron reuses the 10 dp spacing value as its size and is drawn at 70% alpha,
            // slightly stronger than the detail text.
            Image(
                painter = painterResource(R.drawable.ic_item_trailing_chevron),
                contentDescription = null,
                modifier = Modifier.size(spacing),
                colorFilter = BlendModeColorFilter(contentColor.copy(alpha = 0.7f), BlendMode.SrcIn),
            )
        }
    }

    /**
     * The header column is inset 44 dp on each side and leaves 14 dp below it before the following
     * rows.
     */
    private val headerContent: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 44.dp).padding(bottom = 14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val titleColor = colorResource(R.color.tv_color_title)
            // The bold 26 sp title is a fixed string resource, and only the smaller line below it
            // changes with item.
            val titleText = stringResource(R.string.debug_module_delete)
            Text(
                text = titleText,
                color = titleColor,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
            )
            val valueColor = colorResource(R.color.tv_color_on_surface)
            // item must be a String in this branch, or the cast throws ClassCastException when the
            // header composes.
            Text(
                text = item as String,
                color = valueColor,
                fontSize = 13.sp,
            )
        }
    }

    /**
     * For kind 0, p1 must be the surface's BoxScope. For every other kind it is the LazyItemScope
     * of the header item.
     */
    override fun invoke(p1: Any?, p2: Composer, p3: Int) {
        val content: Any = when (kind) {
            0 -> surfaceContent
            else -> headerContent
        }
        // 以编译后的 Composable lambda 形式（scope, composer, changed）调用
        (content as ComposableLambda).invoke(p1, p2, p3)
    }
}
