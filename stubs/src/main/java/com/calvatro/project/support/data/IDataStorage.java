package com.calvatro.project.support.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the data framework's file storage of imports and exports: stores a file under a
 * name and gives its URL, and opens a stored file by that URL.
 */
public interface IDataStorage {

    /** Stores the stream's content (the stream is left open) and returns the file's URL. */
    String save(String filename, InputStream in) throws IOException;

    /** Opens the file at a URL that {@link #save} returned. */
    InputStream open(String url) throws IOException;
}
