/*
 * When a bean reference cannot be resolved, offers a quick fix that adds a new bean to the given
 * beans element. The provider builds a CreateGenericBeanQuickFix from the beans element and the
 * optional bean id. It hands that fix the convert context's invocation element, and returns
 * whatever fixes it yields as a list. If the unresolved value sits inside a SpringInjection, the
 * injection's required class type sets the class shown in the preview. It also sets the class
 * attribute written when the fix is applied.
 */
package com.intellij.spring.ide.code.quickfixes.dom;

import com.intellij.codeInsight.FileModificationService;
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.ide.highlighter.XmlFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.core.analysis.xml.converters.CreateElementQuickFixProvider;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.spring.model.xml.beans.SpringInjection;
import com.intellij.spring.model.xml.beans.TypeHolderUtil;
import com.intellij.util.PsiNavigateUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class GenericSpringBeanResolveQuickFixProvider implements SpringBeanResolveQuickFixProvider {

  @Override
  @NotNull
  public List<LocalQuickFix> getQuickFixes(ConvertContext context, @NotNull Beans beans, @Nullable String beanId,
                                           List<PsiClassType> requiredClasses) {
    // The cast assumes the invocation element is a bean-pointer DOM value; any other element type
    // fails here with a ClassCastException.
    LocalQuickFix[] quickFixes = new CreateGenericBeanQuickFix(beans, beanId).getQuickFixes((GenericDomValue<SpringBeanPointer<?>>)context.getInvocationElement());
    // The list is fixed-size and backed by the array, which is enough for callers that only read
    // or copy it.
    return Arrays.asList(quickFixes);
  }


  private static final class CreateGenericBeanQuickFix extends CreateElementQuickFixProvider<SpringBeanPointer<?>> {
    private final Beans beans;
    @Nullable private final String beanId;

    private CreateGenericBeanQuickFix(Beans beans, @Nullable String beanId) {
      this.beans = beans;
      this.beanId = beanId;
    }

    @Override
    @Nullable
    protected String getElementName(@NotNull GenericDomValue<SpringBeanPointer<?>> value) {
      // An explicit bean id passed to the provider takes precedence over the name the superclass
      // derives from the value.
      if (beanId != null) return beanId;
      return super.getElementName(value);
    }

    @Nullable
    public LocalQuickFix getQuickFix(final GenericDomValue<SpringBeanPointer<?>> value) {
      String beanName = getElementName(value);
      // No fix is offered when the superclass rejects this name and value.
      if (!isAvailable(beanName, value)) return null;

      // Holds the required type's canonical text for the preview; it stays null when the value is
      // not inside an injection or no required type is found.
      final Ref<String> beanClass = Ref.create(null);

      DomElement parent = value.getParent();
      if (parent instanceof SpringInjection) {
        PsiClassType classType = TypeHolderUtil.getRequiredClassType((SpringInjection)parent);
        if (classType != null) {
          beanClass.set(classType.getCanonicalText());
        }
      }

      // The fix's apply step receives this stable copy rather than the value captured while the
      // fix was built.
      final GenericDomValue<SpringBeanPointer<?>> copy = value.createStableCopy();
      return new LocalQuickFix() {
        @Override
        @NotNull
        public String getName() {
          return getFixName(beanName);
        }

        @Override
        @NotNull
        public String getFamilyName() {
          return SpringBundle.message("model.bean.quickfix.message.family.name");
        }

        @Override
        public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
          apply(beanName, copy);
        }

        @NotNull
        @Override
        public IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull ProblemDescriptor previewDescriptor) {
          // Without a required type the preview falls back to java.lang.String. For example, bean
          // name "ds" and required type javax.sql.DataSource show an insertion of <bean id="ds"
          // class="javax.sql.DataSource"/>.
          String clsName = beanClass.isNull() ? "java.lang.String" : beanClass.get();
          return new IntentionPreviewInfo.CustomDiff(XmlFileType.INSTANCE, "",
                                                     "<bean id=\"" + beanName + "\" class=\"" + clsName + "\"/>");
        }
      };
    }

    protected void apply(String elementName, GenericDomValue<SpringBeanPointer<?>> value) {
      // Leaves the file untouched if the beans file cannot be made writable.
      if (!FileModificationService.getInstance().preparePsiElementForWrite(beans.getXmlElement())) return;

      // The new bean is appended to the beans element and named with the resolved element name.
      final SpringBean springBean = beans.addBean();
      springBean.setName(elementName);

      final DomElement parent = value.getParent();
      if (parent instanceof SpringInjection) {
        final PsiClassType classType = TypeHolderUtil.getRequiredClassType((SpringInjection)parent);
        if (classType != null) {
          // If the required type does not resolve to a class, the bean is created with no class
          // attribute.
          final PsiClass psiClass = classType.resolve();
          if (psiClass != null) {
            final GenericAttributeValue<PsiClass> genericAttributeValue = springBean.getClazz();
            // An interface cannot be instantiated, so the class attribute is left empty and the
            // editor jumps to it for the user to fill in. A concrete class gets its qualified
            // name.
            if (psiClass.isInterface()) {
              genericAttributeValue.setStringValue("");
              PsiNavigateUtil.navigate(genericAttributeValue.getXmlAttributeValue());
            }
            else {
              genericAttributeValue.setStringValue(psiClass.getQualifiedName());
            }
          }
        }
      }
    }

    @NotNull
    protected String getFixName(String storedName) {
      // The stored bean name is passed as the message argument, so the fix's label names the bean
      // it will create.
      return SpringBundle.message("model.bean.quickfix.message", storedName);
    }
  }
}
