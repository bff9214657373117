// Stand-in for the host IDE's IndexedRelevantResource: one file found by an index, with its key and indexed value.
package com.intellij.xml.index;

import com.intellij.openapi.vfs.VirtualFile;

public class IndexedRelevantResource<K, V> {
  private final VirtualFile myFile;
  private final K myKey;
  private final V myValue;

  public IndexedRelevantResource(VirtualFile file, K key, V value) {
    myFile = file;
    myKey = key;
    myValue = value;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public K getKey() {
    return myKey;
  }

  public V getValue() {
    return myValue;
  }
}
