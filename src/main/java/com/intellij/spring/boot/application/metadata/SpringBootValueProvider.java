package com.intellij.spring.boot.application.metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The value providers that configuration metadata hints can name (the "providers" of a hint): each gives the values of a
 * key by a rule of its own.
 */
public enum SpringBootValueProvider {
  ANY("any", "Permit any additional values"),
  CLASS_REFERENCE("class-reference", "Auto-complete the classes available in the project"),
  HANDLE_AS("handle-as", "Handle the property as if it was defined by the type defined by the mandatory target parameter"),
  LOGGER_NAME("logger-name", "Auto-complete valid logger names"),
  SPRING_BEAN_REFERENCE("spring-bean-reference", "Auto-complete the available bean names in the current project"),
  SPRING_PROFILE_NAME("spring-profile-name", "Auto-complete the available Spring profile names in the project");

  private final String myId;
  private final String myDescription;

  SpringBootValueProvider(String id, String description) {
    myId = id;
    myDescription = description;
  }

  public @NotNull String getId() {
    return myId;
  }

  public @NotNull String getDescription() {
    return myDescription;
  }

  public static @Nullable SpringBootValueProvider findById(@Nullable String id) {
    for (SpringBootValueProvider provider : values()) {
      if (provider.myId.equals(id)) return provider;
    }
    return null;
  }
}
