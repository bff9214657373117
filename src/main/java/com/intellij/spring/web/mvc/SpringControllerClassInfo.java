/*
 * Works out, for one class seen through UAST, whether it is a Spring MVC controller, which of its
 * methods handle requests, and which model attributes reach each view name those handlers use.
 * getInfo caches one instance per class until the next PSI change. The attribute map is built
 * lazily on the first getVariables call: a UAST visitor walks each request handler, collects view
 * names and model attributes, and follows calls into source methods of the class or its
 * inheritors. Model-attribute methods then add their attributes to every view already found.
 * registerVariablesReferenceProvider links attribute-name literals and @SessionAttributes values
 * to these variables.
 */
package com.intellij.spring.web.mvc;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.openapi.util.VolatileNotNullLazyValue;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.PsiExpressionPattern;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.uast.UExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;
import com.intellij.pom.references.PomService;
import com.intellij.psi.ElementManipulator;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiCompiledElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.UastReferenceRegistrar;
import com.intellij.psi.impl.source.jsp.ELImplicitVariable;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.mvc.SpringMvcLibraryUtil;
import com.intellij.spring.web.mvc.jam.RequestMapping;
import com.intellij.spring.web.mvc.jam.SpringMVCModelAttribute;
import com.intellij.spring.web.mvc.jsp.SpringModelELVariable;
import com.intellij.spring.web.mvc.views.SpringMVCViewUastReferenceProvider;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UCallExpressionEx;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UParameter;
import org.jetbrains.uast.UReferenceExpression;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastLiteralUtils;
import org.jetbrains.uast.UastUtils;
import org.jetbrains.uast.visitor.AbstractUastVisitor;
import org.jetbrains.uast.visitor.UastVisitor;

public class SpringControllerClassInfo {
  @NonNls private static final String MODEL = "org.springframework.ui.Model";
  @NonNls private static final String MODEL_MAP = "org.springframework.ui.ModelMap";
  @NonNls private static final String REDIRECT_ATTRIBUTES = "org.springframework.web.servlet.mvc.support.RedirectAttributes";

