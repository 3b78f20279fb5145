/*
 * Collects the fields of one response into Entry fields, each written by one public read method
 * from a ValueSource. Single values go through parseEntry, which keeps the raw object and tags its
 * type. Records go through parseEntries, which splits a string value into a fixed number of parts;
 * the reader then keeps chosen parts, some converted by toIntEntry or toLongEntry. Parse failures
 * are recorded in each Entry's success and error fields instead of being thrown. Every reader
 * writes only its own fields, so readers can run in any order, and a field stays null until its
 * reader has run.
 */
package cn.zenbedex.android.response.parse;

import cn.zenbedex.android.shell.common.ExceptionUtil;
import cn.zenbedex.android.shell.common.HelperJNI;

import source.ValueSource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResponseParser implements Serializable {

    /**
     * Fields are not grouped; each one is set only by the reader whose name matches it, and record
     * parts keep the index of the split part they came from.
     */
    Entry fourteenthValue;
    Entry fortyEighthValue;
    Entry fortyFirstValue;
    Entry eighthRecordPart2;
    Entry secondRecordPart0;
    Entry fortyFifthValue;
    Entry thirdValue;
    Entry fortySeventhValue;
    Entry firstRecordPart12;
    Entry tenthRecordPart3;
    Entry seventeenthRecordPart0;
    Entry seventhValue;
    Entry secondRecordPart1;
    Entry eighthRecordPart7;
    Entry fifteenthValue;
    Entry eighthValue;
    Entry sixteenthRecordPart0;
    Entry thirteenthRecordPart0;
    Entry twentiethValue;
    Entry firstRecordPart10;
    Entry eighthRecordPart8;
    Entry seventeenthValue;
    Entry tenthRecordPart5;
    Entry eighthRecordPart0;
    Entry eighthRecordPart1;
    Entry fifteenthRecordPart1;
    Entry fourteenthRecordPart1;
    Entry nineteenthRecordPart0;
    Entry eighthRecordPart3;
    Entry fiftiethValue;
    Entry thirteenthRecordPart2;
    Entry eighteenthRecordPart0;
    Entry seventhRecordPart1;
    Entry fortiethValue;
    Entry fourthRecordPart0;
    Entry ninthValue;
    Entry seventhRecordPart0;
    Entry fourteenthRecordPart2;
    Entry twentyFirstValue;
    Entry tenthRecordPart2;
    Entry twelfthRecordPart2;
    Entry twentyFourthValue;
    Entry firstValue;
    Entry twelfthRecordPart0;
    Entry fortySecondValue;
    Entry fifthValue;
    Entry eighteenthRecordPart1;
    Entry twentySixthValue;
    Entry fortyThirdValue;
    Entry firstRecordPart5;
    Entry fifthRecordPart0;
    Entry thirdRecordPart0;
    Entry thirdRecordPart1;
    Entry twelfthValue;
    Entry firstRecordPart6;
    Entry fifthRecordPart1;
    Entry seventhRecordPart2;
    Entry eighthRecordPart4;
    Entry sixthRecordPart0;
    Entry thirteenthValue;
    Entry eighthRecordPart6;
    Entry eighteenthRecordPart2;
    Entry fourteenthRecordPart5;
    Entry thirtySeventhValue;
    Entry firstRecordPart7;
    Entry nineteenthRecordPart1;
    Entry sixthValue;
    Entry twelfthRecordPart1;
    Entry thirtyEighthValue;
    Entry twentyNinthValue;
    Entry twentySeventhValue;
    Entry sixteenthRecordPart1;
    Entry eighthRecordPart9;
    Entry eighteenthValue;
    Entry thirtyFirstValue;
    Entry thirtiethValue;
    Entry twentyEighthValue;
    Entry twentySecondValue;
    Entry thirtyThirdValue;
    Entry thirtySixthValue;
    Entry firstRecordPart8;
    Entry eighthRecordPart11;
    Entry fourteenthRecordPart4;
    Entry seventeenthRecordPart1;
    Entry thirtyFifthValue;
    Entry fiftyFirstValue;
    Entry tenthRecordPart4;
    Entry fourteenthRecordPart0;
    Entry fortySixthValue;
    Entry firstRecordPart9;
    Entry sixteenthValue;
    Entry fortyNinthValue;
    Entry twentyFifthValue;
    Entry ninthRecordPart1;
    Entry ninthRecordPart0;
    Entry fourthValue;
    Entry thirtyNinthValue;
    Entry fiftySecondValue;
    Entry sixthRecordPart1;
    Entry fourthRecordPart1;
    Entry eighthRecordPart10;
    Entry secondValue;
    Entry nineteenthValue;
    Entry twentyThirdValue;
    Entry sixteenthRecordPart2;
    Entry thirtyFourthValue;
    Entry eleventhRecordPart0;
    Entry eleventhValue;
    Entry fortyFourthValue;
    Entry fifteenthRecordPart0;
    Entry thirtySecondValue;
    Entry eleventhRecordPart1;
    Entry tenthValue;
    Entry thirteenthRecordPart1;
    Entry tenthRecordPart0;

    // Entry type codes: 1 boolean, 2 string, 3 int, 4 long

    // Splits the source value into num parts; every part stays a failed entry unless the split yields exactly num parts
    private Map parseEntries(ValueSource sd, int num) {
        // Every index from 0 to num-1 is filled with a failed string entry before any parsing, so
        // callers can use map.get on any expected index without a null check, even when getValue
        // throws.
        Map<Integer, Entry> map = new HashMap<>();
        for (int i = 0; i < num; i++) {
            Entry entry = new Entry();
            entry.success = false;
            entry.type = 2;
            map.put(i, entry);
        }
        try {
            // The cast requires the source to yield a String; any other type throws
            // ClassCastException, and a null value throws on split, and both land in the catch
            // below, which marks every part failed.
            String value = (String) sd.getValue();
            // String.split treats the decoded separator as a regular expression, and the negative
            // limit keeps trailing empty strings, so a value ending in the separator still counts
            // its empty last part toward num.
            String[] block = value.split(decodeString("",80), -2);
            // A count mismatch returns with every part failed but with error left unset, unlike
            // the exception path, which fills in error; callers must check success, not error, to
            // detect this case.
            if (block.length != num) {
                return map;
            }

            for (int i = 0; i < num; i++) {
                Entry entry = map.get(i);
                // Parts stay String values tagged as type 2; the record readers decide which parts
                // are then converted to numbers.
                entry.value = block[i];
                entry.success = true;
                map.put(i, entry);
            }
        } catch (Throwable e) {
            // The same error description goes on every part, so a caller that checks any single
            // part sees why the whole record failed.
            for (int i = 0; i < num; i++) {
                Entry entry = map.get(i);
                entry.success = false;
                entry.error = ExceptionUtil.describe(e).toString();
                map.put(i, entry);
            }
        }
        return map;
    }

    // Hex-decodes the input and undoes a chained XOR keyed by index
    private static String decodeString(String c, int index) {
        try {
            // Two input characters make one byte, so the byte count is half the length, and an odd
            // final character is ignored.
            int len = c.length();
            len = len / 2;
            char[] chars = c.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // The position of each character in the lookup string gives its nibble; the first
                // character of each pair supplies the high four bits.
                data[i] = (byte)(("".indexOf(chars[pos])) << 4 | "".indexOf(chars[pos + 1]));
            }

            // The key depends only on index, for example 25 ^ 80 = 73 for the separator used by
            // parseEntries. Each later byte is XORed with the previous already-decoded byte and
            // this key, so decoding must run front to back.
            byte key = (byte) (25 ^ index);
            // The first byte is unmasked with a fixed constant instead of the chained key, and it
            // seeds the chain for the second byte.
            data[0] ^= 0x4b;
            byte last = data[0];
            for (int i = 1; i < len; i++) {
                data[i] ^= last ^ key;
                last = data[i];
            }
            // The second argument names the charset; an unknown name throws
            // UnsupportedEncodingException, which the catch below handles.
            return new String(data, "");
        } catch (Exception e) {
            // Any failure prints the trace and falls through to return an empty string, so callers
            // never see an exception from here.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps one source value without converting it. The type code comes from the value's runtime
     * class, and anything that is not a Boolean, Integer or Long, including null, is tagged 2. If
     * getValue throws, success is false, error holds the description, and type and value are left
     * unset.
     */
    private Entry parseEntry(ValueSource sd) {
        Entry entry = new Entry();
        try {
            Object value = sd.getValue();
            entry.value = value;
            entry.success = true;
            if (value instanceof Boolean) {
                entry.type = 1;
            } else if (value instanceof Integer) {
                entry.type = 3;
            } else if (value instanceof Long) {
                entry.type = 4;
            } else {
                entry.type = 2;
            }
        } catch (Throwable e) {
            entry.success = false;
            entry.error = ExceptionUtil.describe(e).toString();
        }
        return entry;
    }

    /**
     * Builds a new entry instead of changing the given one, and copies success and error
     * unchanged, so a failed part stays failed. A value that is not a decimal int string (null,
     * "12a", or beyond int range) becomes -1 while success may still be true; a parsed "-1" gives
     * the same value, so success alone does not show that the number was read.
     */
    private Entry toIntEntry(Entry entry) {
        Entry result = new Entry();
        result.error = entry.error;
        result.success = entry.success;
        result.type = 3;
        try {
            result.value = Integer.parseInt((String) entry.value);
        } catch (Throwable t) {
            result.value = -1;
        }

        return result;
    }

    /**
     * Works like toIntEntry but with Long.parseLong and a -1L fallback; "3000000000" parses here,
     * while toIntEntry would turn it into -1.
     */
    private Entry toLongEntry(Entry entry) {
        Entry result = new Entry();
        result.error = entry.error;
        result.success = entry.success;
        result.type = 4;
        try {
            result.value = Long.parseLong((String) entry.value);
        } catch (Throwable t) {
            result.value = -1L;
        }

        return result;
    }

    /**
     * Expects exactly 13 parts; only parts 5 to 10 and part 12 are kept, all as strings, and any
     * other count leaves all seven fields failed.
     */
    public void readFirstRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 13);
        firstRecordPart5 = map.get(5);
        firstRecordPart6 = map.get(6);
        firstRecordPart7 = map.get(7);
        firstRecordPart8 = map.get(8);
        firstRecordPart9 = map.get(9);
        firstRecordPart10 = map.get(10);
        firstRecordPart12 = map.get(12);
    }

    /**
     * Returns 0 whether or not parsing succeeds; the outcome shows only in the success flags of
     * the two parts.
     */
    public int readSecondRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        secondRecordPart0 = map.get(0);
        secondRecordPart1 = map.get(1);
        return 0;
    }

    /**
     * Each single-value reader replaces its field with a new Entry on every call, so a later call
     * discards the earlier result.
     */
    public void readFirstValue(ValueSource sd) {
        firstValue = parseEntry(sd);
    }

    public void readSecondValue(ValueSource sd) {
        secondValue = parseEntry(sd);
    }

    public void readThirdValue(ValueSource sd) {
        thirdValue = parseEntry(sd);
    }

    public void readFourthValue(ValueSource sd) {
        fourthValue = parseEntry(sd);
    }

    /**
     * Two string parts; a value that splits into any other number of parts leaves both fields
     * failed.
     */
    public void readThirdRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        thirdRecordPart0 = map.get(0);
        thirdRecordPart1 = map.get(1);
    }

    public void readFifthValue(ValueSource sd) {
        fifthValue = parseEntry(sd);
    }

    public void readSixthValue(ValueSource sd) {
        sixthValue = parseEntry(sd);
    }

    public void readFourthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        fourthRecordPart0 = map.get(0);
        fourthRecordPart1 = map.get(1);
    }

    public void readSeventhValue(ValueSource sd) {
        seventhValue = parseEntry(sd);
    }

    /**
     * eighthValue is stored before the native helper call, so the field is already set even if
     * that call throws.
     */
    public void readEighthValue(ValueSource sd) {
        eighthValue = parseEntry(sd);
        HelperJNI.illllllill(11, new Object[]{-1});
    }

    public void readFifthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        fifthRecordPart0 = map.get(0);
        fifthRecordPart1 = map.get(1);
    }

    public void readSixthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        sixthRecordPart0 = map.get(0);
        sixthRecordPart1 = map.get(1);
    }

    /**
     * Three parts: part 1 becomes an int entry, parts 0 and 2 stay strings, and the return value
     * is always 0.
     */
    public int readSeventhRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 3);
        seventhRecordPart0 = map.get(0);
        seventhRecordPart1 = toIntEntry(map.get(1));
        seventhRecordPart2 = map.get(2);
        return 0;
    }

    /**
     * Twelve parts: part 0 becomes an int entry, parts 1 to 4 and 6 to 11 stay strings, and part 5
     * is read but not stored.
     */
    public void readEighthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 12);
        eighthRecordPart0 = toIntEntry(map.get(0));
        eighthRecordPart1 = map.get(1);
        eighthRecordPart2 = map.get(2);
        eighthRecordPart3 = map.get(3);
        eighthRecordPart4 = map.get(4);
        eighthRecordPart6 = map.get(6);
        eighthRecordPart7 = map.get(7);
        eighthRecordPart8 = map.get(8);
        eighthRecordPart9 = map.get(9);
        eighthRecordPart10 = map.get(10);
        eighthRecordPart11 = map.get(11);
    }

    public void readNinthValue(ValueSource sd) {
        ninthValue = parseEntry(sd);
    }

    public void readTenthValue(ValueSource sd) {
        tenthValue = parseEntry(sd);
    }

    /**
     * Both parts become long entries; if the split fails, both fields hold -1L with success false.
     */
    public void readNinthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        ninthRecordPart0 = toLongEntry(map.get(0));
        ninthRecordPart1 = toLongEntry(map.get(1));
    }

    /**
     * Six parts: parts 0, 2 and 3 stay strings, parts 4 and 5 become int entries, and part 1 is
     * not stored.
     */
    public void readTenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 6);
        tenthRecordPart0 = map.get(0);
        tenthRecordPart2 = map.get(2);
        tenthRecordPart3 = map.get(3);
        tenthRecordPart4 = toIntEntry(map.get(4));
        tenthRecordPart5 = toIntEntry(map.get(5));
    }

    public void readEleventhValue(ValueSource sd) {
        eleventhValue = parseEntry(sd);
    }

    public void readTwelfthValue(ValueSource sd) {
        twelfthValue = parseEntry(sd);
    }

    public void readThirteenthValue(ValueSource sd) {
        thirteenthValue = parseEntry(sd);
    }

    public void readFourteenthValue(ValueSource sd) {
        fourteenthValue = parseEntry(sd);
    }

    public void readFifteenthValue(ValueSource sd) {
        fifteenthValue = parseEntry(sd);
    }

    public void readSixteenthValue(ValueSource sd) {
        sixteenthValue = parseEntry(sd);
    }

    public void readSeventeenthValue(ValueSource sd) {
        seventeenthValue = parseEntry(sd);
    }

    public void readEighteenthValue(ValueSource sd) {
        eighteenthValue = parseEntry(sd);
    }

    public void readNineteenthValue(ValueSource sd) {
        nineteenthValue = parseEntry(sd);
    }

    /**
     * Two string parts, kept in the order in which the split returns them.
     */
    public void readEleventhRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        eleventhRecordPart0 = map.get(0);
        eleventhRecordPart1 = map.get(1);
    }

    /**
     * Three parts: the outer parts 0 and 2 become int entries, and the middle part 1 stays a
     * string.
     */
    public void readTwelfthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 3);
        twelfthRecordPart0 = toIntEntry(map.get(0));
        twelfthRecordPart1 = map.get(1);
        twelfthRecordPart2 = toIntEntry(map.get(2));
    }

    public void readTwentiethValue(ValueSource sd) {
        twentiethValue = parseEntry(sd);
    }

    /**
     * All three parts become long entries, so a part such as "" or "x" yields -1L while its
     * success flag still reports the split as successful.
     */
    public void readThirteenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 3);
        thirteenthRecordPart0 = toLongEntry(map.get(0));
        thirteenthRecordPart1 = toLongEntry(map.get(1));
        thirteenthRecordPart2 = toLongEntry(map.get(2));
    }

    public void readTwentyFirstValue(ValueSource sd) {
        twentyFirstValue = parseEntry(sd);
    }

    public void readTwentySecondValue(ValueSource sd) {
        twentySecondValue = parseEntry(sd);
    }

    /**
     * Six parts, all kept as strings except part 3, which is not stored.
     */
    public void readFourteenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 6);
        fourteenthRecordPart0 = map.get(0);
        fourteenthRecordPart1 = map.get(1);
        fourteenthRecordPart2 = map.get(2);
        fourteenthRecordPart4 = map.get(4);
        fourteenthRecordPart5 = map.get(5);
    }

    public void readTwentyThirdValue(ValueSource sd) {
        twentyThirdValue = parseEntry(sd);
    }

    public void readTwentyFourthValue(ValueSource sd) {
        twentyFourthValue = parseEntry(sd);
    }

    public void readTwentyFifthValue(ValueSource sd) {
        twentyFifthValue = parseEntry(sd);
    }

    public void readTwentySixthValue(ValueSource sd) {
        twentySixthValue = parseEntry(sd);
    }

    public void readTwentySeventhValue(ValueSource sd) {
        twentySeventhValue = parseEntry(sd);
    }

    public void readTwentyEighthValue(ValueSource sd) {
        twentyEighthValue = parseEntry(sd);
    }

    /**
     * Both parts become long entries, as in readNinthRecord.
     */
    public void readFifteenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        fifteenthRecordPart0 = toLongEntry(map.get(0));
        fifteenthRecordPart1 = toLongEntry(map.get(1));
    }

    public void readTwentyNinthValue(ValueSource sd) {
        twentyNinthValue = parseEntry(sd);
    }

    public void readThirtiethValue(ValueSource sd) {
        thirtiethValue = parseEntry(sd);
    }

    public void readThirtyFirstValue(ValueSource sd) {
        thirtyFirstValue = parseEntry(sd);
    }

    public void readThirtySecondValue(ValueSource sd) {
        thirtySecondValue = parseEntry(sd);
    }

    /**
     * Three parts: part 0 becomes a long entry, and parts 1 and 2 stay strings.
     */
    public void readSixteenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 3);
        sixteenthRecordPart0 = toLongEntry(map.get(0));
        sixteenthRecordPart1 = map.get(1);
        sixteenthRecordPart2 = map.get(2);
    }

    public void readThirtyThirdValue(ValueSource sd) {
        thirtyThirdValue = parseEntry(sd);
    }

    public void readThirtyFourthValue(ValueSource sd) {
        thirtyFourthValue = parseEntry(sd);
    }

    public void readThirtyFifthValue(ValueSource sd) {
        thirtyFifthValue = parseEntry(sd);
    }

    public void readThirtySixthValue(ValueSource sd) {
        thirtySixthValue = parseEntry(sd);
    }

    /**
     * Always returns 0; success or failure is recorded only in thirtySeventhValue.
     */
    public int readThirtySeventhValue(ValueSource sd) {
        thirtySeventhValue = parseEntry(sd);
        return 0;
    }

    /**
     * Always returns 0, like readThirtySeventhValue; check thirtyEighthValue.success for the
     * outcome.
     */
    public int readThirtyEighthValue(ValueSource sd) {
        thirtyEighthValue = parseEntry(sd);
        return 0;
    }

    public void readThirtyNinthValue(ValueSource sd) {
        thirtyNinthValue = parseEntry(sd);
    }

    /**
     * Two string parts; no conversion is applied.
     */
    public void readSeventeenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        seventeenthRecordPart0 = map.get(0);
        seventeenthRecordPart1 = map.get(1);
    }

    public void readFortiethValue(ValueSource sd) {
        fortiethValue = parseEntry(sd);
    }

    /**
     * Three parts: parts 0 and 1 stay strings, and part 2 becomes an int entry with -1 when it is
     * not a decimal int.
     */
    public void readEighteenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 3);
        eighteenthRecordPart0 = map.get(0);
        eighteenthRecordPart1 = map.get(1);
        eighteenthRecordPart2 = toIntEntry(map.get(2));
    }

    public void readFortyFirstValue(ValueSource sd) {
        fortyFirstValue = parseEntry(sd);
    }

    public void readFortySecondValue(ValueSource sd) {
        fortySecondValue = parseEntry(sd);
    }

    public void readFortyThirdValue(ValueSource sd) {
        fortyThirdValue = parseEntry(sd);
    }

    public void readFortyFourthValue(ValueSource sd) {
        fortyFourthValue = parseEntry(sd);
    }

    public void readFortyFifthValue(ValueSource sd) {
        fortyFifthValue = parseEntry(sd);
    }

    /**
     * Two string parts; a split that yields a different count marks both failed without error
     * text.
     */
    public void readNineteenthRecord(ValueSource sd) {
        Map<Integer, Entry> map = parseEntries(sd, 2);
        nineteenthRecordPart0 = map.get(0);
        nineteenthRecordPart1 = map.get(1);
    }

    public void readFortySixthValue(ValueSource sd) {
        fortySixthValue = parseEntry(sd);
    }

    public void readFortySeventhValue(ValueSource sd) {
        fortySeventhValue = parseEntry(sd);
    }

    public void readFortyEighthValue(ValueSource sd) {
        fortyEighthValue = parseEntry(sd);
    }

    public void readFortyNinthValue(ValueSource sd) {
        fortyNinthValue = parseEntry(sd);
    }

    public void readFiftiethValue(ValueSource sd) {
        fiftiethValue = parseEntry(sd);
    }

    public void readFiftyFirstValue(ValueSource sd) {
        fiftyFirstValue = parseEntry(sd);
    }

    /**
     * Stores the value unconverted; its type code shows whether the source gave a Boolean,
     * Integer, Long or other value.
     */
    public void readFiftySecondValue(ValueSource sd) {
        fiftySecondValue = parseEntry(sd);
    }
}
