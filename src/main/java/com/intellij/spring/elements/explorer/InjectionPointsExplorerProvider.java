/*
 * Finds where a bean of a given type could be injected in a Spring project and shows those places
 * in an explorer panel for a selected class or @Bean method. getInjectionPoints gathers candidate
 * fields and parameters across a module and the modules returned by
 * AutowiredUtil.collectMeAndModulesDependsOn. It drops test code when the bean itself is not test
 * code, then keeps points whose type accepts the bean and whose @Qualifier, if any, names a
 * matching bean. Separate helpers handle annotated fields, single constructors, @Autowired setters
 * and @Bean method parameters, each appending to one shared collection. ExplorerView's accept
 * fixes the type and module that its panel's supplier later queries.
 */
package com.intellij.spring.elements.explorer;

import com.gigaide.elements.ext.explorer.refview.RefPanel;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.explorer.AbstractExplorerElement;
import com.gigaide.elements.service.explorer.ExplorerElement;
import com.gigaide.elements.service.explorer.ExplorerPosition;
import com.gigaide.elements.service.explorer.ExplorerProvider;
import com.gigaide.elements.service.view.ElementNode;
import com.gigaide.elements.service.view.RoledPsiNode;
import com.gigaide.elements.utils.Icons;
import com.intellij.ide.projectView.impl.ProjectRootsUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedMembersSearch;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.inspections.autowired.AutowiredUtil;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.search.SpringGlobalSearchScopes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("UnstableApiUsage")
public class InjectionPointsExplorerProvider implements ExplorerProvider {

  public static final String INJECTIONS = "Injections";

  @Override
  public Set<ExplorerElement> explorers() {
    return Set.of(new ExplorerView());
  }

  private static class ExplorerView extends AbstractExplorerElement {

    /**
     * Set by accept and read by the panel supplier. It is null until the first accept call, so the
     * supplier relies on accept having run.
     */
    Optional<Pair<PsiType, Module>> psiTypeModuleOptional;

    @Override
    public JComponent eComponent() {
      return new RefPanel(new RefPanel.ListSupplier() {
        @Override
        public List<PsiElement> get() {
          if (psiTypeModuleOptional.isPresent()) {
            // Copied into an ArrayList to match the List the supplier must return, in the order of
            // the returned set.
            Pair<PsiType, Module> psiTypeModulePair = psiTypeModuleOptional.get();
            // @formatter:off
            return new ArrayList<>(
                getInjectionPoints(psiTypeModulePair.first, psiTypeModulePair.second)
            );
            // @formatter:on
          }
          return List.of();
        }
      });
    }

    @Override
    public boolean accept(ElementNode elementNode) {
      // Reset first, so a node that matches neither branch cannot leave the previous type behind.
      psiTypeModuleOptional = Optional.empty();
      if (elementNode instanceof RoledPsiNode) {
        RoledPsiNode roledPsiNode = (RoledPsiNode) elementNode;
        if (roledPsiNode.getRoled().anchor() instanceof PsiClass) {
          PsiClass psiClass = (PsiClass) roledPsiNode.getRoled().anchor();
          Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
          // A class qualifies only if it belongs to a module and the Spring model knows at least
          // one bean of its class type; that class type is then searched.
          if (module != null && !getBeansOfType(psiClass).isEmpty()) {
            PsiClassType psiClassType = PsiTypesUtil.getClassType(psiClass);
            psiTypeModuleOptional = Optional.of(Pair.create(psiClassType, module));
          }
        } else if (roledPsiNode.getRoled().anchor() instanceof PsiMethod) {
          PsiMethod method = (PsiMethod) roledPsiNode.getRoled().anchor();
          Module module = ModuleUtilCore.findModuleForPsiElement(method);
          // A method qualifies by carrying Spring's @Bean annotation inside a module. Its declared
          // return type is searched, and a null return type leaves the optional empty.
          if (module != null && method.hasAnnotation("org.springframework.context.annotation.Bean")) {
            PsiType psiType = method.getReturnType();
            if (psiType != null) {
              psiTypeModuleOptional = Optional.of(Pair.create(psiType, module));
            }
          }
        }
      }
      return psiTypeModuleOptional.isPresent();
    }

