/*
 * Builds seven ComposableLambdaImpl singletons once, while the class is initialized. Each one
 * wraps a fixed Function2 block under its own integer key, with tracked set to false. They are
 * exposed as public static final fields, so callers reuse one instance instead of allocating a new
 * lambda on each composition.
 */
package app.player.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.text.savers.LocaleListSaverLambda;
import app.text.savers.OffsetSaverLambda;
import app.text.savers.TextUnitSaveOrComposable;

// 预先创建的可组合 lambda 单例
public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl cardLambda;
    public static final ComposableLambdaImpl contextMenuLambda;
    public static final ComposableLambdaImpl dialogLambda;
    public static final ComposableLambdaImpl listLambda;
    public static final ComposableLambdaImpl mainLambda;
    public static final ComposableLambdaImpl sheetLambda;
    public static final ComposableLambdaImpl appBarLambda;

    static {
        // The first constructor argument is the key for the lambda's group, and no two keys here
        // are equal. The second argument, false, turns off tracking.
        ComposableLambdaImpl lambdaDialog = new ComposableLambdaImpl(1920035326, false,
                new TextUnitSaveOrComposable(1));
        dialogLambda = lambdaDialog;
        ComposableLambdaImpl lambdaCard = new ComposableLambdaImpl(-1101820299, false,
                new DrawableLambda());
        cardLambda = lambdaCard;
        ComposableLambdaImpl lambdaList = new ComposableLambdaImpl(989709238, false,
                new OffsetSaverLambda(1));
        listLambda = lambdaList;
        ComposableLambdaImpl lambdaContextMenu = new ComposableLambdaImpl(1338368841, false,
                new TextItemContent());
        contextMenuLambda = lambdaContextMenu;
        ComposableLambdaImpl lambdaAppBar = new ComposableLambdaImpl(907435902, false,
                new NullArgLambda());
        appBarLambda = lambdaAppBar;
        ComposableLambdaImpl lambdaSheet = new ComposableLambdaImpl(-1298206465, false,
                new LocaleListSaverLambda(1));
        sheetLambda = lambdaSheet;
        // The construction order differs from the field declaration order. No construction reads
        // another field, so all seven are filled either way.
        ComposableLambdaImpl lambdaMain = new ComposableLambdaImpl(791118464, false,
                new DrawableLambdaAlt());
        mainLambda = lambdaMain;

    }
}
