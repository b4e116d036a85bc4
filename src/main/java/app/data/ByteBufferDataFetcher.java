/*
 * Glide rewinder for ByteBuffer data, with a factory that wraps each buffer it is given. Rewinding
 * sets the position back to 0, so every reader starts at the first byte, and the limit is kept.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferDataFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer  buffer;

    public ByteBufferDataFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    /**
     * The cast calls Buffer.position rather than ByteBuffer's covariant override, avoiding a
     * method-link error when built on a newer JDK and run on an older runtime.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer model) {
            return new ByteBufferDataFetcher(model);
        }

         @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
