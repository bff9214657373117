/*
 * Models @Profile on a class or method, whose value attribute holds profile expressions.
 * getValueElements returns them as written, and getNames reduces them to the profiles named
 * without negation, in declaration order. META creates instances under JAM_KEY, a subkey of
 * CONTEXT_PROFILE_JAM_KEY.
 */
package com.intellij.spring.model.jam.profile;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.context.annotation.Profile
 */
public class SpringJamProfile extends JamBaseElement<PsiModifierListOwner> implements SpringContextProfile {
  public static final String PROFILE = "org.springframework.context.annotation.Profile";

  private static final JamStringAttributeMeta.Collection<String> VALUE_META = JamAttributeMeta.collectionString("value");
  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta(PROFILE).addAttribute(VALUE_META);

  public static final SemKey<SpringJamProfile> JAM_KEY = CONTEXT_PROFILE_JAM_KEY.subKey("SpringJamProfile");
  public static final JamMemberMeta<PsiModifierListOwner, SpringJamProfile> META =
    new JamMemberMeta<PsiModifierListOwner, SpringJamProfile>(null, SpringJamProfile::new, JAM_KEY).addAnnotation(ANNO_META);

  public SpringJamProfile(@NotNull PsiElementRef<PsiModifierListOwner> ref) {
    super(ref);
  }

  @Override
  @NotNull
  public List<JamStringAttributeElement<String>> getValueElements() {
    return ANNO_META.getAttribute(getPsiElement(), VALUE_META);
  }

  /**
   * The profile names the expressions mention, negated ones left out.
   */
  @Override
  @NotNull
  public Set<String> getNames() {
    // LinkedHashSet keeps the order of first appearance and drops repeated names.
    Set<String> names = new LinkedHashSet<>();
    for (JamStringAttributeElement<String> element : getValueElements()) {
      String value = element.getStringValue();
      // Only entries that start with "!" after trimming are skipped, so {" dev ", "!prod", "dev",
      // ""} gives {dev}. Any other entry is kept whole, so a compound expression such as "a & b"
      // enters as one name.
      if (value != null && !value.isBlank() && !value.trim().startsWith("!")) names.add(value.trim());
    }
    return names;
  }
}
