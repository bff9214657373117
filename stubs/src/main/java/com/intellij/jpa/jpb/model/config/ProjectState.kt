// Stand-in for the host IDE's JPA Buddy ProjectState: the naming settings of generated code.
package com.intellij.jpa.jpb.model.config

class ProjectState {
  /** Appended to an entity's name to name its repository. */
  var repositoryClassNamePostfix: String = "Repository"
}
