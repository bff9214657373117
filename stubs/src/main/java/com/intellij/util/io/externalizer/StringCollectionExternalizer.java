// Stand-in for the host IDE's StringCollectionExternalizer: writes a collection of strings as its size and then each string.
package com.intellij.util.io.externalizer;

import com.intellij.util.io.DataExternalizer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.IntFunction;

public class StringCollectionExternalizer<C extends Collection<String>> implements DataExternalizer<C> {
  public static final StringCollectionExternalizer<List<String>> STRING_LIST_EXTERNALIZER = new StringCollectionExternalizer<>(ArrayList::new);

  private final IntFunction<? extends C> myGenerator;

  public StringCollectionExternalizer(IntFunction<? extends C> generator) {
    myGenerator = generator;
  }

  @Override
  public void save(DataOutput out, C value) throws IOException {
    // Four-byte size, writeUTF strings capped at 65535 bytes; the IDE's class writes a
    // variable-length size and longer strings.
    out.writeInt(value.size());
    for (String s : value) out.writeUTF(s);
  }

  @Override
  public C read(DataInput in) throws IOException {
    int size = in.readInt();
    C result = myGenerator.apply(size);
    for (int i = 0; i < size; i++) result.add(in.readUTF());
    return result;
  }
}