  private static final UExpressionPattern<UExpression, ?> ATTRIBUTE_PATTERN =
      UastPatterns.injectionHostOrReferenceExpression()
          .withSourcePsiCondition(SpringMvcLibraryUtil.IS_SPRING_MVC_PROJECT)
          .andOr(
              UastPatterns.uExpression()
                  .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addObject")
                      .inClass("org.springframework.web.servlet.ModelAndView"), false),
              UastPatterns.uExpression()
                  .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addAttribute")
                      .inClass(MODEL), false),
              UastPatterns.uExpression()
                  .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addAttribute", "addObject")
                      .inClass(MODEL_MAP), false),
              UastPatterns.uExpression()
                  .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addFlashAttribute")
                      .inClass(REDIRECT_ATTRIBUTES), false),
              UastPatterns.uExpression()
                  .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("put")
                      .inClass("java.util.Map"), false),
              UastPatterns.uExpression()
                  .annotationParams("org.springframework.web.bind.annotation.ModelAttribute",
                                    StandardPatterns.string().oneOf("value", "name")),
              UastPatterns.uExpression()
                  .constructorParameter(1, "org.springframework.web.servlet.ModelAndView"),
              UastPatterns.uExpression()
                  .constructorParameter(0, MODEL_MAP),
              UastPatterns.uExpression()
                  .arrayAccessParameterOf(
                      PsiJavaPatterns.psiClass().inheritorOf(false, PsiJavaPatterns
                          .psiClass().withQualifiedName(StandardPatterns.string().oneOf(MODEL, MODEL_MAP)))));

  /**
   * Single-argument overloads that add an object without naming it, so the name must come from the
   * argument's type through getVariableName. Unlike ATTRIBUTE_PATTERN, this pattern carries no
   * Spring MVC project condition.
   */
  private static final UExpressionPattern<UExpression, ?> IMPLICIT_ATTRIBUTE_PATTERN = UastPatterns.uExpression()
      .andOr(
          UastPatterns.uExpression()
              .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addObject")
                  .withParameterCount(1)
                  .inClass("org.springframework.web.servlet.ModelAndView"), false),
          UastPatterns.uExpression()
              .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addAttribute")
                  .withParameterCount(1)
                  .inClass(MODEL), false),
          UastPatterns.uExpression()
              .methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("addAttribute", "addObject")
                  .withParameterCount(1)
                  .inClass(MODEL_MAP), false)
      );

  private static final PsiExpressionPattern.Capture<PsiExpression> SESSION_ATTRIBUTES_PATTERN =
      PsiJavaPatterns.psiExpression().annotationParam("org.springframework.web.bind.annotation.SessionAttributes", "value");

  /**
   * True when the class implements the Controller interface or JAM finds a controller stereotype
   * on it; myInheritedController alone means handlers are recognised by method name instead of
   * mapping annotations.
   */
  private final boolean myController;
  private final boolean myInheritedController;
  private final boolean myHasClassLevelResponseBody;
  private final @NotNull PsiClass myClass;

  /**
   * The cached value depends on the global PSI modification count, so any edit discards the
   * instance together with its lazily computed variables.
   */
  public static SpringControllerClassInfo getInfo(@NotNull PsiClass psiClass) {
    return CachedValuesManager.getCachedValue(psiClass, () -> CachedValueProvider.Result
      .createSingleDependency(new SpringControllerClassInfo(psiClass), PsiModificationTracker.MODIFICATION_COUNT));
  }

  /**
   * myClass must be set before calcHasClassLevelResponseBody runs, because that method uses the
   * class's project.
   */
  private SpringControllerClassInfo(@NotNull PsiClass psiClass) {
    myClass = psiClass;
    myInheritedController = InheritanceUtil.isInheritor(psiClass, "org.springframework.web.servlet.mvc.Controller");
    final SpringController controller = JamService.getJamService(psiClass.getProject()).getJamElement(psiClass, SpringController.META);
    myController = myInheritedController || controller != null;
    myHasClassLevelResponseBody = calcHasClassLevelResponseBody(controller);
  }

  public boolean isController() {
    return myController;
  }

  public boolean hasClassLevelResponseBody() {
    return myHasClassLevelResponseBody;
  }

  private boolean calcHasClassLevelResponseBody(final @Nullable SpringController controller) {
    if (controller == null) return false;
    final String definingAnnotation = controller.getDefiningAnnotation();
    // A JAM controller element is expected to always report its defining annotation; the assertion
    // message is the class itself.
    assert definingAnnotation != null : myClass;
    if ("org.springframework.stereotype.Controller".equals(definingAnnotation)) return false;
    // The annotation class is looked up in the controller element's resolve scope; if it does not
    // resolve, the result is false.
    final PsiClass metaControllerAnnoClass = JavaPsiFacade.getInstance(myClass.getProject())
      .findClass(definingAnnotation, controller.getPsiElement().getResolveScope());
    return metaControllerAnnoClass != null && AnnotationUtil.isAnnotated(metaControllerAnnoClass, "org.springframework.web.bind.annotation.ResponseBody", 0);
  }

  /**
   * Three gates in order: the class is a controller, the method is a candidate, and the method is
   * a handler. For interface-based controllers only handleRequest or handleRequestInternal count,
   * whatever annotations they carry; otherwise a RequestMapping JAM element is required.
   */
  public boolean isRequestHandler(final PsiMethod method) {
    if (!isController()) return false;
    if (!isRequestHandlerCandidate(method)) return false;
    if (myInheritedController) return "handleRequest".equals(method.getName()) || "handleRequestInternal".equals(method.getName());
    return hasRequestMappingJam(method);
  }

  /**
   * Public or protected, non-static and not a constructor; private and package-private methods
   * never qualify.
   */
  public static boolean isRequestHandlerCandidate(final PsiMethod method) {
    return (method.hasModifierProperty(PsiModifier.PUBLIC) ||
            method.hasModifierProperty(PsiModifier.PROTECTED)) &&
           !method.hasModifierProperty(PsiModifier.STATIC) &&
           !method.isConstructor();
  }

  /**
   * Same test as isRequestHandler for annotation-based handlers, but it does not check whether the
   * class is a controller.
   */
  public static boolean isJamRequestHandler(final PsiMethod method) {
    return isRequestHandlerCandidate(method) && hasRequestMappingJam(method);
  }

  private static boolean hasRequestMappingJam(final PsiMethod method) {
    final JamService jamService = JamService.getJamService(method.getProject());
   return jamService.getJamElement(RequestMapping.METHOD_JAM_KEY, method) != null;
  }

  /**
   * Returns null when the expression cannot be evaluated to a constant string, so such names are
   * dropped by the callers.
   */
  @Nullable
  private static String getLiteralName(final UExpression element) {
    return UastUtils.evaluateString(element);
  }

  /**
   * Maps each view name to the variables that handlers returning that view put into the model. It
   * is computed once per instance, and the instance lives only until the next PSI change.
   */
  private final VolatileNotNullLazyValue<MultiMap<String, PsiVariable>> myVariables = new VolatileNotNullLazyValue<MultiMap<String, PsiVariable>>() {
    @Override
    @NotNull
    protected MultiMap<String, PsiVariable> compute() {
      final MultiMap<String, PsiVariable> result = new MultiMap<>();

      // Scratch state shared by the visitor and the loop below; it is refilled for each handler
      // and then copied into result by visitMethod.
      final Set<String> visitorViews = new HashSet<>();
      final List<PsiVariable> visitorVariables = new SmartList<>();
      // Cleared after each handler, so each called method is walked at most once per handler.
      // This also ends recursion between methods that call each other.
      final Set<PsiMethod> visited = new HashSet<>();
      // Returns false from visitElement so the walk continues into children of every element.
      final UastVisitor visitor = new AbstractUastVisitor() {

        @Override
        public boolean visitElement(@NotNull UElement element) {
          // An expression matching the view pattern is recorded only as a view, never also as an
          // attribute name.
          if ((element instanceof UReferenceExpression) || UastLiteralUtils.isInjectionHost(element)) {
            if (SpringMVCViewUastReferenceProvider.VIEW_PATTERN.accepts(element)) {
              final String literalName = getLiteralName((UExpression)element);
              ContainerUtil.addIfNotNull(visitorViews, literalName);
            }
            else if (ATTRIBUTE_PATTERN.accepts(element)) {
              // createVariable returns null when the name cannot be evaluated, and addIfNotNull
              // then drops it.
              final ELImplicitVariable variable = createVariable(myClass.getContainingFile(), (UExpression)element);
              ContainerUtil.addIfNotNull(visitorVariables, variable);
            }
          }
          // Checked independently of the branch above. For model.addAttribute(owners) with owners
          // typed List<Owner>, getVariableName gives "ownerList"; an unresolved or primitive type
          // gives null and adds nothing.
          if ((element instanceof UExpression) && IMPLICIT_ATTRIBUTE_PATTERN.accepts(element)) {
            final PsiType type = ((UExpression)element).getExpressionType();
            final String variableName = getVariableName(type);
            if (variableName != null) {
              final ELImplicitVariable variable = new SpringModelELVariable(myClass.getContainingFile(), variableName,
                                                                             type, element.getSourcePsi(),
                                                                             "NESTED");
              visitorVariables.add(variable);
            }
          } else if (element instanceof UCallExpression) {
            final PsiMethod method = ((UCallExpression)element).resolve();
            if (method != null && !(method instanceof PsiCompiledElement) && visited.add(method)) {
              if (InheritanceUtil.isInheritorOrSelf(method.getContainingClass(), myClass, true)) {
                final UMethod uMethod = UastContextKt.toUElement(method, UMethod.class);
                if (uMethod != null) {
                  uMethod.accept(this);
                }
              }
            }
          }
          //noinspection SSBasedInspection
          return false;
        }
      };
      // getAllMethods includes inherited methods. The scratch state is cleared only when a UMethod
      // was built, because otherwise nothing was added to it.
      for (final PsiMethod method : myClass.getAllMethods()) {
        if (isRequestHandler(method)) {
          final UMethod uMethod = UastContextKt.toUElement(method, UMethod.class);
          if (uMethod != null) {
            visitMethod(result, visitorViews, visitorVariables, visitor, uMethod);
            visitorViews.clear();
            visitorVariables.clear();
            visited.clear();
          }
        }
      }
      // Runs after all handlers, so result already holds every view key that the global attributes
      // are copied into; interface-based controllers get no global attributes.
      if (!myInheritedController) {
        processGlobalModelAttributes(result, visitorVariables, visitor);
      }
      return result;
    }
  };

  /**
   * Examples: Owner gives "owner", List<Pet> or Set<Pet> gives "petList", and Pet[] gives
   * "petList". A raw List has no type parameter and falls through to "list", and HashMap<K,V>
   * gives "hashMap". Unresolved classes and non-class, non-array types give null.
   */
  @Nullable
  public static String getVariableName(@Nullable final PsiType psiType) {
    if (psiType instanceof PsiClassType) {
      final PsiClassType psiClassType = (PsiClassType)psiType;
      final PsiClass psiClass = psiClassType.resolve();
      if (psiClass == null) return null;
      if (psiClassType.getParameterCount() == 1 && (InheritanceUtil.isInheritor(psiClass, "java.util.List") ||
          InheritanceUtil.isInheritor(psiClass, "java.util.Set"))) {
        final PsiType collectionElementType = psiClassType.getParameters()[0];
        // If the element type does not resolve to a class, pluralize receives null and the whole
        // name is null.
        return pluralize(getComponentName(collectionElementType));
      }
      return StringUtil.decapitalize(StringUtil.notNullize(psiClass.getName()));
    }
    else if (psiType instanceof PsiArrayType) {
      final PsiArrayType psiArrayType = (PsiArrayType)psiType;
      final PsiType arrayElementType = psiArrayType.getComponentType();
      return pluralize(getComponentName(arrayElementType));
    }
    return null;
  }

  @Nullable
  private static String getComponentName(final PsiType psiType) {
    final PsiClass psiClass = PsiTypesUtil.getPsiClass(psiType);
    return psiClass != null ? StringUtil.decapitalize(StringUtil.notNullize(psiClass.getName())) : null;
  }

  /**
   * Appends "List" rather than forming an English plural, so "pet" becomes "petList".
   */
  @Nullable
  private static String pluralize(@Nullable final String componentName) {
    return componentName == null ? null : componentName + "List";
  }

  private void processGlobalModelAttributes(final MultiMap<String, PsiVariable> result,
                                            final List<PsiVariable> visitorVariables,
                                            final UastVisitor visitor) {
    for (PsiMethod method : myClass.getAllMethods()) {
      if (method.hasModifierProperty(PsiModifier.PUBLIC) &&
          !method.hasModifierProperty(PsiModifier.STATIC) &&
          !method.isConstructor()) {
        final SpringMVCModelAttribute modelAttribute = SpringMVCModelAttribute.METHOD_META.getJamElement(method);
        if (modelAttribute == null) continue;
        if (PsiType.VOID.equals(method.getReturnType())) {
          // Cleared so only this method's attributes are copied; the view set is not used here.
          visitorVariables.clear();
          final UMethod uMethod = UastContextKt.toUElement(method, UMethod.class);
          if (uMethod != null) {
            uMethod.accept(visitor);
          }
          for (Map.Entry<String, Collection<PsiVariable>> entry : result.entrySet()) {
            //noinspection SuspiciousMethodCalls
            entry.getValue().addAll(visitorVariables);
          }
        }
        else {
          // A null name means no variable; the variable is scoped to the class rather than its
          // file and points at the attribute's target converted to PSI.
          final String name = modelAttribute.getName();
          if (name != null) {
            final ELImplicitVariable modelVariable = new SpringModelELVariable(myClass, name, modelAttribute.getType(),
                                                                                PomService.convertToPsi(
                                                                                  modelAttribute.getPsiTarget()),
                                                                                "NESTED");

            for (Map.Entry<String, Collection<PsiVariable>> entry : result.entrySet()) {
              entry.getValue().add(modelVariable);
            }
          }
        }
      }
    }
  }

  /**
   * The views the request handler names, by view name; for a null method those of every method of the class.
   */
  public MultiMap<String, UMethod> getViews(final @Nullable PsiMethod method) {
    // The cast is safe because toUElement was asked for a UMethod, and null maps to the
    // all-methods case.
    return getViews(method == null ? null : (UMethod)UastContextKt.toUElement(method, UMethod.class));
  }

  /**
   * Maps each view name to the method whose body contains it. Unlike the variables walk, calls are
   * not followed, and with a null method every method from getAllMethods is walked, whether it is
   * a handler or not.
   */
  public MultiMap<String, UMethod> getViews(final @Nullable UMethod method) {
    final MultiMap<String, UMethod> result = new MultiMap<>();
    final AbstractUastVisitor visitor = new AbstractUastVisitor() {
      @Override
      public boolean visitElement(@NotNull UElement uElement) {
        if ((uElement instanceof UReferenceExpression) || UastLiteralUtils.isInjectionHost(uElement)) {
          if (SpringMVCViewUastReferenceProvider.VIEW_PATTERN.accepts(uElement)) {
            final String name = getLiteralName((UExpression)uElement);
            if (name != null) {
              // Records the innermost enclosing UMethod of the literal; the same name from several
              // methods keeps every method.
              result.putValue(name, UastUtils.getParentOfType(uElement, UMethod.class));
            }
          }
        }
        else {
          super.visitElement(uElement);
        }
        return false;
      }
    };
    if (method != null) {
      method.accept(visitor);
    } else {
      for (PsiMethod psiMethod : myClass.getAllMethods()) {
        final UMethod uMethod = UastContextKt.toUElement(psiMethod, UMethod.class);
        if (uMethod != null) {
          uMethod.accept(visitor);
        }
      }
    }
    return result;
  }

  /**
   * Walks one handler, then gives each view it named a copy of the collected variables. The copy
   * is needed because the caller clears the list. A view named by two handlers accumulates both
   * sets, and a handler naming no view adds nothing.
   */
  private static void visitMethod(@NotNull final MultiMap<String, PsiVariable> map,
                                  @NotNull final Set<String> views,
                                  @NotNull final List<PsiVariable> variables,
                                  @NotNull final UastVisitor visitor,
                                  @NotNull final UMethod method) {
    method.accept(visitor);
    for (String view : views) {
      //noinspection SuspiciousMethodCalls
      map.putValues(view, new SmartList<>(variables));
    }
  }

  @Nullable
  private static ELImplicitVariable createVariable(final PsiElement scope, final UExpression declaration) {
    final UExpression unwrapped = UastLiteralUtils.unwrapPolyadic(declaration);
    final UExpression literalName = unwrapped;
    final String s = getLiteralName(literalName);
    if (s == null) return null;
    // Prefers the injection host so the variable points at the literal itself, falling back to the
    // expression's source PSI; with neither there is no variable.
    PsiElement psiElement = UastLiteralUtils.getSourceInjectionHost(literalName);
    if (psiElement == null) psiElement = literalName.getSourcePsi();
    if (psiElement == null) return null;
    final UExpression expression = unwrapped;
    PsiType type = null;
    final UElement parent = expression.getUastParent();
    if (parent instanceof UCallExpressionEx) {
      final List<UExpression> arguments = ((UCallExpressionEx)parent).getValueArguments();
      // indexOf is -1 when the expression is not a direct argument of the parent call; a name that
      // is the last argument has no value after it.
      final int i = arguments.indexOf(expression);
      if (i != -1 && arguments.size() > i + 1) {
        type = arguments.get(i + 1).getExpressionType();
      }
    }
    if (type == null) {
      final UParameter psiParameter = UastUtils.getParentOfType(expression, UParameter.class);
      if (psiParameter != null) {
        type = psiParameter.getType();
      }
      else {
        final UMethod psiMethod = UastUtils.getParentOfType(expression, UMethod.class);
        type = psiMethod == null ? null : psiMethod.getReturnType();
      }
    }
    return new SpringModelELVariable(scope, s, type, psiElement, "NESTED");
  }

  /**
   * The first call triggers the full walk of the handlers, and later calls return the same map
   * until the instance is dropped.
   */
  public MultiMap<String, PsiVariable> getVariables() {
    return myVariables.getValue();
  }

  public static void registerVariablesReferenceProvider(final PsiReferenceRegistrar registrar) {
    UastReferenceRegistrar.registerUastReferenceProvider(registrar, ATTRIBUTE_PATTERN, UastReferenceRegistrar.uastInjectionHostReferenceProvider((context, host) -> {
      final UClass psiClass = UastUtils.getContainingUClass(context);
      if (psiClass == null) {
        return PsiReference.EMPTY_ARRAY;
      }
      return new PsiReference[] {PsiReferenceBase.createSelfReference(
        host, createVariable(psiClass.getJavaPsi(), context))
      };
    }), PsiReferenceRegistrar.DEFAULT_PRIORITY);

    registrar.registerReferenceProvider(SESSION_ATTRIBUTES_PATTERN, new PsiReferenceProvider() {
      @NotNull
      @Override
      public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
        final PsiClass psiClass = PsiTreeUtil.getParentOfType(element, PsiClass.class);
        if (psiClass == null) return PsiReference.EMPTY_ARRAY;
        final String name = ElementManipulators.getValueText(element);
        final SpringControllerClassInfo info = getInfo(psiClass);
        final MultiMap<String, PsiVariable> variables = info.getVariables();
        for (PsiVariable variable : variables.values()) {
          if (name.equals(variable.getName())) {
            return new PsiReference[] {new PsiReferenceBase.Immediate<PsiLiteralExpression>((PsiLiteralExpression)element, variable) {
              @Override
              public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
                ElementManipulator<PsiLiteralExpression> manipulator = ElementManipulators.getManipulator(myElement);
                // On rename only the reference's text range inside the literal is replaced with
                // the new name.
                return manipulator.handleContentChange(myElement, getRangeInElement(), newElementName);
              }
            }};
          }
        }
        // No collected variable has this name, so the value gets no reference.
        return PsiReference.EMPTY_ARRAY;
      }
    });
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final SpringControllerClassInfo info = (SpringControllerClassInfo)o;
    if (myController != info.myController) return false;
    if (myInheritedController != info.myInheritedController) return false;
    if (myHasClassLevelResponseBody != info.myHasClassLevelResponseBody) return false;
    if (!myClass.equals(info.myClass)) return false;
    // Variables are compared only when both sides have computed them. Otherwise infos with equal
    // flags and class are equal, and hashCode leaves the variables out to stay consistent with
    // this.
    if (myVariables.isComputed() && info.myVariables.isComputed()) {
      return myVariables.getValue().equals(info.myVariables.getValue());
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(myController, myInheritedController, myHasClassLevelResponseBody, myClass);
  }
}
