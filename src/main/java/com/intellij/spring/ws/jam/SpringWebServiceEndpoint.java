package com.intellij.spring.ws.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * A class annotated with Spring Web Services' {@code @Endpoint}: it handles web service messages in its
 * annotated methods.
 */
public class SpringWebServiceEndpoint extends JamBaseElement<PsiClass> {
  @NonNls public static final String ENDPOINT = "org.springframework.ws.server.endpoint.annotation.Endpoint";

  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta(ENDPOINT);

  public static final JamClassMeta<SpringWebServiceEndpoint> META =
    new JamClassMeta<>(SpringWebServiceEndpoint.class).addAnnotation(ANNO_META);

  public SpringWebServiceEndpoint(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }
}
