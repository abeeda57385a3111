/*
 * Stand-in for the Audience Network ads SDK, which is not rebuilt here: no ad is fetched or shown.
 */
package com.facebook.ads;

public class AdError {
	private String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
