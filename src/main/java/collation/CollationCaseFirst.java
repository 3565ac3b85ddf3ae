package collation;

/** Which case sorts first; TaggedDelegate.setStrength goes by ordinal, so keep this order. */
public enum CollationCaseFirst {
    UPPER, LOWER, DEFAULT
}
