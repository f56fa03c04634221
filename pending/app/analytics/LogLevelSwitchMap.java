/*
 * Builds a table from LogLevel ordinals to switch case numbers once, at class load. Each slot is
 * filled in its own try block that reads LogLevel.Companion and swallows NoSuchFieldError, so such
 * an error leaves only that one slot at 0.
 */
package app.analytics;

// Maps LogLevel ordinals to the case numbers of a switch statement.
public abstract class LogLevelSwitchMap {
    /**
     * The index is the LogLevel ordinal and the value is its case number; a slot that is never
     * assigned stays 0.
     */
    public static final int[] $SwitchMap$app$analytics$LogLevel;

    static {
        int[] switchMap = new int[LogLevel.values().length];
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            switchMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            switchMap[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            switchMap[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            switchMap[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            switchMap[5] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            switchMap[6] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            LogLevelCompanion companion = LogLevel.Companion;
            // Ordinal 1 is filled last and gets case 7, so case numbers don't follow ordinal
            // order: ordinal 0 is case 1 and ordinal 2 is case 2.
            switchMap[1] = 7;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$analytics$LogLevel = switchMap;
    }
}
