package com.fenrilio.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
        StringBuilder query = new StringBuilder(url);
        for (Object[] param : params) {
            query.append(query.indexOf("?") < 0 ? '?' : '&')
                    .append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return readBody(connection);
    }
}
