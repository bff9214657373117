// Stand-in for the host IDE's IdFilter: narrows an index walk to some files (by id); the stand-in walks by scope only.
package com.intellij.util.indexing;

public abstract class IdFilter {
  public abstract boolean containsFileId(int id);
}
