// Stand-in for the host IDE's UiDataProvider: a UI component that tells its data to a sink.
package com.intellij.openapi.actionSystem;

@FunctionalInterface
public interface UiDataProvider {
  void uiDataSnapshot(DataSink sink);

  /** The data context of the provider: each lookup asks the provider, lazy values are computed then. */
  static DataContext toDataContext(UiDataProvider provider) {
    return dataId -> {
      Object[] found = new Object[1];
      provider.uiDataSnapshot(new DataSink() {
        @Override
        public <T> void set(DataKey<T> key, T data) {
          if (key.is(dataId) && found[0] == null) found[0] = data;
        }

        @Override
        public <T> void lazy(DataKey<T> key, java.util.function.Supplier<? extends T> data) {
          if (key.is(dataId) && found[0] == null) found[0] = data.get();
        }
      });
      return found[0];
    };
  }
}
