/*
 * Builds, once during class initialization, a map from HTML 4 entity names to the one-character
 * strings they denote. The ISO 8859-1 and Greek names sit in arrays whose index is the offset from
 * a first code point, so addRange turns position into character. The remaining entities are listed
 * as explicit name and code point pairs. The class cannot be instantiated, so all of its work
 * happens in the static block, before any caller can read lookupMap.
 */
package com.soldatec.android.streaming.helpers;

import java.util.HashMap;

public final class StringUtils {

    /** HTML 4 character entity names (without '&' and ';') and the text they stand for. */
    public static final HashMap<String, CharSequence> lookupMap = new HashMap<>();

    // the ISO 8859-1 entities, for the code points 160 to 255 in order
    private static final String[] LATIN1_NAMES = {
            "nbsp", "iexcl", "cent", "pound", "curren", "yen", "brvbar", "sect",
            "uml", "copy", "ordf", "laquo", "not", "shy", "reg", "macr",
            "deg", "plusmn", "sup2", "sup3", "acute", "micro", "para", "middot",
            "cedil", "sup1", "ordm", "raquo", "frac14", "frac12", "frac34", "iquest",
            "Agrave", "Aacute", "Acirc", "Atilde", "Auml", "Aring", "AElig", "Ccedil",
            "Egrave", "Eacute", "Ecirc", "Euml", "Igrave", "Iacute", "Icirc", "Iuml",
            "ETH", "Ntilde", "Ograve", "Oacute", "Ocirc", "Otilde", "Ouml", "times",
            "Oslash", "Ugrave", "Uacute", "Ucirc", "Uuml", "Yacute", "THORN", "szlig",
            "agrave", "aacute", "acirc", "atilde", "auml", "aring", "aelig", "ccedil",
            "egrave", "eacute", "ecirc", "euml", "igrave", "iacute", "icirc", "iuml",
            "eth", "ntilde", "ograve", "oacute", "ocirc", "otilde", "ouml", "divide",
            "oslash", "ugrave", "uacute", "ucirc", "uuml", "yacute", "thorn", "yuml"
    };

    // the Greek letters, from 913 (upper case) and 945 (lower case); 930 has no entity
    private static final String[] GREEK_UPPER_NAMES = {
            "Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta", "Theta", "Iota", "Kappa", "Lambda", "Mu",
            "Nu", "Xi", "Omicron", "Pi", "Rho", null, "Sigma", "Tau", "Upsilon", "Phi", "Chi", "Psi", "Omega"
    };
    private static final String[] GREEK_LOWER_NAMES = {
            "alpha", "beta", "gamma", "delta", "epsilon", "zeta", "eta", "theta", "iota", "kappa", "lambda", "mu",
            "nu", "xi", "omicron", "pi", "rho", "sigmaf", "sigma", "tau", "upsilon", "phi", "chi", "psi", "omega"
    };

    /**
     * Alternating pairs: an even index holds the entity name and the next odd index its code point
     * as an Integer, so the length must stay even or the loop reads past the end while the class
     * initializes.
     */
    private static final Object[] OTHER_ENTITIES = {
            "quot", 34, "amp", 38, "apos", 39, "lt", 60, "gt", 62,
            "OElig", 338, "oelig", 339, "Scaron", 352, "scaron", 353, "Yuml", 376, "fnof", 402,
            "circ", 710, "tilde", 732, "thetasym", 977, "upsih", 978, "piv", 982,
            "ensp", 8194, "emsp", 8195, "thinsp", 8201, "zwnj", 8204, "zwj", 8205, "lrm", 8206, "rlm", 8207,
            "ndash", 8211, "mdash", 8212, "lsquo", 8216, "rsquo", 8217, "sbquo", 8218,
            "ldquo", 8220, "rdquo", 8221, "bdquo", 8222, "dagger", 8224, "Dagger", 8225, "bull", 8226,
            "hellip", 8230, "permil", 8240, "prime", 8242, "Prime", 8243, "lsaquo", 8249, "rsaquo", 8250,
            "oline", 8254, "frasl", 8260, "euro", 8364, "image", 8465, "weierp", 8472, "real", 8476,
            "trade", 8482, "alefsym", 8501,
            "larr", 8592, "uarr", 8593, "rarr", 8594, "darr", 8595, "harr", 8596, "crarr", 8629,
            "lArr", 8656, "uArr", 8657, "rArr", 8658, "dArr", 8659, "hArr", 8660,
            "forall", 8704, "part", 8706, "exist", 8707, "empty", 8709, "nabla", 8711, "isin", 8712,
            "notin", 8713, "ni", 8715, "prod", 8719, "sum", 8721, "minus", 8722, "lowast", 8727,
            "radic", 8730, "prop", 8733, "infin", 8734, "ang", 8736, "and", 8743, "or", 8744,
            "cap", 8745, "cup", 8746, "int", 8747, "there4", 8756, "sim", 8764, "cong", 8773,
            "asymp", 8776, "ne", 8800, "equiv", 8801, "le", 8804, "ge", 8805, "sub", 8834,
            "sup", 8835, "nsub", 8836, "sube", 8838, "supe", 8839, "oplus", 8853, "otimes", 8855,
            "perp", 8869, "sdot", 8901, "lceil", 8968, "rceil", 8969, "lfloor", 8970, "rfloor", 8971,
            "lang", 9001, "rang", 9002, "loz", 9674, "spades", 9824, "clubs", 9827, "hearts", 9829,
            "diams", 9830
    };

    static {
        // The three ranges are put before the pairs, so should one name ever appear in two tables,
        // the later put wins.
        addRange(LATIN1_NAMES, 160);
        addRange(GREEK_UPPER_NAMES, 913);
        addRange(GREEK_LOWER_NAMES, 945);
        for (int i = 0; i < OTHER_ENTITIES.length; i += 2) {
            // Unboxes the Integer, then narrows it to char; every code point listed is below
            // 65536, so none is truncated.
            lookupMap.put((String) OTHER_ENTITIES[i], String.valueOf((char) (int) (Integer) OTHER_ENTITIES[i + 1]));
        }
    }

    private StringUtils() {
    }

    /**
     * Maps names[i] to the code point firstCodePoint + i, and a null slot keeps the following
     * names at their places: in GREEK_UPPER_NAMES "Rho" at index 16 becomes 929, the null at 17
     * skips 930, and "Sigma" at 18 becomes 931.
     */
    private static void addRange(String[] names, int firstCodePoint) {
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                lookupMap.put(names[i], String.valueOf((char) (firstCodePoint + i)));
            }
        }
    }
}
