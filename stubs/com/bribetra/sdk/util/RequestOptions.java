// Stand-in for the ad SDK's missing RequestOptions: the options object RequestContext holds; it
// carries nothing, since nothing here reads it.
package com.bribetra.sdk.util;

public class RequestOptions {
}
