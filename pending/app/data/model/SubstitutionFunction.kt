package app.data.model

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

/** Builds a variant from a resolution and its files, using the given delivery mode. */
internal fun variantFromEntry(
    deliveryMode: DeliveryMode,
): (Map.Entry<VideoResolution, List<MediaFileEntity>>) -> ActorSearchParams =
    { (resolution, files) -> ActorSearchParams(resolution, files, deliveryMode) }

/**
 * Shows the substitution while the node is in substitution mode, otherwise the original text, so
 * switching back restores the source.
 */
internal fun MutableState<AnnotatedString>.applyTextSubstitutionValue(
    value: TextAnnotatedStringNode.TextSubstitutionValue,
) {
    this.value = if (value.isShowingSubstitution) value.substitution else value.original
}
