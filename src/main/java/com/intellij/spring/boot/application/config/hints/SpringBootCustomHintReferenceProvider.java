package com.intellij.spring.boot.application.config.hints;

import com.intellij.microservices.jvm.config.hints.HintReferenceProvider;

/**
 * An extension (com.intellij.spring.boot.customHintReferenceProvider) that supplies value references for configuration
 * keys; when the registered extensions change, the hint references provider forgets what it learnt from them.
 */
public interface SpringBootCustomHintReferenceProvider extends HintReferenceProvider {
}
