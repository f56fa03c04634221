/*
 * Two-argument function serving two roles by kind. Kind 0 takes an anchor rectangle and a menu
 * rectangle, works out the point the menu should scale from as fractions of the menu's width and
 * height, and writes that TransformOrigin into the MutableState target. Other kinds act as Compose
 * content for a HomeFragment: they collect tipVisible as state, remember a HideTipFunction for the
 * fragment, and pass both to ToggleDialogComposable.content.
 */
package app.compose;

import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.TransformOrigin;
import androidx.compose.ui.graphics.TransformOriginKt;
import androidx.compose.ui.unit.IntRect;

import com.melrelio.app.ui.home.rec.HomeFragment;
import com.melrelio.app.ui.player.HideTipFunction;

import app.motion.ToggleDialogComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class MenuTransformContent implements Function2 {

    public final int kind;

    public final Object target;

    public MenuTransformContent(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                IntRect anchorRect = (IntRect) first;
                IntRect menuRect = (IntRect) second;
                int menuValue = MenuKt.a;
                int left = menuRect.getLeft();
                int right = anchorRect.getRight();
                // The default of 1 survives only when the menu lies wholly above the anchor, so it
                // scales from its bottom edge.
                float pivotY = 1.0f;
                float pivotX;
                // Pivot fractions are taken from the middle of the overlap of both rectangles.
                if (left < right) {
                    // Menu wholly left of the anchor: scale from its right edge.
                    if (menuRect.getRight() <= anchorRect.getLeft()) {
                        pivotX = 1.0f;
                    } else if (menuRect.getWidth() != 0) {
                        // Horizontal ranges overlap; the pivot is the overlap midpoint measured
                        // from the menu's left, over its width. Anchor 100..200 and menu 150..350
                        // give overlap 150..200, midpoint (200 + 150) / 2 = 175, and (175 - 150) /
                        // 200 = 0.125; the halving is integer division, done before the float
                        // cast.
                        int max = Math.max(anchorRect.getLeft(), menuRect.getLeft());
                        pivotX = (float) ((Math.min(anchorRect.getRight(), menuRect.getRight()) + max) / 2 - menuRect.getLeft())
                                / menuRect.getWidth();
                    } else {
                        // A zero-width menu would divide by zero, so it pivots at its left edge.
                        pivotX = 0.0f;
                    }
                } else {
                    // Menu starts at or right of the anchor's right edge: scale from its left
                    // edge.
                    pivotX = 0.0f;
                }
                if (menuRect.getTop() < anchorRect.getBottom()) {
                    // If the menu's bottom is at or above the anchor's top, the branch is skipped
                    // and pivotY keeps its default of 1.
                    if (menuRect.getBottom() > anchorRect.getTop()) {
                        if (menuRect.getHeight() != 0) {
                            int max = Math.max(anchorRect.getTop(), menuRect.getTop());
                            // Same midpoint rule as the horizontal case, measured from the menu's
                            // top over its height.
                            pivotY = (float) ((Math.min(anchorRect.getBottom(), menuRect.getBottom()) + max) / 2 - menuRect.getTop())
                                    / menuRect.getHeight();
                        } else {
                            // A zero-height menu would divide by zero, so it pivots at its top.
                            pivotY = 0.0f;
                        }
                    }
                } else {
                    // Menu starts at or below the anchor's bottom, so it scales from its top.
                    pivotY = 0.0f;
                }
                ((MutableState) target).setValue(ValueBoxes.boxTransformOrigin(TransformOriginKt.TransformOrigin(pivotX, pivotY)));
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // The low bits of the changed flags decide whether the body must run; when
                // skipped, skipToGroupEnd keeps the composer's group structure consistent.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    HomeFragment homeFragment = (HomeFragment) target;
                    boolean booleanValue = ((Boolean) SnapshotStateKt.collectAsState(homeFragment.tipVisible, composer).getValue()).booleanValue();
                    // A new HideTipFunction is remembered only on first composition or when the
                    // fragment instance changes, so recompositions reuse the same callback object.
                    boolean changedInstance = composer.changedInstance(homeFragment);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new HideTipFunction(homeFragment);
                        composer.updateRememberedValue(remembered);
                    }
                    ToggleDialogComposable.content(booleanValue, (Function0) ((KFunction) remembered), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
