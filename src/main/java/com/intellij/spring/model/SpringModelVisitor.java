package com.intellij.spring.model;

import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomElementVisitor;

import org.jetbrains.annotations.NotNull;

/**
 * Visits the beans of a model or of an XML element, one by one, until it returns false.
 */
public abstract class SpringModelVisitor {
  /**
   * Called for each bean; false ends the walk.
   */
  protected boolean visitBean(CommonSpringBean bean) {
    return true;
  }

  /**
   * Visits one bean; false when the visitor ended the walk.
   */
  public static boolean visitBean(@NotNull SpringModelVisitor visitor, @NotNull CommonSpringBean bean) {
    return visitor.visitBean(bean);
  }

  /**
   * Visits the valid beans of the model; false when the visitor ended the walk.
   */
  public static boolean visitBeans(@NotNull SpringModelVisitor visitor, @NotNull CommonSpringModel model) {
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (pointer.isValid() && !visitor.visitBean(pointer.getSpringBean())) return false;
    }
    return true;
  }

  /**
   * Visits the beans declared inside the XML element, nested ones too, parents before their
   * children; false when the visitor ended the walk.
   */
  public static boolean visitBeans(@NotNull SpringModelVisitor visitor, @NotNull DomElement element) {
    boolean[] proceed = {true};
    element.acceptChildren(new DomElementVisitor() {
      @Override
      public void visitDomElement(DomElement child) {
        if (!proceed[0]) return;
        if (child instanceof DomSpringBean bean && !visitor.visitBean(bean)) {
          proceed[0] = false;
          return;
        }
        child.acceptChildren(this);
      }
    });
    return proceed[0];
  }
}
