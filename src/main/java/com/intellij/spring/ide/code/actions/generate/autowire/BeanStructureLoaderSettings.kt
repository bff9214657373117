/*
 * Holds the mutable loading options for the bean tree. Every flag is on by default except
 * excluding already autowired beans, and the group matcher is built from GROUP_DESCRIPTORS.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

internal class BeanStructureLoaderSettings(
  var searchInLibraries: Boolean = true,
  var showBaseClasses: Boolean = true,
  var groupBeans: Boolean = true,
  var showProjectBeans: Boolean = true,
  var showRepositories: Boolean = true,
  var showServices: Boolean = true,
  var excludeAlreadyAutowiredBeans: Boolean = false,
  var groupMatcher: SpringBeanGroupMatcher = SpringBeanGroupMatcher(GROUP_DESCRIPTORS)
) : LoaderSettings