    @NotNull
    public static Set<SpringBeanPointer<?>> getBeansOfType(@Nullable PsiClass psiClass) {
      if (psiClass != null) {
        // Beans are resolved by AutowiredUtil against the class's file and module. A null class,
        // or a class with no common Spring model, gives an empty set.
        CommonSpringModel model = AutowiredUtil.getCommonSpringModel(psiClass);
        if (model != null) {
          PsiClassType psiClassType = PsiTypesUtil.getClassType(psiClass);
          Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
          return AutowiredUtil.getBeans(model, psiClassType, null, psiClass.getContainingFile(), module);
        }
      }
      return Set.of();
    }

    @Override
    public void selected(ElementNode elementNode) {
    }

    @Override
    public String eTitle() {
      return INJECTIONS;
    }

    @Override
    public Icon eIcon() {
      return null;
    }

    @Override
    public int rating() {
      return 60;
    }

    @Override
    public ExplorerPosition position() {
      return ExplorerPosition.TOOL;
    }

    @Override
    @ConfigTitle
    public String title() {
      return INJECTIONS;
    }

    @Override
    public String tip() {
      return INJECTIONS;
    }

    @Override
    @ConfigIcon
    public javax.swing.Icon icon() {
      return Icons.ANY;
    }
  }

  @NotNull
  public static Set<PsiElement> getInjectionPoints(@NotNull PsiType psiType, @NotNull Module module) {
    // A type that does not resolve to a class, such as a primitive, yields an empty set.
    PsiClass psiClass = PsiTypesUtil.getPsiClass(psiType);
    if (psiClass != null) {
      // gather all potential injection points in self and dependency modules
      Set<PsiElement> allInjectionPoints = new LinkedHashSet<>();
      // The LinkedHashSet keeps discovery order and merges an element found from more than one
      // module.
      Set<Module> modules = AutowiredUtil.collectMeAndModulesDependsOn(module);
      for (Module m : modules) {
        collectAllInjectionPoints(m, allInjectionPoints);
      }

      // exclude injection points from the test source roots if necessary
      if (!ProjectRootsUtil.isInTestSource(psiClass.getContainingFile())) {
        // Collectors.toSet does not keep insertion order, so after this step the results follow
        // that set's iteration order.
        allInjectionPoints = AutowiredUtil
            .excludeTestCode(allInjectionPoints, PsiElement::getContainingFile)
            .collect(Collectors.toSet());
      }

      // filter assignable compatible injection points
      Set<PsiElement> injectionPoints = new LinkedHashSet<>();
      allInjectionPoints.stream().filter(element -> {
        if (element instanceof PsiVariable) {
          PsiVariable fieldOrParameter = (PsiVariable) element;
          PsiType injectionPointPsiType = fieldOrParameter.getType();
          // The effective type comes from AutowiredUtil, using fresh Ref holders whose filled
          // values are not kept. Either the declared or the effective type accepting the bean is
          // enough.
          PsiType effectiveType = AutowiredUtil.getEffectivePsiType(injectionPointPsiType, Ref.create(), Ref.create());
          if (injectionPointPsiType.isAssignableFrom(psiType) || effectiveType.isAssignableFrom(psiType)) {
            // is assignable compatible
            PsiAnnotation qualifierAnno = fieldOrParameter.getAnnotation("org.springframework.beans.factory.annotation.Qualifier");
            if (qualifierAnno != null) {
              // is there a qualified/named bean matching pointed to by the injection point
              Set<SpringBeanPointer<?>> pointers = AutowiredUtil.getQualifiedAndNamedBeans(qualifierAnno, module);
              // With @Qualifier present, type compatibility alone is not enough. At least one
              // qualified or named bean must have a non-null type that accepts the searched type,
              // otherwise the point is dropped.
              return pointers.stream().anyMatch(pointer -> {
                PsiType beanType = pointer.getSpringBean().getBeanType();
                if (beanType != null) {
                  return beanType.isAssignableFrom(psiType);
                }
                return false;
              });
            } else {
              return true;
            }
          }
        }
        return false;
      }).forEach(injectionPoints::add);
      return injectionPoints;
    }
    return Set.of();
  }

