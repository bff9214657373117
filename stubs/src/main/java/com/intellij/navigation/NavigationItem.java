// Stand-in for the host IDE's NavigationItem: something with a name that the user can go to.
package com.intellij.navigation;

public interface NavigationItem {
  String getName();
}
