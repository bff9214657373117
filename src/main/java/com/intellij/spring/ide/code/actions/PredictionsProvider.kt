/*
 * Suspending source of a suggested completion for a prefix, optionally per template name.
 */
package com.intellij.spring.ide.code.actions

interface PredictionsProvider {

  suspend fun getPrediction(prefix: String, templateName: String? = null): String?

}
