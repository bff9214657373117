// Stand-in for the host IDE's Kotlin destructuring of Pair: `val (first, second) = pair`.
package com.intellij.openapi.util

operator fun <A, B> Pair<A, B>.component1(): A = first

operator fun <A, B> Pair<A, B>.component2(): B = second
