// Stand-in for the host IDE's SearchSession: one run of a search, shared by the requests it spawns.
package com.intellij.psi.search;

import com.intellij.openapi.util.UserDataHolderBase;

public class SearchSession extends UserDataHolderBase {
}
