// Stand-in for io.netty.buffer.Unpooled of Netty, not the real one.
package io.netty.buffer;

import java.util.Arrays;

public final class Unpooled {
    private Unpooled() {
    }

    public static ByteBuf buffer() {
        return new HeapBuf();
    }

    private static final class HeapBuf extends ByteBuf {
        private byte[] data = new byte[64];
        private int reader;
        private int writer;

        @Override
        public ByteBuf writeByte(int value) {
            if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
            data[writer++] = (byte) value;
            return this;
        }

        @Override
        public byte readByte() {
            if (reader >= writer) throw new IndexOutOfBoundsException("readerIndex(" + reader + ") + length(1) exceeds writerIndex(" + writer + ")");
            return data[reader++];
        }

        @Override
        public int readableBytes() {
            return writer - reader;
        }

        @Override
        public int readerIndex() {
            return reader;
        }

        @Override
        public int writerIndex() {
            return writer;
        }
    }
}
