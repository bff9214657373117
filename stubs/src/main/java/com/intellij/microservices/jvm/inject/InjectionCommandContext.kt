// Stand-in for the host IDE's injection command context: the coroutine scope, undo group and command name of one generation.
package com.intellij.microservices.jvm.inject

import kotlinx.coroutines.CoroutineScope

class InjectionCommandContext(
  val coroutineScope: CoroutineScope,
  val groupId: Any,
  val commandName: String?,
)
