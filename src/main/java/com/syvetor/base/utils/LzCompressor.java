package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

public class LzCompressor {
    private static final int HASH_TABLE_SIZE = 4096;
    private static final int HASH_BUCKET_COUNT = 16;
    private static final int SIZE_FIELD_LENGTH = 1;
    private static final int LENGTH_FIELD_SIZE = 4;
    private static final int OFFSET_FIELD_SIZE = 4;
    private static final int MAX_SHORT_MATCH_COUNT = 6;
    private static final int LONG_HEADER_SIZE = 1 + LENGTH_FIELD_SIZE + OFFSET_FIELD_SIZE;
    public static final int LONG_HEADER_LENGTH_OFFSET = 1 + LENGTH_FIELD_SIZE;
    /**
     * Extra bits OR-ed into the first header byte.
     */
    public static final int HEADER_TYPE_RAW = 0;

    static int headerSize(byte[] bytes) {
        if ((bytes[0] & 0x02) == 0x02) return LONG_HEADER_SIZE;
        return 3;
    }

    public static long readDecompressedLength(byte[] bytes) {
        if (headerSize(bytes) == LONG_HEADER_SIZE) return readLittleEndian(bytes, LONG_HEADER_LENGTH_OFFSET, LENGTH_FIELD_SIZE);
        return readLittleEndian(bytes, 2, SIZE_FIELD_LENGTH);
    }

    public static long readCompressedLength(byte[] bytes) {
        if (headerSize(bytes) == LONG_HEADER_SIZE) return readLittleEndian(bytes, SIZE_FIELD_LENGTH, LENGTH_FIELD_SIZE);
        return readLittleEndian(bytes, SIZE_FIELD_LENGTH, SIZE_FIELD_LENGTH);
    }

    private static void writeHeader(byte[] result, int compressionType, boolean hasCompression, int length, int compressedLength) {
        // Bit 0: compressed, bit 1: long header, bits 2-3: compression level, bit 6: always set
        result[0] = (byte) (0x02 | (hasCompression ? 0x01 : 0));
        result[0] |= (byte) (compressionType << 2);
        result[0] |= 0x40;
        result[0] |= HEADER_TYPE_RAW;
        writeLittleEndian(result, SIZE_FIELD_LENGTH, compressedLength, LENGTH_FIELD_SIZE);
        writeLittleEndian(result, LONG_HEADER_LENGTH_OFFSET, length, LENGTH_FIELD_SIZE);
    }

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_0 = 0;

