/*
 * Stand-in for the store's billing helper: the result of a billing call, 0 meaning success.
 */
package com.a.a.a.a;

public class h {
	private final int response;
	private final String message;

	public h(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/* Success */
	public boolean b() {
		return response == 0;
	}

	/* Failure */
	public boolean c() {
		return !b();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response: " + response + ")";
	}
}
