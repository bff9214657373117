/*
 * Represents a class annotated with @SpringBootApplication as a JAM element, which gives the
 * framework a typed handle on such classes through its class meta.
 */
package com.intellij.spring.boot.model.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.spring.boot.model.autoconfigure.jam.EnableAutoConfiguration;

import org.jetbrains.annotations.NotNull;

public final class SpringBootApplication extends JamBaseElement<PsiClass> {
    /**
     * The meta is built on EnableAutoConfiguration's exclude archetype, so it reads the attributes
     * defined there in the same way as that annotation does.
     */
    private final static JamAnnotationMeta ANNO_META = new JamAnnotationMeta("org.springframework.boot.autoconfigure.SpringBootApplication",
            EnableAutoConfiguration.EXCLUDE_ARCHETYPE);

    public final static JamClassMeta<SpringBootApplication> META = new JamClassMeta<>(SpringBootApplication.class, SpringBootApplication::new)
            .addAnnotation(ANNO_META);

    /**
     * Private, so instances are created only through META's factory.
     */
    private SpringBootApplication(final @NotNull PsiElementRef<?> psiRef) {
        super((PsiElementRef)psiRef);
    }
}
