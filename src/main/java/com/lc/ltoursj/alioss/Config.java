/*
 * Holds string constants for object storage: bucket, endpoint, token-service URL, sample object
 * keys, upload path and callback address. Being static final compile-time constants, their values
 * are inlined into the classes that use them.
 */
package com.lc.ltoursj.alioss;

public class Config {
    public static final String bucket = "cheyizu-image";
    public static final String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    public static final String STSSERVER = "http://0.0.0.0:5577/sts/getsts";

    public static final String uploadObject = "sampleObject";
    public static final String downloadObject = "sampleObject";
    public static final String uploadFilePath = "<upload_file_path>";
    public static final String callbackAddress = "http://oss-demo.aliyuncs.com:23450";

}
