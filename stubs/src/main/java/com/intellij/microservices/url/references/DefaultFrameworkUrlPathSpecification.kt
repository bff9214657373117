// Stand-in for the host IDE's DefaultFrameworkUrlPathSpecification: the usual URL path syntax with `{name}` variables.
package com.intellij.microservices.url.references

object DefaultFrameworkUrlPathSpecification : FrameworkUrlPathSpecification()
