package com.calvatro.architecture.odfs.upload.client;

/**
 * Stand-in for the file storage client's refusal of an upload (no file, name or valid pool).
 */
public class UploadException extends Exception {

    private static final long serialVersionUID = 1L;

    public UploadException(String message) {
        super(message);
    }
}
