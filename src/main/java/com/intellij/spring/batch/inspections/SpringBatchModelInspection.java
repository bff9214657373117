/*
 * Inspects Spring XML bean files for batch-specific problems. checkFileElement returns early for
 * files without the batch namespace and otherwise defers to the base class. createVisitor supplies
 * the model visitor, which passes each DOM-defined bean to a SpringBatchModelVisitor built with
 * the same annotation holder.
 */
package com.intellij.spring.batch.inspections;

import com.intellij.spring.batch.SpringBatchConstants;
import com.intellij.spring.contexts.model.XmlSpringModel;
import com.intellij.spring.dom.SpringDomUtils;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringModelVisitor;
import com.intellij.spring.model.highlighting.dom.SpringBeanInspectionBase;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomElementVisitor;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;

public class SpringBatchModelInspection extends SpringBeanInspectionBase {

  @Override
  public void checkFileElement(DomFileElement<Beans> domFileElement, DomElementAnnotationHolder holder) {
    // The check uses the registered namespace key, so it stays in step with
    // SpringBatchCustomNamespaces; files lacking it get no batch warnings at all.
    if (!SpringDomUtils.hasNamespace(domFileElement, SpringBatchConstants.BATCH_NAMESPACE_KEY)) return;
    super.checkFileElement(domFileElement, holder);
  }

  @Override
  protected SpringModelVisitor createVisitor(DomElementAnnotationHolder holder, Beans set, XmlSpringModel model) {
    // One DomElementVisitor is built per createVisitor call and reused for every bean that the
    // returned visitor sees.
    final DomElementVisitor modelVisitor = new SpringBatchModelVisitor(holder);
    return new SpringModelVisitor() {
      @Override
      protected boolean visitBean(CommonSpringBean bean) {
        // Beans that are not DOM-backed, meaning other kinds of CommonSpringBean, are skipped
        // without any check.
        if (bean instanceof DomSpringBean) {
          ((DomSpringBean)bean).accept(modelVisitor);
        }
        // Every bean returns true, including the ones skipped above.
        return true;
      }
    };
  }
}
