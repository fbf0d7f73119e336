/*
 * Stand-in for the maker's core library's task listener (not rebuilt); the tree calls none of its methods.
 */
package com.fineboost.core.plugin;

public interface TaskActiveListener {
}
