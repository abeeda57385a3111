/*
 * Stand-in for the Audience Network ads SDK, which is not rebuilt here: no ad is fetched or shown.
 */
package com.facebook.ads;

public interface Ad {
}
