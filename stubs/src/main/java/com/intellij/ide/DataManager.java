// Stand-in for the host IDE's DataManager: the data context of the focused component; the stand-in has no UI, its
// focused context answers the data put into it by the host.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

public class DataManager {
  private static final DataManager ourInstance = new DataManager();
  private final Map<String, Object> myFocusedData = new ConcurrentHashMap<>();

  public static DataManager getInstance() {
    return ourInstance;
  }

  /** Puts a value into the context of the focused component. */
  public void putFocusedData(String dataId, Object value) {
    myFocusedData.put(dataId, value);
  }

  public DataContext getDataContext() {
    return myFocusedData::get;
  }

  public Promise<DataContext> getDataContextFromFocusAsync() {
    AsyncPromise<DataContext> promise = new AsyncPromise<>();
    promise.setResult(getDataContext());
    return promise;
  }

  /** The client property under which a component keeps the provider of its data. */
  public static final String UI_DATA_PROVIDER_KEY = "DataManager.UiDataProvider";

  /**
   * The data context of the component: the data its nearest enclosing component with a data provider
   * tells, else the focused context.
   */
  public DataContext getDataContext(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof javax.swing.JComponent jComponent &&
          jComponent.getClientProperty(UI_DATA_PROVIDER_KEY) instanceof com.intellij.openapi.actionSystem.UiDataProvider provider) {
        DataContext context = com.intellij.openapi.actionSystem.UiDataProvider.toDataContext(provider);
        DataContext focused = getDataContext();
        return dataId -> {
          Object value = context.getData(dataId);
          return value != null ? value : focused.getData(dataId);
        };
      }
    }
    return getDataContext();
  }
}
