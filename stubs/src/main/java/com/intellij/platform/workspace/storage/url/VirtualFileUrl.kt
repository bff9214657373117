// Stand-in for the host IDE's VirtualFileUrl: the URL of a file or folder as the workspace model keeps it.
package com.intellij.platform.workspace.storage.url

interface VirtualFileUrl {
  val url: String
}
