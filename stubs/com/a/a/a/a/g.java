/*
 * Stand-in for the store's billing helper: told when an inventory query ends.
 */
package com.a.a.a.a;

public interface g {
	void a(h result, i inventory);
}
