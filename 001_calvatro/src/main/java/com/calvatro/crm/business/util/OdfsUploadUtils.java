/*
 * Uploads a stream or a file to the Odfs pool named by pool and returns the URL of the stored
 * file. Both overloads get the client from configuration and treat anything but exactly one
 * success as failure. Each failure becomes a business exception with its own code.
 */
package com.calvatro.crm.business.util;

import com.calvatro.architecture.odfs.upload.client.OdfsUploadClient;
import com.calvatro.architecture.odfs.upload.client.UploadException;
import com.calvatro.architecture.odfs.upload.client.domain.UploadResult;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.collections.CollectionUtils;

/**
 * OdfsUploadUtils
 *
 */
public class OdfsUploadUtils {

    public static String uploadFile(String pool, String fileName, InputStream is) throws Exception {
        try {
            OdfsUploadClient uploadClient = OdfsUploadClient.getInstanceFromConfig();
            UploadResult result = uploadClient.upload(fileName, pool, is);

            // A success count other than 1 fails: code 120033 carries the client's reported
            // exception when there is one, otherwise 120034 is raised with just the file name.
            if (result.getSuccessCount() != 1) {
                if (result.getException() != null) {
                    throw OdyExceptionFactory.businessException("120033", fileName, result.getException());
                } else {
                    throw OdyExceptionFactory.businessException("120034", fileName);
                }
            }
            // Even with one success, the detail list must be non-empty because the URL is read
            // from its first entry; a null or empty list gives 120035.
            if (CollectionUtils.isEmpty(result.getResultDetail())) {
                throw OdyExceptionFactory.businessException("120035", fileName);
            }
            return result.getResultDetail().get(0).getUrl();
        }  catch (UploadException e) {
            // An UploadException from the client is wrapped into a 120034 business exception
            // together with the file name.
            throw OdyExceptionFactory.businessException(e, "120034", fileName);
        }
    }

    /**
     * Applies the same checks and error codes as the stream overload, but uploads from a File.
     */
    public static String uploadFile(String pool, String fileName, File file) throws Exception {
        try{
            OdfsUploadClient uploadClient = OdfsUploadClient.getInstanceFromConfig();
            UploadResult result = uploadClient.upload(fileName, pool, file);

            if (result.getSuccessCount() != 1) {
                if (result.getException() != null) {
                    throw OdyExceptionFactory.businessException("120033", fileName, result.getException());
                } else {
                    throw OdyExceptionFactory.businessException("120034", fileName);
                }
            }
            if (CollectionUtils.isEmpty(result.getResultDetail())) {
                throw OdyExceptionFactory.businessException("120035", fileName);
            }
            return result.getResultDetail().get(0).getUrl();
        }  catch (UploadException e) {
            throw OdyExceptionFactory.businessException(e, "120034", fileName);
        }
    }
    private OdfsUploadUtils(){}
}
