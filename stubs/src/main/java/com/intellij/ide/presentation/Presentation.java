// Stand-in for the host IDE's @Presentation: how a model class is shown (type name, or a provider).
package com.intellij.ide.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Presentation {
  String typeName() default "";

  /** The icon, as the path of an icon field ("Icons.Nested.Name") or of an icon resource. */
  String icon() default "";

  @SuppressWarnings("rawtypes")
  Class<? extends PresentationProvider> provider() default PresentationProvider.class;
}
