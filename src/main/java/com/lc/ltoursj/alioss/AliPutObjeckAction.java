package com.lc.ltoursj.alioss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;

/**
 * Uploads local files to the OSS bucket named in Config, signing with the temporary credentials
 * that the STS server in Config hands out. Each upload gets a new object key, and the caller's
 * type travels with the request as the user metadata "type".
 * All callbacks run on the main thread, so callers may touch views and dialogs in them.
 */
public class AliPutObjeckAction {

    private OSS oss;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliPutObjeckAction(Context context) {
        // The application context outlives the activity that asked for the uploads.
        oss = new OSSClient(context.getApplicationContext(), Config.endpoint,
                new OSSAuthCredentialsProvider(Config.STSSERVER));
    }

    /**
     * Starts one upload and returns at once. Several uploads may run at the same time; each
     * reports to its own callback.
     *
     * @param callback      progress, success and failure of this upload
     * @param localFilePath absolute path of the file to send
     * @param type          stored as the user metadata "type"; read it back with
     *                      request.getMetadata().getUserMetadata().get("type")
     */
    public void uploadFile2OSS(final ProgressCallback<PutObjectRequest, PutObjectResult> callback, String localFilePath, String type) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.addUserMetadata("type", type);
        PutObjectRequest put = new PutObjectRequest(Config.bucket, newObjectKey(localFilePath), localFilePath, metadata);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(request, currentSize, totalSize);
                    }
                });
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }

    /**
     * A unique key under the images/ folder that keeps the file's extension, e.g.
     * images/1538200000000_1f2e3d4c.jpg. Keys must not start with "/".
     */
    private static String newObjectKey(String localFilePath) {
        String extension = "";
        int dot = localFilePath.lastIndexOf('.');
        if (dot > localFilePath.lastIndexOf('/')) {
            extension = localFilePath.substring(dot);
        }
        return "images/" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + extension;
    }
}
