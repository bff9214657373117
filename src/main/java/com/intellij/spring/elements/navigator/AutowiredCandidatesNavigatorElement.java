/*
 * Builds an "Autowired" navigator category list for Spring stereotype component classes, showing
 * each injection point in the class with the beans that could be wired into it. accept resolves
 * the class from the roled element and stores it in the inherited cache, storing null for rejected
 * elements. The supplier returned by navigator later reads that entry, so accept must run first
 * for the same element instance. Injection points come from InjectionPointsExplorerProvider.
 * Candidates are found by running a Spring field or method checker against a throwaway
 * ProblemsHolder and reading the beans it recorded.
 */
package com.intellij.spring.elements.navigator;

import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.utils.Icons;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.elements.explorer.InjectionPointsExplorerProvider;
import com.intellij.spring.inspections.autowired.AutowiredUtil;
import com.intellij.spring.inspections.autowired.DeclarationChecker;
import com.intellij.spring.inspections.autowired.FieldChecker;
import com.intellij.spring.inspections.autowired.MethodChecker;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.model.jam.stereotype.SpringRepository;
import com.intellij.spring.model.jam.stereotype.SpringService;
import com.intellij.xml.util.PsiElementPointer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UDeclaration;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UParameter;
import org.jetbrains.uast.UastContextKt;

public class AutowiredCandidatesNavigatorElement extends CachedAbstractNavigatorElement<RoledPsiElement, PsiClass> {

    private static final String AUTOWIRED_CANDIDATES = "Autowired";

    AutowiredCandidatesNavigatorElement() {}

    public boolean accept(RoledPsiElement element) {
        Optional<PsiClass> optional = isStereotypeComponentAnnotated(element);
        if (optional.isPresent()) {
            cache.put(element, optional.get());
            return true;
        }
        // Storing null records the rejection and overwrites any class left by an earlier accept of
        // the same element instance, so get later yields an empty list.
        cache.put(element, null);
        return false;
    }

    /**
     * The anchor must be a class. If the roled PSI is the class itself, it is accepted outright.
     * If it is an annotation, its qualified name must be one of the configuration, component,
     * controller, service or repository annotations known for the element's module. Any other PSI,
     * or an annotation outside any module, gives empty.
     */
    public static Optional<PsiClass> isStereotypeComponentAnnotated(RoledPsiElement element) {
        if (element.anchor() instanceof PsiClass psiClass) {
            PsiElement psiElement = element.psi();
            if (psiElement instanceof PsiClass) {
                return Optional.of(psiClass);
            } else if (psiElement instanceof PsiAnnotation annotation) {
                com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
                if (module != null) {
                    List<String> stereotypeComponentAnnotations = new ArrayList<>();
                    stereotypeComponentAnnotations.addAll(SpringConfiguration.getAnnotations().apply(module));
                    stereotypeComponentAnnotations.add("org.springframework.stereotype.Component");
                    stereotypeComponentAnnotations.addAll(SpringController.getControllerAnnotations().apply(module));
                    stereotypeComponentAnnotations.addAll(SpringService.getServiceAnnotations().apply(module));
                    stereotypeComponentAnnotations.addAll(SpringRepository.getRepositoryAnnotations().apply(module));
                    if (stereotypeComponentAnnotations.contains(annotation.getQualifiedName())) {
                        return Optional.of(psiClass);
                    }
                }
            }
        }
        return Optional.empty();
    }

