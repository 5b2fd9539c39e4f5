package com.calvatro.architecture.odfs.upload.client.domain;

import java.io.Serializable;

/**
 * Stand-in for the file storage client's result of one stored file: its URL.
 */
public class ItemResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String url;

    public ItemResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
