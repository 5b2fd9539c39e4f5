package com.calvatro.project.support.data.expt;

/**
 * Stand-in for the export framework's outcome of a run: the rows written, and the stored file's
 * name and URL.
 */
public class DataExportResult {

    private volatile long total;
    private volatile String filename;
    private volatile String fileUrl;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
