/*
 * A zero-argument function whose invoke reads an int static of TextContextMenuProviderKt, throws
 * the value away and returns null.
 */
package app.compose3;

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;

import kotlin.jvm.functions.Function0;

public final class ContextMenuDefaultLambda implements Function0 {

   public Object invoke() {
      // 读取静态字段，确保该类已初始化
      int value = TextContextMenuProviderKt.a;
      return null;
   }
}
