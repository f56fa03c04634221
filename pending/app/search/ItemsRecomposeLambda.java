/*
 * Stores the arguments of one showHitSection call so that call can be repeated with the same
 * values. invoke is the only reader of these fields and passes them back in declaration order with
 * the current composer. Two int fields hold changed bits: the first is altered to force the call,
 * and the second passes through as is.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes showHitSection with the captured arguments when its recompose
 * scope is invalidated.
 */
public final class ItemsRecomposeLambda implements Function2 {
   public final List results;
   public final String query;
   public final int hierarchyDepth;
   public final String tableName;
   public final long branchId;
   public final LinkedHashMap expandedMap;
   public final boolean expanded;
   public final Function0 onToggle;
   /**
    * Changed bits of the original call. ORing with 1 sets only bit 0 and keeps the rest, so 6
    * becomes 7.
    */
   public final int flags;
   public final int flags2;

   public ItemsRecomposeLambda(List results, String query, int hierarchyDepth, String tableName, long branchId, LinkedHashMap expandedMap, boolean expanded, Function0 onToggle, int flags, int flags2) {
      this.results = results;
      this.query = query;
      this.hierarchyDepth = hierarchyDepth;
      this.tableName = tableName;
      this.branchId = branchId;
      this.expandedMap = expandedMap;
      this.expanded = expanded;
      this.onToggle = onToggle;
      this.flags = flags;
      this.flags2 = flags2;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The second invoke argument is ignored, because the changed value comes from the stored
      // flags instead.
      Composer composer2 = (Composer)composer;
      // Setting bit 0 forces the restarted call to run instead of skipping. The argument order
      // must match showHitSection's signature.
      SearchResultComposables.showHitSection(
         this.results, this.query, this.hierarchyDepth, this.tableName, this.branchId, this.expandedMap, this.expanded, this.onToggle, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flags2
      );
      return Unit.INSTANCE;
   }
}
