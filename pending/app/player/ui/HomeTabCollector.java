/*
 * Flow collector that reacts to each Unit emission. It checks whether the tab at the current index
 * is HomeTab.HOME, and if the item list is non-empty it sets two boolean states to true through
 * MainScreen's setters. Any other tab, or an empty list, leaves both states as they were.
 */
package app.player.ui;

import app.backdrop2.HomeTab;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeTabCollector implements FlowCollector {
    public final List items;
    public final MutableState visibleState;
    public final EnumEntries entries;
    public final MutableState flagState;
    public final MutableState indexState;

    /**
     * The constructor maps its first state to indexState, its second to flagState and its third to
     * visibleState.
     */
    public HomeTabCollector(EnumEntries enumEntries, List list, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.entries = enumEntries;
        this.items = list;
        this.indexState = mutableState;
        this.flagState = mutableState2;
        this.visibleState = mutableState3;
    }

    public final Object emit(Object obj, Continuation continuation) {

      Unit value = (Unit)obj;
      int index = MainScreen.currentIndex(this.indexState);
      // The index read from indexState goes straight to entries.get, so an index outside the enum
      // entries throws instead of being ignored.
      if (this.entries.get(index) == HomeTab.HOME) {
          if (!this.items.isEmpty()) {
              MainScreen.setVisibleState(this.flagState, true);
              MainScreen.setFlagState(this.visibleState, true);
          }

      }

      return Unit.INSTANCE;
   }

}