  private static void collectAllInjectionPoints(Module m, Collection<PsiElement> potentialInjectionPoints) {
    // Fields carrying a dependency-injection annotation are searched within the module's runtime
    // scope. The other three sources come only from stereotype components in the module's Spring
    // model.
    GlobalSearchScope scope = SpringGlobalSearchScopes.runtime(m);
    getAnnotatedFieldInjectionPoints(m, scope, potentialInjectionPoints);
    
    SpringJamModel.getModel(m).getStereotypeComponents().forEach(stereotypeElement -> {
      PsiClass psiClass = stereotypeElement.getPsiElement();
      getConstructorInjectionPoints(psiClass, potentialInjectionPoints);
      getAnnotatedSetterInjectionPoints(psiClass, potentialInjectionPoints);
      getAnnotatedBeanInjectionPoints(psiClass, potentialInjectionPoints);
    });
  }

  public static void getAnnotatedFieldInjectionPoints(Module m, GlobalSearchScope scope, Collection<PsiElement> potentialInjectionPoints) {
    AutowiredUtil.getDependencyInjectionAnnotations(m).forEach(annotation -> {
      // Annotation names that do not resolve to a class in the runtime scope are skipped.
      PsiClass annotationClass = JavaPsiFacade.getInstance(m.getProject()).findClass(annotation, SpringGlobalSearchScopes.runtime(m));
      if (annotationClass != null) {
        // Annotated members that are not fields are not added here.
        AnnotatedMembersSearch.search(annotationClass, scope)
            .filtering(psiMember -> psiMember instanceof PsiField)
            .forEach(potentialInjectionPoints::add);
      }
    });
  }

  public static void getConstructorInjectionPoints(PsiClass psiClass, Collection<PsiElement> potentialInjectionPoints) {
    PsiMethod[] constructors = psiClass.getConstructors();
    // getConstructors lists only declared constructors, so a class with none, or with two or more,
    // contributes no constructor parameters.
    if (constructors.length == 1) {
      // single constructor
      potentialInjectionPoints.addAll(Arrays.stream(constructors[0].getParameterList().getParameters()).toList());
    }
  }

  public static void getAnnotatedSetterInjectionPoints(PsiClass psiClass, Collection<PsiElement> potentialInjectionPoints) {
    // A method counts as a setter here when it is not a constructor, carries @Autowired, returns
    // void and takes at least one parameter. AutowiredUtil.getInjectionPointParameters decides
    // which of its parameters are added.
    Predicate<PsiMethod> qualifiedMethod = psiMethod ->
        !psiMethod.isConstructor()
            && psiMethod.hasAnnotation("org.springframework.beans.factory.annotation.Autowired")
            && PsiType.VOID.equals(psiMethod.getReturnType())
            && psiMethod.getParameterList().getParametersCount() != 0;
    Arrays.stream(psiClass.getMethods())
        .filter(qualifiedMethod)
        .forEach(method -> potentialInjectionPoints.addAll(AutowiredUtil.getInjectionPointParameters(method)));
  }

  public static void getAnnotatedBeanInjectionPoints(PsiClass psiClass, Collection<PsiElement> potentialInjectionPoints) {
    // Every @Bean method declared in the class contributes the parameters that
    // AutowiredUtil.getInjectionPointParameters returns, with no check on return type or parameter
    // count.
    Arrays.stream(psiClass.getMethods())
        .filter(method -> method.hasAnnotation("org.springframework.context.annotation.Bean"))
        .forEach(method -> potentialInjectionPoints.addAll(AutowiredUtil.getInjectionPointParameters(method)));
  }
}
