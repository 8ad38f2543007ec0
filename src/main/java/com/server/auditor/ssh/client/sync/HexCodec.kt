/*
 * Turns char arrays into UTF-8 bytes and bytes into lower-case hex chars; toHex chains both
 * through a String, so "A" gives "41".
 */
package com.server.auditor.ssh.client.sync

object HexCodec {

    private val digits = "0123456789abcdef".toCharArray()

    /** The chars as UTF-8 bytes. */
    @JvmStatic
    fun charsToBytes(chars: CharArray): ByteArray {
        val buffer = Charsets.UTF_8.encode(java.nio.CharBuffer.wrap(chars))
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        // The encoder's backing array can be larger than the bytes copied out, so it is zeroed to
        // leave no copy behind.
        buffer.array().fill(0)
        return bytes
    }

    /** The bytes as lower-case hex digits, two per byte. */
    @JvmStatic
    fun bytesToChars(bytes: ByteArray): CharArray {
        val chars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { i, b ->
            chars[i * 2] = digits[(b.toInt() shr 4) and 0xf]
            chars[i * 2 + 1] = digits[b.toInt() and 0xf]
        }
        return chars
    }

    @JvmStatic
    fun toHex(value: String): String = String(bytesToChars(value.toByteArray(Charsets.UTF_8)))
}
