/*
 * Formats one item by kind: kind 0 takes a map entry and yields key, colon, trimmed string value
 * and a newline, e.g. "a" to " x " gives "a:x\n"; other kinds go to DebugProbesImpl.
 */
package app.res

import kotlinx.coroutines.debug.internal.DebugProbesImpl

class EntryFormatter( private val kind:Int ) : (Any) -> Any  {
    override fun invoke( it: Any) : Any {
         if( kind ==0){
             val entry: kotlin.collections.Map.Entry<kotlin.Any, kotlin.Any> = it as  kotlin.collections.Map.Entry<kotlin.Any, kotlin.Any>
             return entry.key.toString() +":"+( entry.value as kotlin.String).trim()+ (10.toChar() )
         }else{
             return DebugProbesImpl.b(
                 it as DebugProbesImpl.CoroutineOwner<*>
             )
         }
    }
}
