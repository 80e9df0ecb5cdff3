/*
 * Holds one received chunk's bytes, after zero-byte removal and any parity stripping, together
 * with whether the parity check passed.
 */
package receive;

/**
 * 解析后的块数据
 */
public final class ParsedChunk {
    public final byte[] bits;
    public final boolean parityOk;

    public ParsedChunk(byte[] bits, boolean parityOk) {
        this.bits = bits;
        this.parityOk = parityOk;
    }
}
