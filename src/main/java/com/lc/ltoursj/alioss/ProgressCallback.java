/*
 * Adds transfer-progress reporting, as current and total size, to Callback.
 */
package com.lc.ltoursj.alioss;

public interface ProgressCallback<Request,Result> extends Callback<Request,Result> {

    public void onProgress(Request request, long currentSize, long totalSize);

}
