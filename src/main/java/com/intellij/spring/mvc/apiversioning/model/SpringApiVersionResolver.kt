/*
 * Sealed set of ways a request carries its API version; each variant holds the name or index that
 * locates it.
 */
package com.intellij.spring.mvc.apiversioning.model

sealed class SpringApiVersionResolver {
    class Header(val headerName: String) : SpringApiVersionResolver()
    class QueryParam(val paramName: String) : SpringApiVersionResolver()
    data class MediaType(val mediaType: String, val paramName: String) : SpringApiVersionResolver()
    class Segment(val segmentIdx: Int) : SpringApiVersionResolver()
    class Custom : SpringApiVersionResolver()
}
