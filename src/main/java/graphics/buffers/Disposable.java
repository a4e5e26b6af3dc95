package graphics.buffers;

/**
 * A buffer that frees its memory on dispose (see BufferDispose.kt).
 */
public interface Disposable {
    void dispose();
}
