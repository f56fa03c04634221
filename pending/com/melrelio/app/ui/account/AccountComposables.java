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
    public static final ComposableLambdaImpl SectionHeader = new ComposableLambdaImpl(-426934604, false, new SectionHeaderContent());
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
        SectionFooter = new ComposableLambdaImpl(56073017, false, titleText);
        EmailRow = new ComposableLambdaImpl(-417952966, false, new LabelTextContent());
        ResetButton = new ComposableLambdaImpl(-1625669869, false, new AppearanceOption());
        PasswordRow = new ComposableLambdaImpl(-1142662248, false, new FirstStringTextLambda());
        LogoutDialog = new ComposableLambdaImpl(-1616688231, false, new SecondStringTextLambda());
        ProfileCard = new ComposableLambdaImpl(-1314395861, false, new ActivityUpdateRunnable());
        DeleteButton = new ComposableLambdaImpl(-903785495, false, ConfirmButtonTextKt.getConfirmButtonText());
        StatusBanner = new ComposableLambdaImpl(410559044, false, new TextLabel(0));
        SubmitButton = new ComposableLambdaImpl(217683961, false, new SubmitButtonContent());
        EmptyPlaceholder = new ComposableLambdaImpl(-1465034798, false, new HeadingTextContent());
        AccountFooter = new ComposableLambdaImpl(957155486, false, new AccountFooterContent());
    }
}
