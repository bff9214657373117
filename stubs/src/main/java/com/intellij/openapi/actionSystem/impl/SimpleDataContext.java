// Stand-in for the host IDE's SimpleDataContext: a data context over a fixed map of values, built key by key.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

public final class SimpleDataContext implements DataContext {
  private final Map<String, Object> myData;
  private final DataContext myParent;

  private SimpleDataContext(Map<String, Object> data, DataContext parent) {
    myData = data;
    myParent = parent;
  }

  @Override
  public Object getData(String dataId) {
    Object value = myData.get(dataId);
    return value != null || myParent == null ? value : myParent.getData(dataId);
  }

  public static DataContext getProjectContext(Project project) {
    return builder().add(CommonDataKeys.PROJECT, project).build();
  }

  public static <T> DataContext getSimpleContext(DataKey<? super T> key, T data) {
    return builder().add(key, data).build();
  }

  public static Builder builder() {
    return new Builder(null);
  }

  /** Collects the values of a context; a null value is left out. */
  public static final class Builder {
    private final Map<String, Object> myMap = new HashMap<>();
    private DataContext myParent;

    private Builder(DataContext parent) {
      myParent = parent;
    }

    public Builder setParent(DataContext parent) {
      myParent = parent;
      return this;
    }

    public <T> Builder add(DataKey<? super T> dataKey, T data) {
      if (data != null) myMap.put(dataKey.getName(), data);
      return this;
    }

    public DataContext build() {
      return new SimpleDataContext(new HashMap<>(myMap), myParent);
    }
  }
}
