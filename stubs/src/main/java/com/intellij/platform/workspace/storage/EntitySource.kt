// Stand-in for the host IDE's EntitySource: where a workspace model entity comes from (e.g. an import from Maven).
package com.intellij.platform.workspace.storage

interface EntitySource
