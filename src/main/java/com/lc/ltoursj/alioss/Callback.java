/*
 * Two-method callback for an object-storage request: onSuccess gets the request and its result,
 * and onFailure gets the request with the client and service exceptions.
 */
package com.lc.ltoursj.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface Callback<Request,Result> {

    public void onSuccess(Request request, Result result);
    public void onFailure(Request request, ClientException clientExcepion, ServiceException serviceException);

}
