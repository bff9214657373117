// Stand-in for the host IDE's LookupElementBuilder: an immutable lookup element made from a string or an object.
package com.intellij.codeInsight.lookup;

public final class LookupElementBuilder extends LookupElement {
  private final String myLookupString;
  private final Object myObject;
  private final boolean myBold;

  private LookupElementBuilder(String lookupString, Object object, boolean bold) {
    myLookupString = lookupString;
    myObject = object;
    myBold = bold;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString, false);
  }

  /** An item for the element, looked up by its name. */
  public static LookupElementBuilder create(com.intellij.psi.PsiNamedElement element) {
    return new LookupElementBuilder(element.getName(), element, false);
  }

  public static LookupElementBuilder create(Object lookupObject, String lookupString) {
    return new LookupElementBuilder(lookupString, lookupObject, false);
  }

  public LookupElementBuilder bold() {
    // Unlike the platform, whose bold copy keeps every setting, this copy drops the renderer,
    // strikeout, type icon, type graying, italics and PSI element.
    LookupElementBuilder copy = new LookupElementBuilder(myLookupString, myObject, true);
    copy.myIcon = myIcon;
    copy.myTailText = myTailText;
    copy.myTailGrayed = myTailGrayed;
    copy.myTypeText = myTypeText;
    copy.myPresentableText = myPresentableText;
    copy.myInsertHandler = myInsertHandler;
    copy.myExtraLookupStrings.addAll(myExtraLookupStrings);
    return copy;
  }

  public LookupElement withAutoCompletionPolicy(AutoCompletionPolicy policy) {
    return policy.applyPolicy(this);
  }

  private javax.swing.Icon myIcon;
  private String myTailText;
  private boolean myTailGrayed;
  private String myTypeText;
  private javax.swing.Icon myTypeIcon;
  private boolean myTypeGrayed;
  private boolean myItemTextItalic;
  private com.intellij.psi.PsiElement myPsiElement;

  private LookupElementBuilder copy() {
    LookupElementBuilder copy = new LookupElementBuilder(myLookupString, myObject, myBold);
    copy.myIcon = myIcon;
    copy.myTailText = myTailText;
    copy.myTailGrayed = myTailGrayed;
    copy.myTypeText = myTypeText;
    copy.myPresentableText = myPresentableText;
    copy.myInsertHandler = myInsertHandler;
    copy.myExtraLookupStrings.addAll(myExtraLookupStrings);
    copy.myRenderer = myRenderer;
    copy.myStrikeout = myStrikeout;
    copy.myTypeIcon = myTypeIcon;
    copy.myTypeGrayed = myTypeGrayed;
    copy.myItemTextItalic = myItemTextItalic;
    copy.myPsiElement = myPsiElement;
    return copy;
  }

  private LookupElementRenderer<LookupElement> myRenderer;
  private boolean myStrikeout;
  private String myPresentableText;
  private final java.util.Set<String> myExtraLookupStrings = new java.util.LinkedHashSet<>();

  /** An item that matches the typed prefix by one more string as well. */
  public LookupElementBuilder withLookupString(String another) {
    LookupElementBuilder copy = copy();
    copy.myExtraLookupStrings.add(another);
    return copy;
  }

  @Override
  public java.util.Set<String> getAllLookupStrings() {
    java.util.Set<String> all = new java.util.LinkedHashSet<>(super.getAllLookupStrings());
    all.addAll(myExtraLookupStrings);
    return all;
  }
  private com.intellij.codeInsight.completion.InsertHandler<LookupElement> myInsertHandler;

  /** The text shown for the item instead of its lookup string. */
  public LookupElementBuilder withPresentableText(String presentableText) {
    LookupElementBuilder copy = copy();
    copy.myPresentableText = presentableText;
    return copy;
  }

  /** What runs when the item is chosen. */
  @SuppressWarnings("unchecked")
  public LookupElementBuilder withInsertHandler(com.intellij.codeInsight.completion.InsertHandler<? super LookupElement> insertHandler) {
    LookupElementBuilder copy = copy();
    copy.myInsertHandler = (com.intellij.codeInsight.completion.InsertHandler<LookupElement>)insertHandler;
    return copy;
  }

  public String getPresentableText() {
    return myPresentableText != null ? myPresentableText : myLookupString;
  }

  public com.intellij.codeInsight.completion.InsertHandler<LookupElement> getInsertHandler() {
    return myInsertHandler;
  }

  @Override
  public void handleInsert(com.intellij.codeInsight.completion.InsertionContext context) {
    if (myInsertHandler != null) myInsertHandler.handleInsert(context, this);
  }

  public LookupElementBuilder withIcon(javax.swing.Icon icon) {
    LookupElementBuilder copy = copy();
    copy.myIcon = icon;
    return copy;
  }

  /** The text shown after the lookup string, grayed or not. */
  public LookupElementBuilder withTailText(String tailText, boolean grayed) {
    LookupElementBuilder copy = copy();
    copy.myTailText = tailText;
    copy.myTailGrayed = grayed;
    return copy;
  }

  public LookupElementBuilder withTailText(String tailText) {
    return withTailText(tailText, false);
  }

  /** The text shown at the right end of the item, usually a type. */
  public LookupElementBuilder withTypeText(String typeText) {
    LookupElementBuilder copy = copy();
    copy.myTypeText = typeText;
    return copy;
  }

  public javax.swing.Icon getIcon() {
    return myIcon;
  }

  public String getTailText() {
    return myTailText;
  }

  public boolean isTailGrayed() {
    return myTailGrayed;
  }

  public String getTypeText() {
    return myTypeText;
  }

  public boolean isBold() {
    return myBold;
  }

  @Override
  public String getLookupString() {
    return myLookupString;
  }

  @Override
  public Object getObject() {
    return myObject instanceof com.intellij.psi.SmartPsiElementPointer<?> pointer ? pointer.getElement() : myObject;
  }

  /** An item for the element, looked up by the given string; the element is kept through a smart pointer. */
  public static LookupElementBuilder createWithSmartPointer(String lookupString, com.intellij.psi.PsiElement element) {
    return create(com.intellij.psi.SmartPointerManager.createPointer(element), lookupString);
  }

  /** An item for the named element, with the element's icon. */
  public static LookupElementBuilder createWithIcon(com.intellij.psi.PsiNamedElement element) {
    return create(element, element.getName()).withIcon(element.getIcon(0));
  }

  /** The renderer that fills the item's presentation instead of the builder's own texts. */
  @SuppressWarnings("unchecked")
  public LookupElementBuilder withRenderer(LookupElementRenderer<? super LookupElement> renderer) {
    LookupElementBuilder copy = copy();
    copy.myRenderer = (LookupElementRenderer<LookupElement>)renderer;
    return copy;
  }

  public LookupElementBuilder withStrikeoutness(boolean strikeout) {
    LookupElementBuilder copy = copy();
    copy.myStrikeout = strikeout;
    return copy;
  }

  public boolean isStrikeout() {
    return myStrikeout;
  }

  @Override
  public void renderElement(LookupElementPresentation presentation) {
    if (myRenderer != null) {
      myRenderer.renderElement(this, presentation);
      return;
    }
    // Italics and type graying are not passed to the presentation here, though the platform shows
    // both.
    presentation.setItemText(getPresentableText());
    presentation.setIcon(myIcon);
    presentation.setStrikeout(myStrikeout);
    presentation.setItemTextBold(myBold);
    presentation.setTailText(myTailText, myTailGrayed);
    presentation.setTypeText(myTypeText, myTypeIcon);
  }

  public LookupElementBuilder withItemTextItalic(boolean italic) {
    LookupElementBuilder copy = copy();
    copy.myItemTextItalic = italic;
    return copy;
  }

  public boolean isItemTextItalic() {
    return myItemTextItalic;
  }

  /** The type text with an icon shown beside it; grayed shows it dimmed. */
  public LookupElementBuilder withTypeText(String typeText, javax.swing.Icon typeIcon, boolean grayed) {
    LookupElementBuilder copy = withTypeText(typeText);
    copy.myTypeIcon = typeIcon;
    copy.myTypeGrayed = grayed;
    return copy;
  }

  public javax.swing.Icon getTypeIcon() {
    return myTypeIcon;
  }

  public boolean isTypeGrayed() {
    return myTypeGrayed;
  }

  /** The element the variant stands for (for documentation and navigation). */
  public LookupElementBuilder withPsiElement(com.intellij.psi.PsiElement element) {
    LookupElementBuilder copy = copy();
    copy.myPsiElement = element;
    return copy;
  }

  @Override
  public com.intellij.psi.PsiElement getPsiElement() {
    return myPsiElement != null ? myPsiElement : super.getPsiElement();
  }

  /** The builder with the text added to its tail text. */
  public LookupElementBuilder appendTailText(String tailText, boolean grayed) {
    LookupElementBuilder copy = copy();
    copy.myTailText = myTailText == null ? tailText : myTailText + tailText;
    // One flag grays the whole tail here, while the platform keeps a grayed flag for each appended
    // piece.
    copy.myTailGrayed = grayed;
    return copy;
  }
}
