// Stand-in for the host IDE's DataIndexer: maps the content of one file to the keys and values it puts in an index.
package com.intellij.util.indexing;

import java.util.Map;

@FunctionalInterface
public interface DataIndexer<Key, Value, Data> {
  Map<Key, Value> map(Data inputData);
}
