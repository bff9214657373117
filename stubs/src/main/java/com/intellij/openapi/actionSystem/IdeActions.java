// Stand-in for the host IDE's IdeActions: the ids of the IDE's standard actions.
package com.intellij.openapi.actionSystem;

public interface IdeActions {
  String ACTION_EDIT_SOURCE = "EditSource";
  String ACTION_EXPAND_ALL = "ExpandAll";
  String ACTION_COLLAPSE_ALL = "CollapseAll";
  String ACTION_QUICK_JAVADOC = "QuickJavaDoc";
  String ACTION_QUICK_IMPLEMENTATIONS = "QuickImplementations";
  String ACTION_FIND_USAGES = "FindUsages";
  String GROUP_GENERATE = "GenerateGroup";

  String ACTION_CODE_COMPLETION = "CodeCompletion";
}
