/*
 * Stand-in for the store's billing helper: told when a purchase flow ends.
 */
package com.a.a.a.a;

public interface e {
	void a(h result, j purchase);
}
