/*
 * Holds the fixed, ordered list of sort field and order pairs read by the sort dialog, built once
 * when the class loads.
 */
package app.ui.listeners2;

import java.util.List;

import app.aliyun.SortField;
import app.aliyun.SortOrder;
import kotlin.collections.CollectionsKt;

public abstract class SortOptions {
  
  
  public static final List<HideEndAction> sortOptions;
  

    static {
      // Position matters because a dialog row index selects the entry at the same place, so row 2
      // means creation time descending.
      sortOptions = CollectionsKt.listOf(
          new HideEndAction(SortField.NAME, SortOrder.ASC),
          new HideEndAction(SortField.NAME, SortOrder.DESC),
          new HideEndAction(SortField.CREATE_TIME, SortOrder.DESC),
          new HideEndAction(SortField.CREATE_TIME, SortOrder.ASC),
          new HideEndAction(SortField.SIZE, SortOrder.DESC),
          new HideEndAction(SortField.SIZE, SortOrder.ASC));
    }

}