    public static byte[] compress(byte[] b, int compressionType) {

        byte[] rc = new byte[b.length + 400];
        int HASH_TABLE_SIZE_MASK = (HASH_TABLE_SIZE - 1);

        // Last 24 bit value seen for each hash (level 1)
        int lastValues[] = new int[HASH_TABLE_SIZE];
        byte hashCount[] = new byte[HASH_TABLE_SIZE];

        // The last bytes are always written as literals
        int maxSize = b.length - MAX_SHORT_MATCH_COUNT - LENGTH_FIELD_SIZE - 1;

        if (compressionType != LEVEL_1 && compressionType != 3) {
            throw new RuntimeException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        // Data structures for matching: Hash table
        int hashTable[][];
        if (compressionType == LEVEL_1) {
            hashTable = new int[HASH_TABLE_SIZE][1];
        } else {
            hashTable = new int[HASH_TABLE_SIZE][HASH_BUCKET_COUNT];
        }

        // Empty input gives a header alone, stored uncompressed
        if (b.length == 0) {
            byte[] rcc = new byte[LONG_HEADER_SIZE];
            writeHeader(rcc, compressionType, false, 0, LONG_HEADER_SIZE);
            return rcc;
        }

        // Result buffer: header first, then the first control word
        int rcPos = LONG_HEADER_SIZE + 4;
        int controlBytePos = LONG_HEADER_SIZE;
        long control = 0x80000000L;

        int cInt = 0;
        int posCounter = 0;

        if (posCounter <= b.length - MAX_SHORT_MATCH_COUNT - LENGTH_FIELD_SIZE - 1) {
            cInt = (int) readLittleEndian(b, posCounter, SIZE_FIELD_LENGTH + 2);
        }
        int lastLookat = 0;
        while (posCounter <= (maxSize)) {

            // If we have shifted by 32 bit, we need to write the key to the result
            if ((control & 0x01L) == 1) {
                // If the result grows too close to the input size, store the input uncompressed
                if (posCounter > (b.length >> 2) * 3) {
                    if (rcPos > posCounter - (posCounter >> 5)) {
                        byte[] rcc = new byte[b.length + LONG_HEADER_SIZE];
                        writeHeader(rcc, compressionType, false, b.length, b.length + LONG_HEADER_SIZE);
                        System.arraycopy(b, 0, rcc, LONG_HEADER_SIZE, b.length);
                        return rcc;
                    }
                }
                // Write the control shifted by one to compensate for start value
                // and set end as bit 31
                writeLittleEndian(rc, controlBytePos, (control >>> 1) | 0x80000000L, 4);
                // Reset the writemask
                control = 0x80000000L;
                // Write position for new control word
                controlBytePos = rcPos;
                // Forward write for new control word
                rcPos += 4;
            }

            if (compressionType == LEVEL_1) {
                final int cHash = ((cInt >>> 12) ^ cInt) & HASH_TABLE_SIZE_MASK;
                // Get the hash bucket
                int last = hashTable[cHash][0];
                final int xor = lastValues[cHash] ^ cInt;
                lastValues[cHash] = cInt;
                // Store current position in the hash buffer
                hashTable[cHash][0] = posCounter;
                // Is the value of the xor correct
                if (xor == 0 && hashCount[cHash] != 0) {
                    //Ensure we have better 3 byte matches
                    if(posCounter - last > 2 ||
                            (posCounter == last + 1 && lastLookat >= 3 && posCounter > 3 && b[posCounter] == b[posCounter - 3] &&
                                    b[posCounter] == b[posCounter - 2] && b[posCounter] == b[posCounter - 1] && b[posCounter] == b[posCounter + 1] &&
                                    b[posCounter] == b[posCounter + 2])) {
                        control = ((control >>> 1) | 0x80000000L);
                        int matchEnd = posCounter + 3;

                        // If the fourth bytes differ, write a minimal 3 byte match
                        if (b[last + 3] != b[matchEnd]) {
                            final int combine = (cHash << 4 | 1);
                            rc[rcPos + 0] = (byte) (combine >>> 0);
                            rc[rcPos + 1] = (byte) (combine >>> 8);
                            rcPos += 2;
                        } else {
                            final int remainingLength = b.length - LENGTH_FIELD_SIZE - posCounter + SIZE_FIELD_LENGTH - SIZE_FIELD_LENGTH;
                            final int maxMatchLength = remainingLength < 0xFF ? remainingLength : 0xFF;
                            // Try to find a longer match
                            matchEnd = posCounter + 4;
                            if (b[last + matchEnd - posCounter] == b[matchEnd]) {
                                matchEnd++;
                                if (b[last + matchEnd - posCounter] == b[matchEnd]) {
                                    matchEnd++;
                                    while (b[last + matchEnd - posCounter] == b[matchEnd] && matchEnd - posCounter < maxMatchLength) {
                                        matchEnd++;
                                    }
                                }
                            }

                            int matchLength = matchEnd - posCounter;
                            if (matchLength < 18) {
                                matchLength -= 2;
                                final int combine = ((cHash << 4) | matchLength);
                                rc[rcPos + 0] = (byte) (combine >>> 0);
                                rc[rcPos + 1] = (byte) (combine >>> 8);
                                rcPos += 2;
                            } else {
                                writeLittleEndian(rc, rcPos, ((cHash << 4) | (matchLength << 16)), 3);
                                rcPos += 3;
                            }
                        }
                        cInt = (int) readLittleEndian(b, matchEnd, SIZE_FIELD_LENGTH + 2);
                        posCounter = matchEnd;
                        lastLookat = 0;
                        continue;
                    }
                }
                lastLookat++;
                // Mark the hashtable as used
                hashCount[cHash] = 1;
                // Add literal to resultstream
                rc[rcPos] = b[posCounter];
                posCounter += 1;
                rcPos++;
                // Keep the cInt up to date to avoid having to do full reread
                cInt = (cInt >>> 8) & 0xFFFF | (b[posCounter + 2] & 0xFF) << 16;
                // Mark as a literal (reset internal mask)
                control >>>= 1;
                continue;
            }

            // Get the bucket number
            cInt = (int) readLittleEndian(b, posCounter, SIZE_FIELD_LENGTH + 2);
            final int cInt24bit = cInt & 0xFFFFFF;
            final int remainingLength = b.length - LENGTH_FIELD_SIZE - posCounter + SIZE_FIELD_LENGTH - SIZE_FIELD_LENGTH;
            final int maxMatchLength = remainingLength < 0xFF ? remainingLength : 0xFF;
            int bufferValue = (cInt24bit >>> 12) ^ cInt24bit;
            final int cHash = bufferValue & HASH_TABLE_SIZE_MASK;
            final int hashBufferStart = cHash;

            final int currentHashCount = hashCount[cHash];

            int bestMatch = 0;
            int location = 0;

            for (int slot = 0; slot < HASH_BUCKET_COUNT && (currentHashCount > slot || currentHashCount < 0); slot++) {
                int check = hashTable[hashBufferStart][slot];
                // Measure if there is a valid match
                if (((byte) cInt24bit == b[check]) && ((byte) (cInt24bit >>> 8) == b[check + 1])
                        && ((byte) (cInt24bit >>> 16) == b[check + 2])
                        && check < posCounter - 2) {

                    // In this case, we know that one match is there
                    int matchLength = 3;
                    // Try to find a longer match
                    while (b[check + matchLength] == b[posCounter + matchLength] && matchLength < maxMatchLength) {
                        matchLength++;
                    }

                    if (matchLength > bestMatch || matchLength == bestMatch && check > location) {
                        bestMatch = matchLength;
                        location = check;
                    }
                }
            }

            // Store the current match location byte
            hashTable[hashBufferStart][currentHashCount & 0x0F] = posCounter;
            // Increase the count in the hashtable
            hashCount[hashBufferStart] = (byte) (currentHashCount + 1);

            int howFarBackIsMatch = posCounter - location;

            // Check if we have found a match
            if (bestMatch >= 3 && howFarBackIsMatch < 0x01FFFF) {
                // Add the skipped positions to the hash table
                for (int offset = 1; offset < bestMatch; offset++) {
                    int addPos = posCounter + offset;
                    final int hashBuffer = (int) readLittleEndian(b, addPos, SIZE_FIELD_LENGTH + 2);
                    bufferValue = (hashBuffer >>> 12) ^ hashBuffer;
                    final int addHash = bufferValue & HASH_TABLE_SIZE_MASK;
                    final byte bufHash = hashCount[addHash]++;
                    hashTable[addHash][bufHash & 0x0F] = addPos;
                }

                // Update the current position
                posCounter += bestMatch;

                // Update the mask
                control = ((control >>> 1) | 0x80000000L);

                // Output a back pointer; its size depends on match length and distance
                if (bestMatch == 3 && howFarBackIsMatch <= 0x3F) {
                    // 1 byte backpointer up to 3f
                    int combi = (howFarBackIsMatch << 2) | 0x00;
                    writeLittleEndian(rc, rcPos, combi, SIZE_FIELD_LENGTH);
                    rcPos++;
                } else if (bestMatch == 3 && howFarBackIsMatch <= 0x3FFF) {
                    // 2 byte back match
                    int combi = (howFarBackIsMatch << 2) | 0x01;
                    writeLittleEndian(rc, rcPos, combi, 2);
                    rcPos += 2;
                } else if (bestMatch <= 18 && howFarBackIsMatch <= 0x03FF) {
                    // 2 byte back pointer + length bytes
                    bestMatch -= 3;
                    int combi = (bestMatch << 2) | (howFarBackIsMatch << 6) | 0x02;
                    writeLittleEndian(rc, rcPos, combi, 2);
                    rcPos += 2;
                } else if (bestMatch <= 33) {
                    // 3 byte backpointer
                    bestMatch -= 2;
                    int combi = (bestMatch << 2) | (howFarBackIsMatch << 7) | 0x03;
                    writeLittleEndian(rc, rcPos, combi, 3);
                    rcPos += 3;
                } else {
                    // 4 byte backpointer
                    bestMatch -= 3;
                    int combi = (bestMatch << 7) | (howFarBackIsMatch << 15) | 0x03;
                    writeLittleEndian(rc, rcPos, combi, 4);
                    rcPos += 4;
                }

            } else {
                // Add literal to resultstream
                rc[rcPos] = b[posCounter];
                posCounter++;
                rcPos++;
                // Mark as a literal (reset internal mask)
                control >>>= 1;
            }
        }

        // Add any remaining bytes
        while (posCounter <= b.length - 1) {
            // If we have shifted by 32 bit, we need to write the key to the result
            if ((control & 0x01L) == 1) {
                // Write the current control word back to the result array
                writeLittleEndian(rc, controlBytePos, (control >>> 1) | 0x80000000L, 4);
                controlBytePos = rcPos;
                control = 0x80000000L;
                rcPos += 4;
            }

            // Output the last bytes
            rc[rcPos] = b[posCounter];
            rcPos++;
            posCounter++;

            // Adjust the control
            control >>>= 1;
        }

        // Shift to last position
        while ((control & 0x01L) != 1) {
            control >>>= 1;
        }

        // Write the control
        writeLittleEndian(rc, controlBytePos, (control >>> 1) | 0x80000000L, 4);

        writeHeader(rc, compressionType, true, b.length, rcPos);

        // Trim the result to the written size
        byte[] trimmed = new byte[rcPos];
        System.arraycopy(rc, 0, trimmed, 0, rcPos);
        return trimmed;

    }

    static long readLittleEndian(byte[] bytes, int position, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (0xFFL & bytes[position + i]) << (8 * i);
        }
        return value;
    }

