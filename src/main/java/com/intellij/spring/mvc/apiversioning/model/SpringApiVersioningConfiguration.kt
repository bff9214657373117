/*
 * Holds the API versioning settings, with every field nullable, and picks one resolver from its
 * list by a fixed type priority.
 */
package com.intellij.spring.mvc.apiversioning.model

const val SEGMENT_PARAMETER_NAME = "version"

data class SpringApiVersioningConfiguration(
    val versionRequired: Boolean? = true,
    val defaultVersion: String? = null,
    val detectSupportedVersions: Boolean? = true,
    val supportedVersions: List<String>? = emptyList(),
    val resolvers: List<SpringApiVersionResolver>? = emptyList(),
    val hasCustomVersionParser: Boolean? = false,
    val hasSupportedVersionPredicate: Boolean? = false
) {

    // Priority: header, query parameter, media type, then path segment.
    fun getPreferredResolver(): SpringApiVersionResolver? {
        // Each lookup scans the whole list, so list order matters only among resolvers of one
        // type; [Segment(1), Header("X")] yields the Header, while a list holding only Custom
        // yields null.
        return getFirstResolver<SpringApiVersionResolver.Header>(resolvers)
            ?: getFirstResolver<SpringApiVersionResolver.QueryParam>(resolvers)
            ?: getFirstResolver<SpringApiVersionResolver.MediaType>(resolvers)
            ?: getFirstResolver<SpringApiVersionResolver.Segment>(resolvers)
    }
}

private inline fun <reified T : SpringApiVersionResolver> getFirstResolver(
    resolvers: List<SpringApiVersionResolver>?
): SpringApiVersionResolver? {
    // A null list gives null here instead of failing.
    return resolvers?.filterIsInstance<T>()?.firstOrNull()
}
