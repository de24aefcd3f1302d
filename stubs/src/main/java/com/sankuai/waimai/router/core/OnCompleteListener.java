// Stand-in for WMRouter's core.OnCompleteListener (not served).
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    /** resultCode: 404 when no route matches, 500 when the target activity cannot be started. */
    void onError(UriRequest request, int resultCode);
}
