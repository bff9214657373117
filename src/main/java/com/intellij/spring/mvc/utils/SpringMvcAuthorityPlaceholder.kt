package com.intellij.spring.mvc.utils

import com.intellij.microservices.url.Authority

/**
 * Stands for the authority (host and port) at which the module named [name] is served, when it is not known exactly.
 */
data class SpringMvcAuthorityPlaceholder(val name: String) : Authority.Placeholder()
