// Stand-in for the ad SDK's missing ObjectCallback: a callback handed one result object.
package com.bribetra.sdk.util.callback;

public interface ObjectCallback {

    void onResult(Object result);

}
