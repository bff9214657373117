package com.intellij.spring.model.highlighting.dom;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.XmlSpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringModelVisitor;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;
import com.intellij.util.xml.highlighting.DomElementsInspection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An inspection of the beans of a Spring XML configuration file: it walks the beans declared in the
 * file (nested ones too) with the visitor that {@link #createVisitor} makes, in the light of the
 * file's local XML model. Files outside a module, or without a model, are not inspected.
 */
public abstract class SpringBeanInspectionBase extends DomElementsInspection<Beans> {
  protected SpringBeanInspectionBase() {
    super(Beans.class);
  }

  @Override
  public void checkFileElement(DomFileElement<Beans> domFileElement, DomElementAnnotationHolder holder) {
    Beans beans = domFileElement.getRootElement();
    XmlSpringModel model = getModel(domFileElement.getFile());
    if (beans == null || model == null) return;
    SpringModelVisitor.visitBeans(createVisitor(holder, beans, model), beans);
  }

  /** The local model of the configuration file, or null when it belongs to no module. */
  @Nullable
  protected XmlSpringModel getModel(@NotNull XmlFile file) {
    Module module = ModuleUtilCore.findModuleForPsiElement(file);
    if (module == null) return null;
    return SpringLocalModelFactory.getInstance().getOrCreateLocalXmlModel(file, module, null);
  }

  /** The visitor of the file's beans; by default it hands each XML bean to {@link #checkBean}. */
  protected SpringModelVisitor createVisitor(DomElementAnnotationHolder holder, Beans beans, XmlSpringModel model) {
    return new SpringModelVisitor() {
      @Override
      protected boolean visitBean(CommonSpringBean bean) {
        if (bean instanceof DomSpringBean domBean) checkBean(domBean, beans, holder, model);
        return true;
      }
    };
  }

  /** Checks one bean declared in the file. */
  protected void checkBean(DomSpringBean springBean, Beans beans, DomElementAnnotationHolder holder, XmlSpringModel springModel) {
  }
}
