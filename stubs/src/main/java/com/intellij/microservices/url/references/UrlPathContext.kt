// Stand-in for the host IDE's UrlPathContext: the URL requests a place in code stands for (one per scheme, authority and path prefix).
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlResolveRequest

class UrlPathContext(val resolveRequests: List<UrlResolveRequest>) {
  fun isEmpty(): Boolean = resolveRequests.isEmpty()
}
