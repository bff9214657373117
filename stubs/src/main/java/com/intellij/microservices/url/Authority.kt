// Stand-in for the host IDE's URL Authority: the host-and-port part of a URL, known exactly or only as a placeholder.
package com.intellij.microservices.url

interface Authority {
  /** An authority written out, e.g. `localhost:8080`. */
  data class Exact(val text: String) : Authority

  /** An authority that stands for one not known exactly; subclasses say which. */
  open class Placeholder : Authority
}
