/*
 * Orders bean pointer wrappers so that beans marked primary come before all other beans.
 */
package com.intellij.spring.ide.code.completion

import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper

/**
 * All @Primary beans go first
 */
class PrimaryFirstComparator : Comparator<SpringBeanPointerWrapper> {
  override fun compare(a: SpringBeanPointerWrapper, b: SpringBeanPointerWrapper): Int {
    // The arguments are swapped so that true sorts before false.
    return b.bean.springBean.isPrimary.compareTo(a.bean.springBean.isPrimary)
  }
}
