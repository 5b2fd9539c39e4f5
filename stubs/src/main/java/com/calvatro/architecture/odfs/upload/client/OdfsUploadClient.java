package com.calvatro.architecture.odfs.upload.client;

import com.calvatro.architecture.odfs.upload.client.domain.ItemResult;
import com.calvatro.architecture.odfs.upload.client.domain.UploadResult;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ODFS file storage client: files are kept in a local folder (setting
 * {@code odfs.local-dir}, default {@code odfs} under java.io.tmpdir) as
 * {@code <pool>/<yyyyMMdd>/<random name><extension>}, and a file's URL is that path after the
 * setting {@code odfs.url-prefix} (default {@code /dataTask/file/}, the route that serves them).
 */
public class OdfsUploadClient {

    public static final String LOCAL_DIR_KEY = "odfs.local-dir";
    public static final String URL_PREFIX_KEY = "odfs.url-prefix";
    private static final String DEFAULT_URL_PREFIX = "/dataTask/file/";
    private static final Pattern POOL = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Pattern EXTENSION = Pattern.compile("\\.[A-Za-z0-9]{1,10}$");

    private final Path root;
    private final String urlPrefix;

    public OdfsUploadClient(Path root, String urlPrefix) {
        this.root = root.toAbsolutePath().normalize();
        this.urlPrefix = urlPrefix.endsWith("/") ? urlPrefix : urlPrefix + "/";
    }

    /** A client on the folder and URL prefix of the current settings. */
    public static OdfsUploadClient getInstanceFromConfig() {
        String dir = OccPropertiesLoaderUtils.getValue(LOCAL_DIR_KEY);
        String prefix = OccPropertiesLoaderUtils.getValue(URL_PREFIX_KEY);
        return new OdfsUploadClient(
                isBlank(dir) ? Paths.get(System.getProperty("java.io.tmpdir"), "odfs") : Paths.get(dir.trim()),
                isBlank(prefix) ? DEFAULT_URL_PREFIX : prefix.trim());
    }

    /**
     * Stores the stream's content in the pool; a failed write comes back as a result with no
     * success and the error.
     */
    public UploadResult upload(String fileName, String pool, InputStream is) throws UploadException {
        if (isBlank(fileName) || is == null) {
            throw new UploadException("No file to upload");
        }
        if (pool == null || !POOL.matcher(pool).matches()) {
            throw new UploadException("Invalid pool: " + pool);
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Matcher ext = EXTENSION.matcher(fileName.trim());
        String name = UUID.randomUUID().toString().replace("-", "") + (ext.find() ? ext.group().toLowerCase() : "");
        try {
            Path dir = Files.createDirectories(root.resolve(pool).resolve(day));
            Files.copy(is, dir.resolve(name));
        } catch (IOException e) {
            return new UploadResult(0, Collections.emptyList(), e);
        }
        return new UploadResult(1, Collections.singletonList(new ItemResult(urlPrefix + pool + "/" + day + "/" + name)), null);
    }

    /** Stores a file's content in the pool (see the stream overload). */
    public UploadResult upload(String fileName, String pool, File file) throws UploadException {
        if (file == null || !file.isFile()) {
            throw new UploadException("No file to upload: " + file);
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return upload(fileName, pool, in);
        } catch (IOException e) {
            return new UploadResult(0, Collections.emptyList(), e);
        }
    }

    /**
     * The stored file of a URL this client gave, or of its path after the prefix; null when there
     * is no such file inside the folder.
     */
    public File getLocalFile(String url) {
        if (isBlank(url)) {
            return null;
        }
        String path = url.startsWith(urlPrefix) ? url.substring(urlPrefix.length()) : url;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Path file = root.resolve(path).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file.toFile() : null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
