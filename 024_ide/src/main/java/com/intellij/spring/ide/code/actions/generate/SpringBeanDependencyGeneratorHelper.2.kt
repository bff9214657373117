package com.intellij.spring.ide.code.actions.generate

import com.intellij.codeInsight.completion.impl.CamelHumpMatcher
import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.text.StringUtil
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.util.Processor

val DEFAULT_AUTOWIRING_TYPES: List<InjectionType> = listOf(
  InjectionType.CONSTRUCTOR,
  InjectionType.FIELD,
  InjectionType.SETTER
)

/**
 * Returns only the bean named exactly prefix when one exists; otherwise every camel-hump prefix
 * match, best match first. Empty when the model is null.
 */
fun findMatchingSpringBeans(prefix: String, modelProvider: () -> CommonSpringModel?): List<SpringBeanPointerWrapper> {
    val matcher = CamelHumpMatcher(prefix, true)
    val exactMatch = Ref.create<SpringBeanPointer<*>>()
    val candidates = HashMap<SpringBeanPointer<*>, Int>()

    val processor: Processor<SpringBeanPointer<*>> = object : Processor<SpringBeanPointer<*>> {
        override fun process(t: SpringBeanPointer<*>): Boolean {
            // Unnamed beans cannot match, so they are skipped without stopping the scan.
            val beanName = t.getName() ?: return true
            if (beanName == prefix) {
                exactMatch.set(t)
                // Returning false stops processAllBeans, and the candidates gathered so far are
                // dropped in favour of the exact match.
                return false
            }

            if (matcher.prefixMatches(beanName)) {
                candidates[t] = matcher.matchingDegree(beanName)
            }
            return true
        }
    }

    val model = modelProvider() ?: return emptyList()
    model.processAllBeans(processor, true)

    val pointer: SpringBeanPointer<*>? = exactMatch.get()
    if (pointer != null) {
        val name = pointer.getName() ?: ""
        return listOf(SpringBeanPointerWrapper(pointer, name, SpringPresentationProvider.getSpringIcon(pointer)))
    }

    val result: MutableList<MutableMap.MutableEntry<SpringBeanPointer<*>, Int>> = ArrayList(candidates.entries)
    result.sortWith(Comparator { t1: MutableMap.MutableEntry<SpringBeanPointer<*>, Int>, t2: MutableMap.MutableEntry<SpringBeanPointer<*>, Int> ->
        compareCandidates(
            t1, t2
        )
    })

    return result.map {
        SpringBeanPointerWrapper(it.key, it.key.getName() ?: "",
                                 SpringPresentationProvider.getSpringIcon(it.key))
    }
}

// Higher matching degree first, ties ordered by bean name
private fun compareCandidates(
    t1: MutableMap.MutableEntry<SpringBeanPointer<*>, Int>,
    t2: MutableMap.MutableEntry<SpringBeanPointer<*>, Int>
): Int {
    // Subtracting t1 from t2 sorts in descending order: with degrees 5 for t1 and 3 for t2 this
    // gives -2, so t1 comes first.
    val matchingDegree = t2.value - t1.value
    if (matchingDegree == 0) {
        // Passing false makes this name comparison case-sensitive.
        return StringUtil.compare(t1.key.getName(), t2.key.getName(), false)
    }

    return matchingDegree
}
