package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity

import app.data.model.Episode

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class MediaDetailItemRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    boundReceiver,
    owner,
    name,
    signature,
    flags
),
Function1<Any?, Any?> {

    /**
     * Forwards to episodeProgressForDisplay on the bound receiver, which must be a MediaDetailActivity or the
     * cast throws.
     */
    override fun invoke(value: Any?): Any? {
        val item = value as Episode
        val activity = receiver as MediaDetailActivity
        return activity.episodeProgressForDisplay(item)
    }
}
