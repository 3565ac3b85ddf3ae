package collation;

/** Collation strengths; TaggedDelegate goes by ordinal, so keep this order. */
public enum CollationStrength {
    BASE, ACCENT, CASE, VARIANT, LOCALE
}
