package com.calvatro.project.support.data.impl;

import com.calvatro.architecture.odfs.upload.client.OdfsUploadClient;
import com.calvatro.architecture.odfs.upload.client.UploadException;
import com.calvatro.architecture.odfs.upload.client.domain.UploadResult;
import com.calvatro.project.support.data.IDataStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Stand-in for the data framework's storage in ODFS: files go to one pool of the storage client.
 */
public class OdfsDataStorage implements IDataStorage {

    private final OdfsUploadClient client;
    private final String pool;

    public OdfsDataStorage(OdfsUploadClient client, String pool) {
        this.client = client;
        this.pool = pool;
    }

    @Override
    public String save(String filename, InputStream in) throws IOException {
        UploadResult result;
        try {
            result = client.upload(filename, pool, in);
        } catch (UploadException e) {
            throw new IOException(e.getMessage(), e);
        }
        if (result.getSuccessCount() != 1 || result.getResultDetail().isEmpty()) {
            throw new IOException("Could not store " + filename, result.getException());
        }
        return result.getResultDetail().get(0).getUrl();
    }

    @Override
    public InputStream open(String url) throws IOException {
        File file = client.getLocalFile(url);
        if (file == null) {
            throw new FileNotFoundException(url);
        }
        return Files.newInputStream(file.toPath());
    }
}
