/*
 * Serves one of two roles, and each role casts subject to a different type, so an instance only
 * works in the role it was built for; using it in the other throws ClassCastException. As a Gson
 * ObjectConstructor, subject is a parameterized EnumMap type, and construct builds an empty
 * EnumMap keyed by its first type argument. As an activity-result callback, subject is the
 * external-storage activity: a successful pick starts a StorageAccessJob on its lifecycle scope,
 * and anything else finishes it.
 */
package app.gson.constructors

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.storage.StorageAccessJob
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import kotlinx.coroutines.launch

class StorageAccessCallback(
    val subject: Any,
) : ObjectConstructor<Any>, ActivityResultCallback<ActivityResult> {
    override fun construct(): Any {
        val rawType = subject as Type
        // A raw EnumMap type has no type arguments to read the key type from, so it is rejected.
        if (rawType !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + rawType.toString())
        }
        val elementType = rawType.actualTypeArguments[0]
        // The key argument must be a concrete Class; a wildcard or type variable here is rejected.
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + rawType.toString())
        }
        // The enum type is only known at runtime, so the key type is erased
        @Suppress("UNCHECKED_CAST")
        val enumClass = elementType as Class<Nothing>
        // EnumMap needs the key class when it is built, and the map starts empty.
        return EnumMap<Nothing, Any?>(enumClass)
    }

    override fun onActivityResult(result: ActivityResult) {
        val intent = result.data
        val uri = intent?.data
        val resultCode = result.resultCode
        val activity = subject as ExternalStorageAccessActivity
        // Both RESULT_OK and a non-null data Uri are needed; a cancelled pick or a result without
        // a Uri finishes the activity.
        if (resultCode == Activity.RESULT_OK && uri != null) {
            // The job is built inside a coroutine tied to the activity's lifecycle, so that
            // coroutine is cancelled when the activity is destroyed.
            activity.lifecycleScope.launch {
                StorageAccessJob(activity, uri, result)
            }
        } else {
            activity.finish()
        }
    }
}
