/*
 * Replays SearchResultComposables.showEventHitRow with a captured Hit, EpgProgram, query, row id
 * and map each time it is invoked with a Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.Hit;
import app.epg.EpgProgram;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SortRecomposeLambda implements Function2 {
   public final Hit filter;
   public final EpgProgram sort;
   public final String query;
   public final long rowId;
   public final LinkedHashMap expandedMap;
   public final int flags;

   public SortRecomposeLambda(Hit filter, EpgProgram sort, String query, long rowId, LinkedHashMap expandedMap, int flags) {
      this.filter = filter;
      this.sort = sort;
      this.query = query;
      this.rowId = rowId;
      this.expandedMap = expandedMap;
      this.flags = flags;
   }

   /**
    * The stored flags get their lowest bit set before updateChangedFlags. The map field is the
    * very object given to the constructor, so every replay hands the row that same map.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composer2 = (Composer)composer;
      SearchResultComposables.showEventHitRow(this.filter, this.sort, this.query, this.rowId, this.expandedMap, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