    public Navigator.NavigatorSupplier navigator(RoledPsiElement element) {
        return new Navigator.PsiCategorySupplier() {
            public int rating() {
                return 20;
            }

            public String title() {
                return AUTOWIRED_CANDIDATES;
            }

            @Override
            public List<Navigator.Category> get() {
                // A missing or null entry, for example when accept rejected this element, leads to
                // the empty list at the end.
                PsiClass key = AutowiredCandidatesNavigatorElement.this.cache.getOrDefault(element, null);
                if (key != null) {
                    com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(key);
                    if (module != null) {
                        Set<PsiElement> InjectionPoints = new LinkedHashSet<>();
                        // The field search covers the whole file that holds the class, and only
                        // fields declared directly in the class are kept. The other three
                        // collectors work from the class itself.
                        GlobalSearchScope globalSearchScope = GlobalSearchScope.fileScope(key.getContainingFile());
                        Set<PsiElement> fieldInjectionPoints = new LinkedHashSet<>();
                        InjectionPointsExplorerProvider.getAnnotatedFieldInjectionPoints(module, globalSearchScope, fieldInjectionPoints);
                        fieldInjectionPoints.stream()
                                .filter((fieldPoint) -> PsiTreeUtil.getParentOfType(fieldPoint, PsiClass.class) == key)
                                .forEach(InjectionPoints::add);
                        // Constructor, setter and bean-method injection points are added to the
                        // same insertion-ordered set, which drops repeats.
                        InjectionPointsExplorerProvider.getConstructorInjectionPoints(key, InjectionPoints);
                        InjectionPointsExplorerProvider.getAnnotatedSetterInjectionPoints(key, InjectionPoints);
                        InjectionPointsExplorerProvider.getAnnotatedBeanInjectionPoints(key, InjectionPoints);
                        // parameters are grouped under their enclosing method
                        Set<PsiElement> psiElements = InjectionPoints.stream()
                                .filter((psiElement) -> psiElement instanceof PsiVariable)
                                .map((psiVariable) -> {
                                    PsiMethod psiMethod = PsiTreeUtil.getParentOfType(psiVariable, PsiMethod.class);
                                    return Objects.requireNonNullElse(psiMethod, psiVariable);
                                })
                                .collect(Collectors.toSet());
                        return psiElements.stream().map((psiElement) -> {
                            String name;
                            // Named elements show their name; anything else falls back to its full
                            // source text.
                            if (psiElement instanceof PsiNamedElement psiNamedElement) {
                                name = psiNamedElement.getName();
                            } else {
                                name = psiElement.getText();
                            }
                            // Each category holds the candidate beans for that injection point,
                            // possibly none, and uses the element's own icon.
                            return new Navigator.Category(name, getAutowiredCandidates(psiElement), psiElement.getIcon(0));
                        }).toList();
                    }
                }
                return List.of();
            }
        };
    }

    /**
     * Picks a checker by the UAST kind of the element. A field goes through
     * FieldChecker.checkField, a method parameter through FieldChecker.checkVariable with the
     * method's class, and a method through MethodChecker.checkMethod. If any step is missing (no
     * UAST declaration, no enclosing class, no Spring model, no matching checker, or no found
     * beans), the result is an empty list.
     */
    public static List<PsiElement> getAutowiredCandidates(@NotNull PsiElement psiElement){
        UDeclaration uDeclaration = UastContextKt.toUElement(psiElement, UDeclaration.class);
        DeclarationChecker declarationChecker = null;
        if (uDeclaration != null) {
            PsiClass psiClass = PsiTreeUtil.getParentOfType(psiElement, PsiClass.class);
            if (psiClass != null) {
                CommonSpringModel commonSpringModel = AutowiredUtil.getCommonSpringModel(psiClass);
                if (commonSpringModel != null) {
                    // The checkers take a class-to-model map; only the enclosing class is mapped
                    // here.
                    Map<PsiClass, CommonSpringModel> psiClassToCommonSpringModel = Map.of(psiClass, commonSpringModel);
                    // The holder only collects problems the checker reports; they are not read
                    // here, because only the found bean pointers matter.
                    ProblemsHolder problemsHolder = new ProblemsHolder(InspectionManager.getInstance(psiElement.getProject()),psiElement.getContainingFile(),false);
                    if (uDeclaration instanceof UField uField) {
                        declarationChecker = new FieldChecker(problemsHolder, psiClassToCommonSpringModel);
                        ((FieldChecker) declarationChecker).checkField(uField, false);
                    }else if (uDeclaration instanceof UParameter uParameter) {
                        PsiParameter psiParameter = UElementKt.getAsJavaPsiElement(uParameter, PsiParameter.class);
                        if (psiParameter != null) {
                            PsiMethod psiMethod = PsiTreeUtil.getParentOfType(psiParameter, PsiMethod.class);
                            if (psiMethod != null) {
                                declarationChecker = new FieldChecker(problemsHolder, psiClassToCommonSpringModel);
                                ((FieldChecker) declarationChecker).checkVariable(uParameter, psiParameter, psiMethod.getContainingClass());
                            }
                        }
                    }else if (uDeclaration instanceof UMethod uMethod) {
                        declarationChecker = new MethodChecker(problemsHolder, psiClassToCommonSpringModel);
                        ((MethodChecker) declarationChecker).checkMethod(uMethod);
                    }
                    if (declarationChecker != null) {
                        Set<SpringBeanPointer<?>> foundSpringBeanPointers = declarationChecker.getFoundSpringBeanPointers();
                        if (foundSpringBeanPointers != null) {
                            if (!foundSpringBeanPointers.isEmpty()) {
                                // Each bean pointer is resolved to its PSI element, which becomes
                                // a navigation target under the category.
                                return foundSpringBeanPointers.stream().map(PsiElementPointer::getPsiElement).toList();
                            }
                        }
                    }
                }
            }
        }
        return List.of();
    }

    @ConfigTitle
    public String title() {
        return AUTOWIRED_CANDIDATES;
    }

    public String tip() {
        return AUTOWIRED_CANDIDATES;
    }

    @ConfigIcon
    public Icon icon() {
        return Icons.EMPTY;
    }
}
