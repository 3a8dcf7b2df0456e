// Stand-in for the ad SDK's missing AdListener: the listener type that ListenerRegistry keeps; it
// declares nothing, since nothing here calls it.
package com.bribetra.sdk;

public interface AdListener {
}
