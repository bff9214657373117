// Stand-in for the host IDE's UndoConfirmationPolicy: whether undoing a command asks the user first.
package com.intellij.openapi.command;

public enum UndoConfirmationPolicy {
  DEFAULT, DO_NOT_REQUEST_CONFIRMATION, REQUEST_CONFIRMATION
}
