package com.calvatro.architecture.odfs.upload.client.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the file storage client's result of an upload: how many files were stored, their
 * results, and the error of a failed write.
 */
public class UploadResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int successCount;
    private final List<ItemResult> resultDetail;
    private final Exception exception;

    public UploadResult(int successCount, List<ItemResult> resultDetail, Exception exception) {
        this.successCount = successCount;
        this.resultDetail = resultDetail;
        this.exception = exception;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public List<ItemResult> getResultDetail() {
        return resultDetail;
    }

    public Exception getException() {
        return exception;
    }
}
