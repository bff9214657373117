// Stand-in for the host IDE's service container: services registered by the descriptor (interface to
// implementation) or marked @Service, created once on first request.
package com.intellij.openapi.components.impl;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.Service;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps service interface names to implementation class names and builds each service by reflection
 * on its first getService call, caching it under the requested class; dispose clears that cache
 * and cancels the shared coroutine scope.
 */
public abstract class ComponentManagerImpl implements ComponentManager {
  private final Map<String, String> myImplementations = new LinkedHashMap<>();
  private final Map<Class<?>, Object> myInstances = new ConcurrentHashMap<>();
  private final ClassLoader myLoader;
  private boolean myDisposed;

  protected ComponentManagerImpl(ClassLoader loader) {
    myLoader = loader;
  }

  public void registerService(String serviceInterface, String serviceImplementation) {
    myImplementations.put(serviceInterface, serviceImplementation);
  }

  public Map<String, String> getRegisteredServices() {
    return myImplementations;
  }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    Object instance = myInstances.get(serviceClass);
    if (instance == null) {
      String implementation = myImplementations.get(serviceClass.getName());
      if (implementation == null && !serviceClass.isAnnotationPresent(Service.class)) return null;
      Class<?> implementationClass = implementation == null ? serviceClass : loadClass(implementation);
      instance = createInstance(implementationClass);
      Object previous = myInstances.putIfAbsent(serviceClass, instance);
      if (previous != null) instance = previous;
    }
    return serviceClass.cast(instance);
  }

  @Override
  public <T> T getServiceIfCreated(Class<T> serviceClass) {
    return serviceClass.cast(myInstances.get(serviceClass));
  }

  public Class<?> loadClass(String name) {
    try {
      return Class.forName(name, false, myLoader);
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException("class not found: " + name, e);
    }
  }

  /**
   * Creates a class with the constructor the host would use: one that takes this container, or none,
   * or else one whose parameters are all services (constructor injection).
   */
  public <T> T createInstance(Class<T> aClass) {
    try {
      for (Constructor<?> constructor : aClass.getDeclaredConstructors()) {
        Class<?>[] types = constructor.getParameterTypes();
        if (types.length == 1 && types[0].isInstance(this)) {
          constructor.setAccessible(true);
          return aClass.cast(constructor.newInstance(this));
        }
      }
      for (Constructor<?> constructor : aClass.getDeclaredConstructors()) {
        if (constructor.getParameterCount() == 0) {
          constructor.setAccessible(true);
          return aClass.cast(constructor.newInstance());
        }
      }
      for (Constructor<?> constructor : aClass.getDeclaredConstructors()) {
        Object[] services = new Object[constructor.getParameterCount()];
        for (int i = 0; i < services.length; i++) {
          Class<?> type = constructor.getParameterTypes()[i];
          services[i] = type.isInstance(this) ? this : type == kotlinx.coroutines.CoroutineScope.class ? getCoroutineScope() : getService(type);
          if (services[i] == null) break;
        }
        if (services.length > 0 && services[services.length - 1] != null) {
          constructor.setAccessible(true);
          return aClass.cast(constructor.newInstance(services));
        }
      }
      throw new NoSuchMethodException(aClass.getName() + " has no constructor the container can call");
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + aClass.getName() + ": " + e, e);
    }
  }

  private kotlinx.coroutines.CoroutineScope myCoroutineScope;

  /**
   * The coroutine scope the container hands to the services that take one (constructor injection): work on the default
   * dispatcher, one failure not cancelling the rest, cancelled when the container is disposed.
   */
  public synchronized kotlinx.coroutines.CoroutineScope getCoroutineScope() {
    if (myCoroutineScope == null) {
      myCoroutineScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
        kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getDefault()));
    }
    return myCoroutineScope;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    // Clearing the instances does not dispose services that implement Disposable, unlike the
    // IntelliJ Platform, which disposes such services together with their container.
    myDisposed = true;
    myInstances.clear();
    synchronized (this) {
      if (myCoroutineScope != null) kotlinx.coroutines.CoroutineScopeKt.cancel(myCoroutineScope, null);
    }
  }
}
