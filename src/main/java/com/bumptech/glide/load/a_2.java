/*
 * Finds an image's orientation or type by asking each ImageHeaderParser in list order and stopping
 * at the first definite answer. Each public method wraps its source (a
 * ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer) in an f_2 or g_2 callback. c or g
 * then runs that callback once per parser. Between attempts a stream source goes back to its
 * start, through reset() after mark() or through rewindAndGet(), so every parser reads from the
 * beginning. A result of -1 or ImageType.UNKNOWN means no parser could tell.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class a_2 {
    /**
     * Runs one parser against the captured source and returns its orientation, with -1 meaning no
     * answer; c calls it once per parser.
     */
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Runs one parser against the captured source and returns its type, with UNKNOWN meaning no
     * answer; g calls it once per parser.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each attempt opens a fresh buffered FileInputStream on the rewound descriptor, so parsers
     * never share a stream position. The stream is closed afterwards and any close error is
     * ignored.
     */
    public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(inputStream, byteArrayPool);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // rewinder.rewindAndGet() is called after every attempt, including one that threw.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        final InputStream markableInputStream;
        // Retrying parsers on the same data needs mark/reset, so a stream without mark support is
        // wrapped in a RecyclableBufferedInputStream that takes its buffers from byteArrayPool.
        if (is.markSupported()) {
            markableInputStream = is;
        } else {
            markableInputStream = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // The read limit of 5242880 bytes bounds how far a parser may read while reset() can still
        // return here; reading further may make reset() fail with IOException.
        markableInputStream.mark(5242880);
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markableInputStream, byteArrayPool);
                } finally {
                    // reset runs in finally, so the next parser and the caller see the stream at
                    // the mark even when this parser threw.
                    markableInputStream.reset();
                }
            }
        });
    }

    /**
     * Same mark/reset scheme as b but asks getType, and a null stream gives ImageType.UNKNOWN.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markableInputStream;
        if (is.markSupported()) {
            markableInputStream = is;
        } else {
            markableInputStream = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        markableInputStream.mark(5242880);
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markableInputStream);
                } finally {
                    markableInputStream.reset();
                }
            }
        });
    }

    /**
     * No rewinding is done here, so every parser gets the same buffer object; a null buffer gives
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Same as e but for a descriptor: one stream is opened and closed per parser, and the
     * descriptor is rewound after each attempt, as in a.
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns the first orientation other than -1, in list order. For answers -1 then 6, the
     * second parser's 6 is returned and later parsers are never called. An empty list, or -1 from
     * every parser, gives -1, and an IOException from any parser ends the search.
     */
    private static int c(List<ImageHeaderParser> parsers, f_2 parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = parser.a(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same loop for types: the first answer other than UNKNOWN wins, otherwise UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, g_2 parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parser.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
