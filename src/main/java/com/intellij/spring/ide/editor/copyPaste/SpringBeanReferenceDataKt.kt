/*
 * Builds the key that matches pasted beans against existing injection points: the type alone, or
 * type@qualifier, such as "Foo@main".
 */
@file:JvmName("SpringBeanReferenceDataKt")

package com.intellij.spring.ide.editor.copyPaste

fun SpringBeanReferenceData.createBeanKey(): String {
  val qualifierValue = qualifierValue
  val beanTypeFqn = beanTypeFqn
  return createBeanKey(qualifierValue, beanTypeFqn)
}

fun createBeanKey(qualifierValue: String?, beanTypeFqn: String): String =
  if (qualifierValue.isNullOrEmpty()) beanTypeFqn else "$beanTypeFqn@$qualifierValue"
