package com.intellij.spring.mvc.model

import com.intellij.microservices.url.references.FrameworkUrlPathSpecification
import com.intellij.spring.mvc.model.jam.SpringMvcUrlPathSpecification

/**
 * How the Spring Framework writes the URL paths of request mappings.
 */
fun getSpringFrameworkUrlPathSpecification(): FrameworkUrlPathSpecification = SpringMvcUrlPathSpecification
