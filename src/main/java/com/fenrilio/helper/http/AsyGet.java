package com.fenrilio.helper.http;

import java.io.IOException;
import java.util.List;

/**
 * A GET with the request's public fields in the query string.
 */
public abstract class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String send(String url, List<Object[]> params) throws IOException {
        String query = encode(params);
        return readBody(open(query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query));
    }
}
