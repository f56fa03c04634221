/*
 * Holds twelve shared composable lambdas, built once in the static initializer when the class is
 * first used. Each wraps a content object in a ComposableLambdaImpl with its own fixed key and
 * false as the second argument. Callers such as TextButtonContent2 read these fields, so they
 * reuse one instance instead of creating a lambda on every composition.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
  
  public static final ComposableLambdaImpl textButtonLabelLambda;
  
  public static final ComposableLambdaImpl textOrScrollerLambda;
  
  public static final ComposableLambdaImpl labelTextLambda;
  
  public static final ComposableLambdaImpl cancelLabelLambda;
  
  public static final ComposableLambdaImpl firstTextLambda;
  
  public static final ComposableLambdaImpl secondTextLambda;
  
  public static final ComposableLambdaImpl cancelButtonTextLambda;
  
  public static final ComposableLambdaImpl confirmButtonTextLambda;
  
  public static final ComposableLambdaImpl resourceTextLambda;
  
  /**
   * Read by TextButtonContent2 as the label content of its TextButton.
   */
  public static final ComposableLambdaImpl buttonLabelLambda;
  
  public static final ComposableLambdaImpl headingTextLambda;
  
  public static final ComposableLambdaImpl actionLabelLambda;

  
  static {
    // The numeric keys identify each lambda's group to the composer, and every field here has a
    // distinct key. Changing a key makes the composer treat that content as a new group.
    TextButtonLabel2 textButtonLabel2 = new TextButtonLabel2();
    textButtonLabelLambda = new ComposableLambdaImpl(-426934604, false, textButtonLabel2);
    // TextOrScrollerSaver is the only content object here built with an argument, the fixed value
    // 0.
    TextOrScrollerSaver textOrScrollerSaver = new TextOrScrollerSaver(0);
    textOrScrollerLambda = new ComposableLambdaImpl(56073017, false, textOrScrollerSaver);
    LabelTextContent labelTextContent = new LabelTextContent();
    labelTextLambda = new ComposableLambdaImpl(-417952966, false, labelTextContent);
    CancelLabel cancelLabel = new CancelLabel();
    cancelLabelLambda = new ComposableLambdaImpl(-1625669869, false, cancelLabel);
    FirstStringTextLambda firstStringTextLambda = new FirstStringTextLambda();
    firstTextLambda = new ComposableLambdaImpl(-1142662248, false, firstStringTextLambda);
    SecondStringTextLambda secondStringTextLambda = new SecondStringTextLambda();
    secondTextLambda = new ComposableLambdaImpl(-1616688231, false, secondStringTextLambda);
    CancelButtonText cancelButtonText = new CancelButtonText();
    cancelButtonTextLambda = new ComposableLambdaImpl(-1314395861, false, cancelButtonText);
    ConfirmButtonText confirmButtonText = new ConfirmButtonText();
    confirmButtonTextLambda = new ComposableLambdaImpl(-903785495, false, confirmButtonText);
    ResourceTextContent resourceTextContent = new ResourceTextContent();
    resourceTextLambda = new ComposableLambdaImpl(410559044, false, resourceTextContent);
    ActionButtonLabel actionButtonLabel = new ActionButtonLabel();
    buttonLabelLambda = new ComposableLambdaImpl(217683961, false, actionButtonLabel);
    HeadingTextContent headingTextContent = new HeadingTextContent();
    headingTextLambda = new ComposableLambdaImpl(-1465034798, false, headingTextContent);
    ActionLabel actionLabel = new ActionLabel();
    actionLabelLambda = new ComposableLambdaImpl(957155486, false, actionLabel);
  }
}
