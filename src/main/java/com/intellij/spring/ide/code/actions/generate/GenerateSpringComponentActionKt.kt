/*
 * Data keys through which a caller preselects a template display name and a class name, so the
 * generate action skips its popup.
 */
package com.intellij.spring.ide.code.actions.generate

import com.intellij.openapi.actionSystem.DataKey

internal val SPRING_TEMPLATE_KEY: DataKey<String> = DataKey.create("GenerateSpringComponentAction.SpringTemplateName")

internal val SPRING_CLASS_NAME_KEY: DataKey<String> = DataKey.create("GenerateSpringComponentAction.SpringClassName")
