package imaging

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that center-crops the bitmap to the requested size, keeping the middle band
 * of the longer axis. With an original-size request it keeps the whole bitmap, and the view crops
 * it when drawing.
 */
class CenterCropBandTransformation private constructor() : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

    override fun equals(other: Any?): Boolean = other is CenterCropBandTransformation
    override fun hashCode(): Int = ID.hashCode()
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val ID = "imaging.CenterCropBandTransformation.v1"

        @JvmField
        val INSTANCE = CenterCropBandTransformation()
    }
}
