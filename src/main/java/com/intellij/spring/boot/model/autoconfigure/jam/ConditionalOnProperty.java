package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.spring.boot.model.SpringBootConfigValueSearcher;

import java.util.ArrayList;
import java.util.List;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * {@code @ConditionalOnProperty}: holds when each property it names ({@code prefix} followed by each of {@code name} or
 * {@code value}) is set in the module's configuration files to {@code havingValue} (or, without one, to anything but
 * "false"); a property that is not set counts as met only with {@code matchIfMissing}.
 */
public final class ConditionalOnProperty extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnProperty";

  public static final SemKey<ConditionalOnProperty> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnProperty");
  public static final JamClassMeta<ConditionalOnProperty> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnProperty::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnProperty> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnProperty::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnProperty(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    String prefix = getString("prefix");
    prefix = prefix == null || prefix.isBlank() ? "" : prefix.endsWith(".") ? prefix : prefix + ".";
    String havingValue = getString("havingValue");
    boolean matchIfMissing = getBoolean("matchIfMissing", false);
    List<String> names = new ArrayList<>(getStrings("name"));
    names.addAll(getStrings("value"));
    for (String name : names) {
      String valueText = SpringBootConfigValueSearcher.productionForProfiles(context.getModule(), prefix + name, null).findValueText();
      if (valueText == null) {
        if (!matchIfMissing) return false;
      }
      else if (havingValue == null || havingValue.isEmpty()) {
        if ("false".equalsIgnoreCase(valueText.trim())) return false;
      }
      else if (!havingValue.equalsIgnoreCase(valueText.trim())) {
        return false;
      }
    }
    return true;
  }
}
