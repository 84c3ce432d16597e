/*
 * Stand-in for the store's billing helper: told when setup ends.
 */
package com.a.a.a.a;

public interface f {
	void a(h result);
}
