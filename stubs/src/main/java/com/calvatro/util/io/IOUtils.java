package com.calvatro.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in for the platform's stream utilities.
 */
public final class IOUtils {

    private static final int PIPE_SIZE = 64 * 1024;

    private IOUtils() {
    }

    /**
     * Connects a writer and a reader through a pipe: the writer runs on the executor and writes
     * into the pipe (closed when it returns), the reader reads the pipe on the calling thread.
     * Answers what the reader returned, once the writer is done; a writer failure is rethrown.
     */
    public static <T> T pipeStream(Executor executor, Function<InputStream, T> reader, Consumer<OutputStream> writer) {
        PipedInputStream in = new PipedInputStream(PIPE_SIZE);
        PipedOutputStream out;
        try {
            out = new PipedOutputStream(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CompletableFuture<Void> writing = CompletableFuture.runAsync(() -> {
            try (OutputStream os = out) {
                writer.accept(os);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, executor);
        T result;
        try (InputStream is = in) {
            result = reader.apply(is);
            // a reader that stopped early must not leave the writer blocked on a full pipe
            byte[] rest = new byte[8192];
            while (!writing.isDone() && is.read(rest) >= 0) {
                // discard
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            writing.join();
        } catch (CompletionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
        return result;
    }
}
