package com.intellij.spring.security.references;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.security.references.extensions.SpringSecurityRolesProvider;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * References to security role names (e.g. {@code "ROLE_ADMIN"}). The known roles are those that the
 * {@link SpringSecurityRolesProvider} extensions find in the module; a known role resolves to the text naming it, and
 * the known roles are offered for completion. A value may list several roles separated by commas.
 */
public abstract class SpringSecurityRolePsiReferenceProvider extends PsiReferenceProvider {
  private final boolean mySoft;
  private final boolean myCommaSeparated;

  protected SpringSecurityRolePsiReferenceProvider(boolean soft, boolean commaSeparated) {
    mySoft = soft;
    myCommaSeparated = commaSeparated;
  }

  /**
   * Whether this kind of element can hold role names.
   */
  protected abstract boolean isAcceptable(@NotNull PsiElement element);

  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    if (!isAcceptable(element)) return PsiReference.EMPTY_ARRAY;
    TextRange valueRange = ElementManipulators.getValueTextRange(element);
    String value = valueRange.substring(element.getText());
    List<PsiReference> references = new ArrayList<>();
    int start = 0;
    while (start <= value.length()) {
      int end = myCommaSeparated ? value.indexOf(',', start) : -1;
      if (end < 0) end = value.length();
      String part = value.substring(start, end);
      int leading = part.length() - part.stripLeading().length();
      String role = part.strip();
      if (!role.isEmpty()) {
        int from = valueRange.getStartOffset() + start + leading;
        references.add(new RoleReference(element, new TextRange(from, from + role.length()), mySoft));
      }
      start = end + 1;
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  /**
   * The roles the extensions find in the element's module, sorted.
   */
  public static @NotNull Set<String> getAllRoles(@Nullable Module module) {
    Set<String> roles = new TreeSet<>();
    if (module == null) return roles;
    for (SpringSecurityRolesProvider provider : SpringSecurityRolesProvider.EP_NAME.getExtensionList()) {
      roles.addAll(provider.getRoles(module));
    }
    return roles;
  }

  private static final class RoleReference extends PsiReferenceBase<PsiElement> {
    private RoleReference(@NotNull PsiElement element, @NotNull TextRange range, boolean soft) {
      super(element, range, soft);
    }

    private Collection<String> roles() {
      return getAllRoles(ModuleUtilCore.findModuleForPsiElement(getElement()));
    }

    @Override
    public @Nullable PsiElement resolve() {
      return roles().contains(getValue()) ? getElement() : null;
    }

    @Override
    public Object @NotNull [] getVariants() {
      return roles().stream().map(role -> LookupElementBuilder.create(role).withIcon(SpringApiIcons.Spring)).toArray();
    }
  }

  /**
   * Role names in Java string literals, e.g. in {@code @Secured} or {@code @RolesAllowed}.
   */
  public static class PsiLiteralExpressionProvider extends SpringSecurityRolePsiReferenceProvider {
    public PsiLiteralExpressionProvider(boolean soft, boolean commaSeparated) {
      super(soft, commaSeparated);
    }

    @Override
    protected boolean isAcceptable(@NotNull PsiElement element) {
      return element instanceof PsiLiteralExpression literal && literal.getValue() instanceof String;
    }
  }

  /**
   * Role names in XML attribute values, e.g. of the security tag library's {@code authorize} tag.
   */
  public static class XmlAttributeValueProvider extends SpringSecurityRolePsiReferenceProvider {
    public XmlAttributeValueProvider(boolean commaSeparated) {
      super(false, commaSeparated);
    }

    @Override
    protected boolean isAcceptable(@NotNull PsiElement element) {
      return element instanceof XmlAttributeValue;
    }
  }
}
