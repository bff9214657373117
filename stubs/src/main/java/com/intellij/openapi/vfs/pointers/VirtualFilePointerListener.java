// Stand-in for the host IDE's VirtualFilePointerListener: told when the files of pointers appear or go.
package com.intellij.openapi.vfs.pointers;

public interface VirtualFilePointerListener {
}
