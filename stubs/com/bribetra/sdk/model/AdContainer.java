// Stand-in for the ad SDK's missing AdContainer: the object SessionGate holds for the current
// session; it carries nothing, since nothing here reads it.
package com.bribetra.sdk.model;

public class AdContainer {
}
