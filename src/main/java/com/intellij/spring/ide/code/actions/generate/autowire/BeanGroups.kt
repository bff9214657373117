/*
 * Defines the groups that sort Spring beans in the autowire tree and the predicates that place
 * beans in them. Each TreeGroupDescriptor pairs a test on a CommonSpringBean with a group. The
 * list runs services, then repositories, then beans of a permitted type whose file lies in project
 * content, then any permitted type under the libraries group. Two private helpers test whether a
 * bean's class sits under a Spring package with a given prefix.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.PsiClass
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.core.analysis.services.autowire.isPermittedAutowireBeanType
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringController
import com.intellij.spring.model.jam.stereotype.SpringRepository
import com.intellij.spring.model.jam.stereotype.SpringService

val SERVICE_GROUP: SpringBeanGroup = SpringBeanGroup(SpringBundle.message("spring.injection.group.service"), -50)
val REPOSITORY_GROUP: SpringBeanGroup = SpringBeanGroup(SpringBundle.message("spring.injection.group.repository"), -50)
val PROJECT_GROUP: SpringBeanGroup = SpringBeanGroup(SpringBundle.message("spring.injection.group.project"), -100)

val GROUP_DESCRIPTORS: List<TreeGroupDescriptor<CommonSpringBean>> = listOf(
  TreeGroupDescriptor({ bean: CommonSpringBean -> bean is SpringService }, SERVICE_GROUP),
  TreeGroupDescriptor({ bean: CommonSpringBean -> bean is SpringRepository }, REPOSITORY_GROUP),
  TreeGroupDescriptor({ bean: CommonSpringBean ->
    val containingFile = bean.containingFile
    // Only beans whose file is inside the project's content roots pass, so beans whose files come
    // from libraries fail this test.
    bean.isPermittedAutowireBeanType() && ProjectFileIndex.getInstance(containingFile.project).isInContent(containingFile.virtualFile)
  }, PROJECT_GROUP),
  TreeGroupDescriptor(CommonSpringBean::isPermittedAutowireBeanType, SpringBundle.messagePointer("spring.injection.group.libraries"))
)

private fun hasPrefix(beanPointer: SpringBeanPointer<*>, prefix: String): Boolean {
  // Controllers and configuration classes never match, whatever package they are in.
  if (beanPointer.springBean is SpringController || beanPointer.springBean is SpringConfiguration) return false
  return beanPointer.beanClass?.let { packagePrefixMatches(it, prefix) } ?: false
}

private fun packagePrefixMatches(it: PsiClass, prefix: String): Boolean {
  // A class with no qualified name, such as an anonymous or local class, yields false. The
  // trailing dot keeps prefix "data" from matching org.springframework.dataflow.X, while
  // org.springframework.boot.data.X and org.springframework.boot.autoconfigure.data.X do match.
  return it.qualifiedName?.let { qualifiedName ->
    qualifiedName.startsWith("org.springframework.$prefix.")
    || qualifiedName.startsWith("org.springframework.boot.$prefix.")
    || qualifiedName.startsWith("org.springframework.boot.autoconfigure.$prefix.")
  } ?: false
}
