// Stand-in for the host IDE's UrlPath: a URL path as a list of segments, exact or path variables.
package com.intellij.microservices.url

class UrlPath(val segments: List<PathSegment>) {
  sealed class PathSegment {
    data class Exact(val value: String) : PathSegment()

    /** A path variable such as `{id}`; its name may be unknown. */
    data class Variable(val variableName: String?) : PathSegment()

    /** A segment whose value is not known. */
    object Undefined : PathSegment()
  }

  /** The path as text, segments joined by `/`, variables as `{name}` and unknown segments as `<undefined>`. */
  fun getPresentation(): String = segments.joinToString("/") {
    when (it) {
      is PathSegment.Exact -> it.value
      is PathSegment.Variable -> "{" + (it.variableName ?: "") + "}"
      PathSegment.Undefined -> "<undefined>"
    }
  }

  override fun equals(other: Any?): Boolean = other is UrlPath && other.segments == segments

  override fun hashCode(): Int = segments.hashCode()

  override fun toString(): String = getPresentation()

  companion object {
    @JvmField
    val EMPTY: UrlPath = UrlPath(emptyList())

    /** The path whose segments are the `/`-separated parts of the string, all exact. */
    @JvmStatic
    fun fromExactString(string: String): UrlPath = UrlPath(string.split("/").map { PathSegment.Exact(it) })
  }
}
