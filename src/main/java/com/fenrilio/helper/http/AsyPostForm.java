/*
 * send opens a POST connection and picks the body format by scanning the parameters once. Any File
 * value switches the whole body to multipart; otherwise every pair is url-encoded by
 * AsyRequest.encode. In multipart each parameter becomes one part: a File streams its bytes with a
 * content type guessed from its name, and any other value is written as its string form. The reply
 * is then read by readBody, which throws for a status of 400 or above.
 */
package com.fenrilio.helper.http;

import com.fenrilio.helper.util.UtilFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;

/**
 * A form POST of the request's public fields: url-encoded, or multipart/form-data when a File
 * field is set (the file goes as a file part).
 */
public abstract class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String send(String url, List<Object[]> params) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        boolean multipart = false;
        for (Object[] param : params) {
            // The |= keeps multipart true once any File is seen, whatever follows.
            multipart |= param[1] instanceof File;
        }
        if (multipart) {
            String boundary = "----AsyPostForm" + System.currentTimeMillis();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            for (Object[] param : params) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    // guessContentTypeFromName returns null for names it does not know, so those
                    // files go as application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("Content-Disposition: form-data; name=\"" + param[0] + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
                    UtilFile.copy(new FileInputStream(file), out);
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n"
                            + param[1]).getBytes("UTF-8"));
                }
                // CRLF ends each part's content before the next delimiter; the closing delimiter,
                // with its trailing --, follows the last part.
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(encode(params).getBytes("UTF-8"));
            out.close();
        }
        return readBody(connection);
    }
}
