// Stand-in for io.netty.buffer.ByteBuf of Netty, not the real one: an in-memory byte buffer with a
// reader and a writer index, and only the members the game's buffers use.
package io.netty.buffer;

public abstract class ByteBuf {
    public abstract ByteBuf writeByte(int value);

    public abstract byte readByte();

    public abstract int readableBytes();

    public abstract int readerIndex();

    public abstract int writerIndex();

    public short readUnsignedByte() {
        return (short) (readByte() & 0xFF);
    }

    public ByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public ByteBuf writeShort(int value) {
        writeByte(value >>> 8);
        return writeByte(value);
    }

    public short readShort() {
        return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF);
    }

    public ByteBuf writeInt(int value) {
        writeShort(value >>> 16);
        return writeShort(value);
    }

    public int readInt() {
        return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF;
    }

    public ByteBuf writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public ByteBuf writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public ByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public ByteBuf writeBytes(byte[] bytes) {
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public ByteBuf readBytes(byte[] target) {
        for (int i = 0; i < target.length; i++) target[i] = readByte();
        return this;
    }
}
