// Stand-in for the host IDE's JvmElementActionFactories: gathers the actions of every registered factory, and of the host's own one for Java, for a requested change.
package com.intellij.lang.jvm.actions;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.lang.java.actions.JavaElementActionsFactory;
import com.intellij.psi.PsiClass;

import java.util.ArrayList;
import java.util.List;

public final class JvmElementActionFactories {
  private static final JvmElementActionFactory JAVA = new JavaElementActionsFactory();

  private JvmElementActionFactories() {
  }

  /** The actions of all factories (the registered ones, then the host's for Java) that add the requested method to the class. */
  public static List<IntentionAction> createMethodActions(PsiClass target, CreateMethodRequest request) {
    List<IntentionAction> actions = new ArrayList<>();
    for (JvmElementActionFactory factory : JvmElementActionFactory.EP_NAME.getExtensionList()) {
      actions.addAll(factory.createAddMethodActions(target, request));
    }
    actions.addAll(JAVA.createAddMethodActions(target, request));
    return actions;
  }
}
