/*
 * Flags Spring Data repository query methods whose return type, derived name or parameter list
 * disagrees with the mapped persistent entity. checkClass keeps only repositories whose domain
 * types can be substituted, and checkRepositoryMethod runs per query method. It first checks the
 * return type. Then, unless the method has the JPA Query annotation, it parses the name with
 * QueryTree, highlights property references that don't resolve on the domain class, and compares
 * declared parameters with the types the name implies only when no name problem was found. A
 * parameter mismatch offers ReplaceAllParametersQuickFix, which rebuilds the whole parameter list
 * from the select nodes.
 */
package com.intellij.spring.data.inspections;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.data.utils.SpringDataBundle;
import com.intellij.spring.data.util.QueryTree;
import com.intellij.spring.data.util.SpringDataUtil;
import com.intellij.spring.data.util.nodes.PropertyNode;
import com.intellij.spring.data.util.nodes.PropertyParametersType;
import com.intellij.spring.data.util.nodes.QueryNode;
import com.intellij.spring.data.util.nodes.SelectPropertyNode;
import com.intellij.spring.model.highlighting.jam.AbstractSpringJavaConfigInspection;
import com.intellij.util.containers.HashSet;
import com.intellij.xml.util.XmlStringUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataJpaMethodInconsistencyInspection extends AbstractSpringJavaConfigInspection {

  @Override
  protected void checkClass(PsiClass aClass, ProblemsHolder holder, final @NotNull Module module) {
    // Classes SpringDataUtil does not treat as repositories are skipped entirely.
    if (!SpringDataUtil.isRepository(aClass)) {
      return;
    }

    // typePair.first is the domain class used for property resolution and the return type check; a
    // null pair stops all checks for this class.
    final Pair<PsiClass, ? extends PsiType> typePair = SpringDataUtil.substituteRepositoryTypes(aClass);

    if (typePair != null) {
      for (PsiMethod psiMethod : aClass.getMethods()) {
        // Only methods accepted as query methods are inspected; other methods in the repository
        // are ignored.
        if (SpringDataUtil.isQueryMethod(psiMethod)) {
          checkRepositoryMethod(holder, psiMethod, module, typePair);
        }
      }
    }
  }

  private void checkRepositoryMethod(@NotNull ProblemsHolder holder,@NotNull  PsiMethod psiMethod,@NotNull Module module,@NotNull Pair<PsiClass, ? extends PsiType> typePair) {
    // Without a mapped persistent entity nothing is reported for the method, not even a return
    // type problem.
    final PersistentEntity persistenceEntity = SpringDataUtil.getMappedPersistenceEntity(typePair);
    if (persistenceEntity != null) {

      checkMethodReturnType(psiMethod, typePair.first, holder);

      // Methods annotated with the JPA Query annotation get only the return type check; their
      // names and parameters are not compared.
      if (!AnnotationUtil.isAnnotated(psiMethod, Collections.singleton("org.springframework.data.jpa.repository.Query"))) {
        // The parameter check runs only when the name check registered no problem, so one method
        // never shows both kinds of error.
        if (!checkMethodName(holder, psiMethod, module, typePair)) {
          checkParameters(holder, psiMethod, module, persistenceEntity);
        }
      }
    }
  }

  private static void checkParameters(@NotNull ProblemsHolder holder, @NotNull PsiMethod psiMethod, @NotNull Module module, PersistentEntity persistenceEntity) {
    final Set<SelectPropertyNode> selects = new LinkedHashSet<>();
    // Select leaves are gathered in the order the name yields them, and the LinkedHashSet keeps
    // that order, which fixes the order of required types and of the parameters the quick fix
    // creates.
    for (QueryNode queryNode : new QueryTree(psiMethod.getName()).toLeavesArray()) {
      if (queryNode instanceof SelectPropertyNode) {
        selects.add((SelectPropertyNode)queryNode);
      }
    }
    if (checkParametersInconsistency(psiMethod, selects, holder, persistenceEntity)) {
    }
  }

  private static boolean checkParametersInconsistency(@NotNull PsiMethod psiMethod, 
                                                      @NotNull Set<SelectPropertyNode> selects, 
                                                      @NotNull ProblemsHolder holder, 
                                                      @NotNull PersistentEntity persistenceEntity) {

    // The list has one entry per argument each select consumes; an entry is null when the property
    // type cannot be resolved on the entity.
    final List<PsiType> requiredParameterTypes = getRequiredParameterTypes(selects, persistenceEntity, psiMethod.getProject());
    if (!areAssignableTypes(psiMethod, requiredParameterTypes)) {
      final PsiIdentifier identifier = psiMethod.getNameIdentifier();
      if (identifier != null) {
        // The message lists every required type, with those the declared parameters don't accept
        // shown in bold.
        String text = getRequiredParametersTypesToString(requiredParameterTypes, psiMethod.getParameterList());
        holder.registerProblem(identifier, SpringDataBundle.message("required.parameters", text),
                               getQuickFixes(psiMethod, selects, persistenceEntity));
      }
    }
    return false;
  }

  private static LocalQuickFix[] getQuickFixes(PsiMethod psiMethod, Set<SelectPropertyNode> requiredParameterTypes, PersistentEntity persistenceEntity) {
    return new LocalQuickFix[] {createMethodParametersFix(psiMethod, requiredParameterTypes, persistenceEntity)};
  }

  private static LocalQuickFix createMethodParametersFix(PsiMethod psiMethod, Set<SelectPropertyNode> nodes, PersistentEntity persistenceEntity) {
    return new ReplaceAllParametersQuickFix(nodes, psiMethod, persistenceEntity);
  }

  /**
   * Deletes every declared parameter; the quick fix calls this before adding the rebuilt ones.
   */
  private static void removeOldParameters(PsiMethod psiMethod) {
    final PsiParameter[] parameters = psiMethod.getParameterList().getParameters();
    for (PsiParameter parameter : parameters) {
      parameter.delete();
    }
  }

  /**
   * Gives the Object type the quick fix uses as a fallback when a property or Pageable type cannot
   * be resolved; the assertion expects Object to be found in the all-scope search.
   */
  private static PsiClassType getObjectClassType(Project project) {
    JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
    PsiClass psiClass = facade.findClass("java.lang.Object", GlobalSearchScope.allScope(project));
    assert psiClass != null;
    return facade.getElementFactory().createType(psiClass);
    
  }

  /**
   * Matches declared parameters to required types by position, skipping Pageable and Sort, and
   * succeeds only when every required type was consumed. Example: required [String, String] and
   * parameters (String a, Pageable p, String b) moves the index 0 to 1, skips p, then 1 to 2,
   * which equals the size, so the result is true.
   */
  private static boolean areAssignableTypes(@NotNull PsiMethod psiMethod, @NotNull List<PsiType> requiredParameterTypes) {
    final PsiParameter[] parameters = psiMethod.getParameterList().getParameters();
    if (parameters.length == 0 && requiredParameterTypes.size() == 0) return true;
    int requiredParameterIndex = 0;
    for (int i = 0; i < parameters.length; i++) {
      final PsiType parameterType = parameters[i].getType();
      // Pageable and Sort parameters are not derived from the method name
      if (InheritanceUtil.isInheritor(parameterType, "org.springframework.data.domain.Pageable") || InheritanceUtil.isInheritor(parameterType, "org.springframework.data.domain.Sort") ) continue;
      // A non-paging parameter beyond the required ones makes the match fail at once.
      if (requiredParameterIndex >= requiredParameterTypes.size()) return false;
      final PsiType requiredType = requiredParameterTypes.get(requiredParameterIndex);
      if (requiredType != null) {
        // The declared type must accept the required type, so a wider parameter such as Object
        // passes while a narrower one fails.
        if (!parameterType.isAssignableFrom(requiredType)) {
          return false;
        }
        requiredParameterIndex++;
      }
    }
    return requiredParameterIndex == requiredParameterTypes.size();
  }

  /**
   * Required type i is compared with declared parameter i directly, with no Pageable or Sort
   * skipping. Example: required [String, Integer] with parameters (String s) gives "String,
   * <b>Integer</b>".
   */
  private static String getRequiredParametersTypesToString(List<PsiType> requiredParameterTypes, PsiParameterList parameterList) {
    final String[] types = new String[requiredParameterTypes.size()];
    final PsiParameter[] parameters = parameterList.getParameters();
    for (int i = 0; i < requiredParameterTypes.size(); i++) {
      boolean boldType = true;
      final PsiType requiredType = requiredParameterTypes.get(i);
      if (i < parameters.length) {
        final PsiType parameterType = parameters[i].getType();
        if (requiredType != null && parameterType.isAssignableFrom(requiredType)) {
          boldType = false;
        }
      }
      // Type text is XML-escaped because the message is HTML with bold tags, and generic names
      // such as Collection<String> contain angle brackets.
      final String text = requiredType == null ? getUnresolvedTypeText() : XmlStringUtil.escapeString(requiredType.getPresentableText());
      types[i] = boldType ? "<b>" + text + "</b>" : text;
    }
    return StringUtil.join(types, ", ");
  }

  /**
   * Placeholder shown in the message for a required type that could not be resolved.
   */
  private static String getUnresolvedTypeText() {
    return "? extends Object";
  }

  /**
   * Each select adds its resolved property type once per argument its parameters type takes. IN
   * and NOT_IN wrap it as Collection<T> first. Example: a select on an Integer property whose type
   * takes two arguments adds Integer twice.
   */
  private static List<PsiType> getRequiredParameterTypes(Set<SelectPropertyNode> selects, PersistentEntity persistenceEntity, Project project) {
    final List<PsiType> psiTypes = new LinkedList<>();
    for (final SelectPropertyNode select : selects) {
      PsiType psiType = SpringDataUtil.resolveJpaProperty(select.getPropertyName(), persistenceEntity);
      if (isCollectionTypeRequired(select)) {
        psiType = createTypedCollection(project, psiType);
      }
      int argumentsNumber = select.getType().getArgumentsNumber();
      for (int i = 0; i < argumentsNumber; i++) {
        psiTypes.add(psiType);
      }
      
    }
    return psiTypes;
  }

  /**
   * Builds Collection parameterised with the property type, as IN and NOT_IN require.
   */
  private static PsiType createTypedCollection(Project project, PsiType psiType) {
    return JavaPsiFacade.getInstance(project).getElementFactory().createType(getCollectionClass(project), psiType);
  }

  /**
   * Only IN and NOT_IN take a collection argument; every other parameters type takes the property
   * type itself.
   */
  private static boolean isCollectionTypeRequired(SelectPropertyNode select) {
    return select.getType() == PropertyParametersType.IN || select.getType() == PropertyParametersType.NOT_IN;
  }

  @Nullable
  private static PsiClass getCollectionClass(Project project) {
    return JavaPsiFacade.getInstance(project).findClass("java.util.Collection", GlobalSearchScope.allScope(project));
  }

  /**
   * Resolves each property reference in the name against the domain class and highlights the
   * unresolved part inside the method identifier; returns true if any problem was registered.
   */
  private static boolean checkMethodName(@NotNull ProblemsHolder holder, @NotNull PsiMethod psiMethod, @NotNull Module module,
                                         @NotNull Pair<PsiClass, ? extends PsiType> typePair) {
    boolean hasErrors = false;
    final QueryTree queryTree = new QueryTree(psiMethod.getName());
    final PersistentEntity persistenceEntity = SpringDataUtil.getMappedPersistenceEntity(typePair);
    if (persistenceEntity != null) {
      // The pairs come from a HashSet, so properties are visited in no particular order.
      for (Pair<PropertyNode, Integer> pair : getPropertyNodes(queryTree)) {
        final PropertyNode node = pair.first;
        final String propertyName = node.getPropertyName();

        if (SpringDataUtil.resolveJpaProperty(propertyName, typePair.first) == null) {
          final Integer startOffset = pair.getSecond();

          final Integer firstUnresolvedOffset = getFirstUnresolvedOffset(propertyName, typePair.first, startOffset);

          final PsiIdentifier psiIdentifier = psiMethod.getNameIdentifier();
          if (psiIdentifier != null) {
            // The highlighted range runs from the first unresolved segment to the end of the
            // property, so a resolved prefix such as an existing association field stays unmarked.
            holder.registerProblem(psiIdentifier,
                                   TextRange.create(firstUnresolvedOffset, startOffset + propertyName.length()),
                                   SpringDataBundle.message("cannot.resolve.property", propertyName.substring(firstUnresolvedOffset - startOffset, propertyName.length())),
                                   LocalQuickFix.EMPTY_ARRAY
            );
            hasErrors = true;
          }
        }
      }
    }
    return hasErrors;
  }

  /**
   * Walks a nested property path one field at a time and returns the offset of the first segment
   * no field explains. When a field name prefixes the expression and getChildPropertyExpression
   * returns a non-blank capitalized remainder, the remainder is decapitalized and searched in the
   * field's class, at an offset advanced by the remainder's position. The first matching field
   * wins. A field of non-class type stops the walk at the current offset, and a class that does
   * not resolve stops it at the remainder's offset.
   */
  private static int getFirstUnresolvedOffset(@NotNull String expression, @Nullable PsiClass psiClass, int startOffset) {
    if (psiClass != null) {
      for (PsiField field : psiClass.getAllFields()) {
        if (expression.startsWith(field.getName())) {
          final String propertyExpression = SpringDataUtil.getChildPropertyExpression(expression, field.getName());
          if (!StringUtil.isEmptyOrSpaces(propertyExpression) && StringUtil.isCapitalized(propertyExpression)) {
            final PsiType type = field.getType();
            if (type instanceof PsiClassType) {
              return getFirstUnresolvedOffset(StringUtil.decapitalize(propertyExpression), ((PsiClassType)type).resolve(), startOffset + expression.indexOf(propertyExpression));
            }
          }
        }
      }
    }
    return startOffset;
  }

  /**
   * Each property's offset is the summed expression length of all leaves before it, which places
   * it within the method name for highlighting.
   */
  private static Set<Pair<PropertyNode, Integer>> getPropertyNodes(QueryTree queryTree) {
    final Set<Pair<PropertyNode, Integer>> properties = new HashSet<>();
    int offset = 0;
    for (QueryNode queryNode : queryTree.toLeavesArray()) {
      if (queryNode instanceof PropertyNode) {
        properties.add(Pair.create(((PropertyNode) queryNode), offset));
      }
      offset += queryNode.getExpression().length();
    }
    return properties;
  }

  /**
   * Reports when the return type accepts neither the domain class type nor an iterable of it.
   */
  private static void checkMethodReturnType(@NotNull PsiMethod psiMethod, @NotNull PsiClass domainType, @NotNull ProblemsHolder holder) {
    final PsiClassType type = PsiTypesUtil.getClassType(domainType);
    final PsiType returnType = psiMethod.getReturnType();
    if (!isAssignableType(type, returnType)) {
      final PsiIdentifier identifier = psiMethod.getNameIdentifier();
      if (identifier != null) {
        holder.registerProblem(identifier, SpringDataBundle.message("incorrect.method.return.type", domainType.getQualifiedName()));
      }
    }
  }

  /**
   * Example: with domain type User, the return types User, Object and List<User> pass, the last
   * through its iterable element type, while long fails both tests; a null type on either side
   * returns false.
   */
  public static boolean isAssignableType(@Nullable PsiType type, @Nullable PsiType returnType) {
    if (type == null || returnType == null) return false;
    if (returnType.isAssignableFrom(type)) return true;
    final PsiType iterableType = PsiUtil.extractIterableTypeParameter(returnType, false);
    return iterableType != null && iterableType.isAssignableFrom(type);
  }

  @NonNls
  @NotNull
  public String getShortName() {
    return "SpringDataJpaMethodInconsistencyInspection";
  }

  /**
   * Stores the method and a parameter map built once at construction, so the fix's name and the
   * parameters it writes reflect the method as it was when the problem was registered.
   */
  private static class ReplaceAllParametersQuickFix implements LocalQuickFix {
    private final Set<SelectPropertyNode> myNodes;
    private final PsiMethod myPsiMethod;
    /**
     * Maps parameter names to types in insertion order: select order first, with pageable appended
     * last when added.
     */
    private final Map<String, PsiType> myParamsMap;

    public ReplaceAllParametersQuickFix(Set<SelectPropertyNode> nodes, PsiMethod psiMethod,  PersistentEntity persistenceEntity) {
      myNodes = nodes;
      myPsiMethod = psiMethod;
      // A method returning a Page subtype gets an extra pageable parameter in the rebuilt list.
      myParamsMap = createParamMap(myNodes, myPsiMethod.getProject(), persistenceEntity, InheritanceUtil.isInheritor(myPsiMethod.getReturnType(), "org.springframework.data.domain.Page"));
    }

    @NotNull
    public String getName() {
      // Each entry is rendered as "Type name" in map order, which is the order applyFix will write
      // the parameters in.
      final String[] types = new String[myParamsMap.size()];
      int i = 0;
      for (String paramName : myParamsMap.keySet()) {
        StringBuffer sb = new StringBuffer();
        sb.append(myParamsMap.get(paramName).getPresentableText());
        sb.append(" ");
        sb.append(paramName);
        types[i++] = sb.toString();
      }
      return SpringDataBundle.message("create.required.parameters", StringUtil.join(types, ", "));
    }

    @NotNull
    public String getFamilyName() {
      return SpringDataBundle.message("create.required.parameters.family.name");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      final PsiElementFactory factory = JavaPsiFacade.getInstance(project).getElementFactory();
      // All existing parameters, including any Pageable or Sort, are deleted before the map's
      // entries are added, so the result contains exactly the map.
      removeOldParameters(myPsiMethod);
      for(Map.Entry<String, PsiType> entry : myParamsMap.entrySet()) {
          myPsiMethod.getParameterList().add(factory.createParameter(entry.getKey(), entry.getValue()));
      }
    }

    /**
     * Builds the name-to-type map with one entry per argument, named after the property and made
     * unique with getUnusedName. Example: a select on age that takes two arguments yields age and
     * age2. Unresolved types fall back to Object.
     */
    private Map<String, PsiType> createParamMap(Set<SelectPropertyNode> nodes, Project project, PersistentEntity persistenceEntity, boolean addPageable) {
      final Map<String, PsiType> paramMap = new LinkedHashMap<>();
      PsiClassType objectClassType = getObjectClassType(project);
      for (SelectPropertyNode node : nodes) {
        String propertyName = node.getPropertyName();
        PsiType psiType = SpringDataUtil.resolveJpaProperty(propertyName, persistenceEntity);
        if (isCollectionTypeRequired(node)) {
          psiType = createTypedCollection(project, psiType);
        }
        final int argumentsNumber = node.getType().getArgumentsNumber();
        for (int arg = 0; arg < argumentsNumber; arg++) {
          String paramName = getUnusedName(paramMap, propertyName);
          paramMap.put(paramName, psiType == null ? objectClassType : psiType);
        }
      }
      if (addPageable) {
        String pageable = getUnusedName(paramMap, "pageable");
        final PsiType pageablePsiType = getPageablePsiType();
        // If the Pageable class is not on the project's classpath, the parameter is typed Object
        // instead.
        paramMap.put(pageable, pageablePsiType == null ? objectClassType : pageablePsiType);
      }
      return paramMap;
    }

    @Nullable
    private PsiType getPageablePsiType() {
      final Project project = myPsiMethod.getProject();
      final JavaPsiFacade psiFacade = JavaPsiFacade.getInstance(project);
      final PsiClass psiClass = psiFacade.findClass("org.springframework.data.domain.Pageable", GlobalSearchScope.allScope(project));
      return psiClass == null ? null : psiFacade.getElementFactory().createType(psiClass);
    }

    @NotNull
    private String getUnusedName(@NotNull Map<String, PsiType> paramMap, @NotNull String name) {
      String paramName = name;
      // Tries the bare name, then appends 2, 3 and so on. Example: with age and age2 taken, i goes
      // 0 to 1 giving age2, which is taken, then 2 giving age3, which is returned.
      for (int i = 0; paramMap.containsKey(paramName); i++, paramName = name + (i+1));
      return paramName;
    }
  }
}
