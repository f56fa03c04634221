/*
 * Keeps the hit, query, row id, map and changed bits from one showHitRow call so the row can be
 * run again when its scope is invalidated. invoke casts the composer, passes the same values back,
 * and returns Unit.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.Hit;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes showHitRow with the captured arguments on recomposition.
 */
public final class FilterRecomposeLambda implements Function2 {
   public final Hit filter;
   public final String query;
   public final long rowId;
   public final LinkedHashMap expandedMap;
   /**
    * Changed bits from the first call. invoke ORs in bit 0, so 4 becomes 5 before
    * updateChangedFlags.
    */
   public final int flags;

   public FilterRecomposeLambda(Hit filter, String query, long rowId, LinkedHashMap expandedMap, int flags) {
      this.filter = filter;
      this.query = query;
      this.rowId = rowId;
      this.expandedMap = expandedMap;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      // Setting bit 0 forces the row to recompose rather than skip.
      SearchResultComposables.showHitRow(this.filter, this.query, this.rowId, this.expandedMap, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
