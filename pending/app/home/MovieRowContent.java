/*
 * Composes a horizontal lazy row and fills it with item content built from the list and its
 * callbacks. The row's modifier chains a focus requester, a focus restorer and an optional key or
 * focus rule. The body runs only when the composer does not skip it. The rule is picked by
 * priority: a back handler wins over a search handler, and with neither the extra modifier stays
 * empty. Remembered slots cache both the rule and the row content across recompositions.
 */
package app.home;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.focus.FocusRestorerKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MovieRowContent implements Function2 {
  public final Function0 onBackPressed;

  public final Function0 onSearchPressed;

  public final FocusRequester firstFocus;

  public final FocusRequester lastFocus;

  public final List items;

  public final Function1 onItemSelected;

  public final SelectionController itemCallback;

  public final ComposableLambdaImpl itemContent;

  public final FocusRequester focusRequester;

  public final MutableState focusedItem;

  public MovieRowContent(Function0 onBackPressed, Function0 onSearchPressed,
      FocusRequester firstFocus, FocusRequester lastFocus, List items,
      Function1 onItemSelected, SelectionController itemCallback, ComposableLambdaImpl itemContent,
      FocusRequester focusRequester, MutableState focusedItem) {
    this.onBackPressed = onBackPressed;
    this.onSearchPressed = onSearchPressed;
    this.firstFocus = firstFocus;
    this.lastFocus = lastFocus;
    this.items = items;
    this.onItemSelected = onItemSelected;
    this.itemCallback = itemCallback;
    this.itemContent = itemContent;
    this.focusRequester = focusRequester;
    this.focusedItem = focusedItem;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    int changed = (Integer) changedObject;
    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
      Modifier keyModifier;
      // Each branch opens a replace group with its own key. The remembered slot of one branch is
      // therefore never read by another when the handlers switch between null and non-null.
      if (this.onBackPressed != null) {
        composer.startReplaceGroup(650358866);
        Modifier.Companion companion = Modifier.Companion;
        Object remembered = composer.rememberedValue();
        // The focus rule is built only when the slot is empty, so it holds the focusRequester seen
        // on the first composition of this group.
        if (remembered == Composer.Companion.getEmpty()) {
          remembered = new FocusLambda(0, this.focusRequester);
          composer.updateRememberedValue(remembered);
        }

        keyModifier = FocusPropertiesKt.focusProperties(companion, (Function1) remembered);
        composer.endReplaceGroup();
      } else {
        Function0 onSearchPressed = this.onSearchPressed;
        if (onSearchPressed != null) {
          composer.startReplaceGroup(650361702);
          Modifier.Companion companion = Modifier.Companion;
          boolean searchChanged = composer.changed(onSearchPressed);
          Object remembered = composer.rememberedValue();
          // The key filter is rebuilt whenever the search handler instance changes, so it always
          // calls the current handler.
          if (searchChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new DirectionUpKeyFilter(onSearchPressed);
            composer.updateRememberedValue(remembered);
          }

          keyModifier = KeyInputModifierKt.onPreviewKeyEvent(companion, (Function1) remembered);
          composer.endReplaceGroup();
        } else {
          // This empty group, with its own key, keeps slot positions aligned with the other two
          // branches.
          composer.startReplaceGroup(650367191);
          composer.endReplaceGroup();
          keyModifier = Modifier.Companion;
        }
      }

      Modifier focusModifier = FocusRequesterModifierKt.focusRequester(Modifier.Companion,
          this.firstFocus);
      FocusRequester lastFocus = this.lastFocus;
      // Order matters here. The requester for firstFocus is outermost, the restorer takes
      // lastFocus as its fallback when focus re-enters the row, and the chosen key or focus rule
      // applies inside both.
      Modifier rowModifier = FocusRestorerKt.focusRestorer(focusModifier, lastFocus)
          .then(keyModifier);
      float horizontalPadding = EpisodeActions.rowHorizontalPadding;
      float verticalPadding = EpisodeActions.rowVerticalPadding;
      // Start and end both get the horizontal padding, and top and bottom both get the vertical
      // padding.
      PaddingValuesImpl contentPadding = new PaddingValuesImpl(horizontalPadding, verticalPadding,
          horizontalPadding, verticalPadding);
      int arrangement = Arrangement.a;
      Arrangement$SpacedAligned itemArrangement =
          Arrangement.spacedBy_0680j_4(EpisodeActions.itemSpacing);
      List items = this.items;
      // Row content is rebuilt only when the list instance, the selection callback, the item
      // callback or the item content changes. lastFocus and focusedItem are captured from
      // whichever build is current.
      boolean inputsChanged = composer.changedInstance(items);
      Function1 onItemSelected = this.onItemSelected;
      inputsChanged |= composer.changed(onItemSelected);
      SelectionController itemCallback = this.itemCallback;
      inputsChanged |= composer.changedInstance(itemCallback);
      ComposableLambdaImpl itemContent = this.itemContent;
      inputsChanged |= composer.changed(itemContent);
      Object rowContent = composer.rememberedValue();
      if (inputsChanged || rowContent == Composer.Companion.getEmpty()) {
        LazyRowItemsContent itemsContent = new LazyRowItemsContent(items, onItemSelected,
            lastFocus, itemCallback, itemContent, this.focusedItem);
        composer.updateRememberedValue(itemsContent);
        rowContent = itemsContent;
      }

      // The two trailing integers are the changed and default masks for LazyRow's parameters.
      LazyDslKt.LazyRow(rowModifier, null, contentPadding, itemArrangement, null, null, false,
          null, (Function1) rowContent, composer, 24960, 490);
      return Unit.INSTANCE;
    }

    composer.skipToGroupEnd();
    return Unit.INSTANCE;
  }
}
