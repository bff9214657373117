package com.intellij.spring.facet.beans;

import com.intellij.openapi.util.Key;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A setting that a part of the plug-in adds to the file sets, named by its key.
 */
public abstract class CustomSetting {
  @NotNull private final Key<? extends CustomSetting> myName;
  @NotNull private final String myDescription;

  protected CustomSetting(@NotNull Key<? extends CustomSetting> name, @NotNull String description) {
    myName = name;
    myDescription = description;
  }

  @NotNull
  public Key<? extends CustomSetting> getName() {
    return myName;
  }

  @NotNull
  public String getDescription() {
    return myDescription;
  }

  /**
   * Whether the setting holds its default value.
   */
  public abstract boolean isDefault();

  /**
   * A text setting, with the default value it holds until it is set.
   */
  public static class STRING extends CustomSetting {
    @Nullable private final String myDefaultValue;
    @Nullable private String myValue;

    public STRING(@NotNull Key<STRING> name, @NotNull String description, @Nullable String defaultValue) {
      super(name, description);
      myDefaultValue = defaultValue;
    }

    @Nullable
    public String getDefaultValue() {
      return myDefaultValue;
    }

    /**
     * The value that was set, else the default.
     */
    @Nullable
    public String getStringValue() {
      return myValue != null ? myValue : myDefaultValue;
    }

    public void setStringValue(@Nullable String value) {
      myValue = value;
    }

    @Override
    public boolean isDefault() {
      return myValue == null || myValue.equals(myDefaultValue);
    }
  }
}
