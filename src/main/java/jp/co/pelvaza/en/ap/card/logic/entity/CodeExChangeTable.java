/*
 * Builds a fresh HashMap on each createMap call. The map goes from a 4-digit lowercase hex key for
 * a JIS row/cell pair to the string the EUC-JP decoder yields for it. The private constructor
 * leaves this static method as the only entry point.
 */
package jp.co.pelvaza.en.ap.card.logic.entity;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;
import java.util.Map;

/**
 * カードの2バイト文字コード(JIS X 0208の区点、上位・下位とも 0x21-0x7E)から文字への変換表。
 * キーは "%02x%02x" 形式の小文字16進4桁。
 */
public final class CodeExChangeTable {

    private CodeExChangeTable() {
    }

    public static Map<String, String> createMap() {
        Map<String, String> map = new HashMap<>();
        // JIS X 0208 の符号に 0x80 を足すと EUC-JP の2バイト文字になる
        CharsetDecoder decoder = Charset.forName("EUC-JP").newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        // Both bytes run over 0x21-0x7E, which is 94 values each, so at most 94 × 94 = 8836 pairs
        // are tried.
        for (int hi = 0x21; hi <= 0x7e; hi++) {
            for (int lo = 0x21; lo <= 0x7e; lo++) {
                try {
                    // Setting the top bit turns the pair into EUC-JP, e.g. hi 0x30 and lo 0x21
                    // become bytes 0xB0 0xA1. The convenience decode resets the decoder first, so
                    // no state carries between iterations.
                    CharBuffer chars = decoder.decode(ByteBuffer.wrap(new byte[] {(byte) (hi | 0x80), (byte) (lo | 0x80)}));
                    // %02x gives zero-padded lowercase hex, so that pair's key is "3021", and
                    // lookups must use the same case.
                    map.put(String.format("%02x%02x", hi, lo), chars.toString());
                } catch (CharacterCodingException e) {
                    // 未定義の区点は表に載せない
                }
            }
        }
        return map;
    }
}