    static void writeLittleEndian(byte[] bytes, int position, long value, int size) {
        for (int i = 0; i < size; i++) {
            bytes[position + i] = (byte) (value >>> (8 * i));
        }
    }

    public static byte[] decompress(byte[] rc) {
        int decompressedLength = (int) readDecompressedLength(rc);
        int rcIPos = headerSize(rc);
        // Take the decompressed size from the header
        byte[] out = new byte[decompressedLength];
        int posCounter = 0;

        int hashTable[] = new int[HASH_TABLE_SIZE];
        byte hashCount[] = new byte[HASH_TABLE_SIZE];

        // The last bytes are always stored as literals
        int maxOutput = (decompressedLength - MAX_SHORT_MATCH_COUNT - LENGTH_FIELD_SIZE - 1);

        int compressionType = (rc[0] >>> 2) & 0x3;
        if (compressionType != LEVEL_1 && compressionType != 3) {
            throw new RuntimeException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        // If the low bit of the bitfield is set, its compressed otherwise not
        if ((rc[0] & 0x01) != 0x01) {
            byte[] data = new byte[decompressedLength];
            System.arraycopy(rc, headerSize(rc), data, 0, decompressedLength);
            return data;
        }

        int matchLength;

        long control = 1;
        int start = -1;

        int fetched = 0;
        while (true) {
            if (control == 1) {
                control = readLittleEndian(rc, rcIPos, 4);
                rcIPos += 4;
                if (posCounter <= maxOutput) {
                    fetched = (compressionType == LEVEL_1) ? (int) readLittleEndian(rc, rcIPos, SIZE_FIELD_LENGTH + 2) : (int) readLittleEndian(rc, rcIPos, 4);
                }
            }

            if ((control & 0x01L) == 1) {
                control >>>= 1;
                int offset;
                if (compressionType == LEVEL_1) {
                    // Extract the copy location from the hash table
                    offset = hashTable[(fetched >>> 4) & HASH_TABLE_SIZE - 1];
                    // Extract mask
                    int mask = (fetched) & 0x0F;
                    matchLength = (mask != 0) ? (mask + 2) : (rc[rcIPos + 2] & 0xFF);
                    final int controlSize = (mask != 0) ? 2 : SIZE_FIELD_LENGTH + 2;
                    rcIPos += controlSize;
                } else {
                    // The low bits select the back pointer format
                    int distance;
                    int shiftMask = fetched & 0x03;
                    if (shiftMask == 0) {
                        distance = (fetched & 0xFF) >>> 2;
                        rcIPos++;
                        matchLength = 3;//min-length
                    } else if ((shiftMask & 0x02) != 0) {
                        if ((shiftMask & 0x01) == 0) {
                            distance = (fetched & 0xFFFF) >>> 6;
                            matchLength = ((fetched >>> 2) & 0x0F) + 3;
                            rcIPos += 2;
                        } else if ((fetched & 0x7F) != 0x03) {
                            distance = (fetched >>> 7) & 0x1FFFF;
                            matchLength = ((fetched >>> 2) & 0x1F) + 2;
                            rcIPos += 3;
                        } else {
                            distance = fetched >>> 15;
                            matchLength = ((fetched >>> 7) & 0xFF) + 3;
                            rcIPos += 4;
                        }
                    } else {
                        distance = (fetched & 0xFFFF) >>> 2;
                        rcIPos += 2;
                        matchLength = 3;//min-length
                    }
                    offset = posCounter - distance;
                }
                out[posCounter + 0] = out[offset + 0];
                out[posCounter + 1] = out[offset + 1];
                out[posCounter + 2] = out[offset + 2];

                for (int i = 3; i < matchLength + 0; i++) {
                    out[posCounter + i] = out[offset + i];
                }

                // Move the positions
                posCounter += matchLength;

                if (compressionType == LEVEL_1) {
                    // Update the hash table with the positions before the copied match
                    int look = (int) readLittleEndian(out, (start + 1), SIZE_FIELD_LENGTH + 2);
                    while (start < posCounter - matchLength) {
                        ++start;
                        int hash = (look >>> 12) ^ look;
                        final int hashIndex = hash & HASH_TABLE_SIZE - 1;
                        hashTable[hashIndex] = start;
                        hashCount[hashIndex] = 1;
                        look = ((look >>> 8) & 0xFFFF) | ((out[start + 3] & 0xFF) << 16);
                    }
                    fetched = (int) readLittleEndian(rc, rcIPos, 3);
                } else {
                    fetched = (int) readLittleEndian(rc, rcIPos, 4);
                }
                start = posCounter - 1;
                continue;
            }

            if (posCounter <= maxOutput) {
                // Copy a literal
                out[posCounter] = rc[rcIPos];
                posCounter += 1;
                rcIPos += 1;
                // Update compression mask
                control >>>= 1;
                if (compressionType == LEVEL_1) {
                    //Hash-value loop for level 1
                    while (start < posCounter - OFFSET_FIELD_SIZE + 1) {
                        ++start;
                        int hash = (int) readLittleEndian(out, start, SIZE_FIELD_LENGTH + 2);
                        final int hashIndex = (hash ^ (hash >>> 12)) & HASH_TABLE_SIZE - 1;
                        hashTable[hashIndex] = start;
                        hashCount[hashIndex] = 1;
                    }

                    fetched = (fetched >> 8 & 0xFFFF) | (rc[rcIPos + 2] & 0xFF) << 16;
                } else {
                    fetched = (fetched >> 8 & 0xFFFF) | (rc[rcIPos + 2] & 0xFF) << 16 | (rc[rcIPos + 3] & 0xFF) << 24;
                }
            } else {
                break;
            }
        }

        // Only literals remain; control words are skipped
        while (posCounter <= decompressedLength - 1) {
            if (control == 1) {
                rcIPos += 4;
                control = 0x80000000L;
            }

            // Do the append
            out[posCounter] = rc[rcIPos];

            // Adjust for next round
            posCounter++;
            rcIPos++;

            // Adjust the control
            control >>= 1;
        }

        return out;
    }

}
