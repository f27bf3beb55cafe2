/*
 * Checks a 15- or 18-character identity number and returns a message string: one of several
 * failure texts, or a success text at the end. checkIdCard turns the input into a 17-character
 * body and rejects it at the first failed check: characters, date pattern, date range, month, day
 * and two-character prefix. It then derives a check character from the body with a weighted sum.
 * The helpers supply the regex tests and the prefix table; every literal comes from the two
 * decoder classes.
 */
package app.core.ui;

import app.Strings.Strings.Decoder.Cipher2.SecondaryStringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class IdCardValidator {
    /**
     * Callers must compare the returned string with the success text, because failures are also
     * returned as strings rather than thrown.
     */
    public static String checkIdCard(String id) {
        // Eleven check characters, indexed by the weighted sum modulo 11, so every remainder from
        // 0 to 10 has an entry.
        String[] valCodeArr = {StringDecoder.decode(new byte[]{}, 217),
                SecondaryStringDecoder.decode(new byte[]{}, 124),
                SecondaryStringDecoder.decode(new byte[]{}, 106),
                StringDecoder.decode(new byte[]{}, 163),
                StringDecoder.decode(new byte[]{}, 177),
                SecondaryStringDecoder.decode(new byte[]{}, 196),
                StringDecoder.decode(new byte[]{}, 147),
                SecondaryStringDecoder.decode(new byte[]{}, 111),
                SecondaryStringDecoder.decode(new byte[]{}, 26),
                StringDecoder.decode(new byte[]{}, 244),
                StringDecoder.decode(new byte[]{}, 49)};
        // Seventeen weights, one per body position; each must parse as an int, and a weight that
        // fails to parse ends in the catch block's failure result.
        String[] wi = {SecondaryStringDecoder.decode(new byte[]{}, 9),
                StringDecoder.decode(new byte[]{}, 192),
                StringDecoder.decode(new byte[]{}, 91),
                StringDecoder.decode(new byte[]{}, 215),
                StringDecoder.decode(new byte[]{}, 135),
                SecondaryStringDecoder.decode(new byte[]{}, 94),
                SecondaryStringDecoder.decode(new byte[]{}, 202),
                SecondaryStringDecoder.decode(new byte[]{}, 173),
                StringDecoder.decode(new byte[]{}, 245),
                StringDecoder.decode(new byte[]{}, 127),
                StringDecoder.decode(new byte[]{}, 33),
                StringDecoder.decode(new byte[]{}, 113),
                SecondaryStringDecoder.decode(new byte[]{}, 205),
                SecondaryStringDecoder.decode(new byte[]{}, 194),
                SecondaryStringDecoder.decode(new byte[]{}, 37),
                SecondaryStringDecoder.decode(new byte[]{}, 188),
                SecondaryStringDecoder.decode(new byte[]{}, 76)};
        String ai = "";
        try {
            // This also makes a null id throw at length(), which the catch block turns into the
            // same result as a bad length.
            if (id.length() != 15 && id.length() != 18)
                return SecondaryStringDecoder.decode(new byte[]{}, 107);

            // Both branches build ai as the body without a check character; an 18-character id
            // drops its last character so it can be recomputed.
            if (id.length() == 18) {
                ai = id.substring(0, 17);
            } else if (id.length() == 15) {
                // A 15-character id gets a decoded segment inserted after its first six
                // characters; if ai ends up shorter than 17, charAt in the sum loop throws and the
                // catch returns the length failure.
                ai = id.substring(0, 6) + StringDecoder.decode(new byte[]{}, 29) + id.substring(6, 15);
            }
            // Runs before any parseInt, so the later numeric parsing of ai's slices only sees
            // input that passed this pattern.
            if (!isDigitsOnly(ai)) {
                return SecondaryStringDecoder.decode(new byte[]{}, 0);
            }
            // Fixed offsets into ai: for ai "11010119900307123" the year is "1990", the month "03"
            // and the day "07".
            String strYear = ai.substring(6, 10);
            String strMonth = ai.substring(10, 12);
            String strDay = ai.substring(12, 14);

            if (!isBirthdayFormat(strYear + SecondaryStringDecoder.decode(new byte[]{}, 139)
                    + strMonth + StringDecoder.decode(new byte[]{}, 174) + strDay)) {
                return StringDecoder.decode(new byte[]{}, 253);
            }

            GregorianCalendar gc = new GregorianCalendar();
            // SimpleDateFormat is lenient by default, so a month or day out of range rolls over
            // instead of failing; that is why the month and day are bounded separately below.
            SimpleDateFormat s = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 143));

            // Rejects a birth year more than 150 years before the current year, or a parsed date
            // later than now (negative millisecond difference); a ParseException from parse goes
            // to the catch block.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                    || (gc.getTime().getTime() - s.parse(strYear + StringDecoder.decode(new byte[]{}, 126)
                    + strMonth + SecondaryStringDecoder.decode(new byte[]{}, 223) + strDay).getTime()) < 0) {
                return SecondaryStringDecoder.decode(new byte[]{}, 83);
            }
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return StringDecoder.decode(new byte[]{}, 137);
            }

            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return SecondaryStringDecoder.decode(new byte[]{}, 160);
            }

            // Only the first two characters are looked up, and the table is rebuilt on every call.
            if (getAreaCodes().get(ai.substring(0, 2)) == null) {
                return StringDecoder.decode(new byte[]{}, 115);
            }

            // Weighted sum of the first 17 digits selects the check character
            int TotalMulAiWi = 0;
            for (int i = 0; i < 17; i++) {
                TotalMulAiWi = TotalMulAiWi + Integer.parseInt(String.valueOf(ai.charAt(i))) * Integer.parseInt(wi[i]);
            }
            // The remainder is always 0..10 for a non-negative sum; for example a total of 298
            // gives 298 % 11 = 1 and picks valCodeArr[1].
            int modValue = TotalMulAiWi % 11;
            String strVerifyCode = valCodeArr[modValue];
            ai = ai + strVerifyCode;
            // Only an 18-character id is compared with the rebuilt string; a 15-character id that
            // passes every earlier check reaches the success result without a check-character
            // comparison.
            if (id.length() == 18) {
                if (!ai.equals(id)) {
                    return SecondaryStringDecoder.decode(new byte[]{}, 167);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // an id that can't be checked (none given, or a birth date that doesn't parse) is not valid
            return SecondaryStringDecoder.decode(new byte[]{}, 107);
        }
        return StringDecoder.decode(new byte[]{}, 143);
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a prefix; the pattern is
     * recompiled on each call.
     */
    public static boolean isDigitsOnly(String str) {

        String regex = StringDecoder.decode(new byte[]{}, 91);
        if (Pattern.compile(regex).matcher(str).matches()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Uses a raw Hashtable, so keys and values are plain Objects and the unchecked warnings from
     * put are suppressed.
     */
    @SuppressWarnings("unchecked")
    public static Hashtable getAreaCodes() {
        // Each call returns a new table, so a caller that changes it does not affect later
        // lookups.
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 16));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 185));
        hashtable.put(StringDecoder.decode(new byte[]{}, 143), SecondaryStringDecoder.decode(new byte[]{}, 90));
        hashtable.put(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 249));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 204));
        hashtable.put(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 12));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 77), SecondaryStringDecoder.decode(new byte[]{}, 109));
        hashtable.put(StringDecoder.decode(new byte[]{}, 38), SecondaryStringDecoder.decode(new byte[]{}, 247));
        hashtable.put(StringDecoder.decode(new byte[]{}, 163), SecondaryStringDecoder.decode(new byte[]{}, 167));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 160));
        hashtable.put(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 240));
        hashtable.put(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 42));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 220));
        hashtable.put(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 137));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 16));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 79));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 185));
        hashtable.put(StringDecoder.decode(new byte[]{}, 57), SecondaryStringDecoder.decode(new byte[]{}, 145));
        hashtable.put(StringDecoder.decode(new byte[]{}, 27), SecondaryStringDecoder.decode(new byte[]{}, 238));
        hashtable.put(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 112));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 221));
        hashtable.put(StringDecoder.decode(new byte[]{}, 152), SecondaryStringDecoder.decode(new byte[]{}, 137));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 0));
        hashtable.put(StringDecoder.decode(new byte[]{}, 170), SecondaryStringDecoder.decode(new byte[]{}, 181));
        hashtable.put(StringDecoder.decode(new byte[]{}, 252), SecondaryStringDecoder.decode(new byte[]{}, 177));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 236), SecondaryStringDecoder.decode(new byte[]{}, 128));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 191));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 132), SecondaryStringDecoder.decode(new byte[]{}, 2));
        hashtable.put(StringDecoder.decode(new byte[]{}, 204), SecondaryStringDecoder.decode(new byte[]{}, 75));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 53), SecondaryStringDecoder.decode(new byte[]{}, 98));
        hashtable.put(StringDecoder.decode(new byte[]{}, 56), SecondaryStringDecoder.decode(new byte[]{}, 250));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 181), SecondaryStringDecoder.decode(new byte[]{}, 61));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 91));
        hashtable.put(SecondaryStringDecoder.decode(new byte[]{}, 204), SecondaryStringDecoder.decode(new byte[]{}, 8));
        hashtable.put(StringDecoder.decode(new byte[]{}, 219), SecondaryStringDecoder.decode(new byte[]{}, 31));

        return hashtable;
    }

    /**
     * checkIdCard passes year, month and day joined by decoded separators; as with isDigitsOnly,
     * the whole string must match.
     */
    public static boolean isBirthdayFormat(String str) {

        String regex = StringDecoder.decode(new byte[]{}, 4);
        if (Pattern.compile(regex).matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }


}
