package com.intellij.spring.profiles;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.references.PomService;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.model.SpringProfile;
import com.intellij.util.ArrayUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A reference to a profile name inside a profile expression or a profile list. It resolves to the
 * profile's {@link SpringProfileTarget} in the module, so every mention of one name resolves to the
 * same target; a leading {@code !} (negation) is not part of the name.
 */
public class SpringProfilePsiReference extends PsiReferenceBase<PsiElement> {
  private final Module myModule;
  private final boolean myIsDefinition;

  public SpringProfilePsiReference(@NotNull PsiElement element, @NotNull TextRange range, @NotNull Module module, boolean isDefinition) {
    // Profiles need not be declared anywhere, so an unknown name is not an error.
    super(element, range, true);
    myModule = module;
    myIsDefinition = isDefinition;
  }

  /**
   * The profile name: the referenced text without blanks and leading negations.
   */
  @NotNull
  private String getProfileName() {
    String name = getValue().trim();
    while (name.startsWith("!")) {
      name = name.substring(1).trim();
    }
    return name;
  }

  @Override
  @Nullable
  public PsiElement resolve() {
    String name = getProfileName();
    if (StringUtil.isEmptyOrSpaces(name)) return null;
    return PomService.convertToPsi(myElement.getProject(), new SpringProfileTarget(myElement, name, myModule));
  }

  /**
   * Where a profile is used: the module's active profiles and the default profile. Where a profile
   * is defined the name is new, so nothing is offered.
   */
  @Override
  public Object @NotNull [] getVariants() {
    if (myIsDefinition) return ArrayUtil.EMPTY_OBJECT_ARRAY;
    Set<String> names = new LinkedHashSet<>(SpringProfilesService.getInstance(myElement.getProject()).getActiveProfiles(myModule));
    names.add(SpringProfile.DEFAULT_PROFILE_NAME);
    return names.stream().map(LookupElementBuilder::create).toArray();
  }
}
