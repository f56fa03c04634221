/*
 * Holds the account screen's shared composable lambdas as static singletons. Each one is a
 * ComposableLambdaImpl that wraps a content object under its own fixed group key. Other classes
 * read these fields: TextButtonContent uses ResetButton and TextButtonWrapper uses SubmitButton as
 * button content, so every use shares one instance. All fields except SectionHeader are assigned
 * in the static initializer.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class AccountComposables {
    /**
     * Initialized inline, which happens before the static block runs.
     */
    public static final ComposableLambdaImpl SectionHeader = new ComposableLambdaImpl(false, -426934604, new SectionHeaderContent());
    public static final ComposableLambdaImpl SectionFooter;
    public static final ComposableLambdaImpl EmailRow;
    public static final ComposableLambdaImpl ResetButton;
    public static final ComposableLambdaImpl PasswordRow;
    public static final ComposableLambdaImpl LogoutDialog;
    public static final ComposableLambdaImpl ProfileCard;
    public static final ComposableLambdaImpl DeleteButton;
    public static final ComposableLambdaImpl StatusBanner;
    public static final ComposableLambdaImpl SubmitButton;
    public static final ComposableLambdaImpl EmptyPlaceholder;
    public static final ComposableLambdaImpl AccountFooter;

    static {
        TitleText titleText = new TitleText();
        SectionFooter = new ComposableLambdaImpl(false, 56073017, titleText);
        EmailRow = new ComposableLambdaImpl(false, -417952966, new AppearanceContent());
        ResetButton = new ComposableLambdaImpl(false, -1625669869, new AppearanceOption());
        PasswordRow = new ComposableLambdaImpl(false, -1142662248, new AppearanceItemBuilder());
        LogoutDialog = new ComposableLambdaImpl(false, -1616688231, new TrustedHosts());
        ProfileCard = new ComposableLambdaImpl(false, -1314395861, new ActivityUpdateRunnable());
        DeleteButton = new ComposableLambdaImpl(false, -903785495, new MediaServerClient());
        StatusBanner = new ComposableLambdaImpl(false, 410559044, new TextLabel(0));
        SubmitButton = new ComposableLambdaImpl(false, 217683961, new SubmitButtonContent());
        EmptyPlaceholder = new ComposableLambdaImpl(false, -1465034798, new DownloadFilter());
        AccountFooter = new ComposableLambdaImpl(false, 957155486, new AccountFooterContent());
    }
}
