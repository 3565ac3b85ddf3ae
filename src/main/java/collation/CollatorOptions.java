package collation;

import errors.CollatorException;

/**
 * Options of a collator; each setter returns this so calls can be chained.
 */
public interface CollatorOptions {
    int compare(String first, String second);

    CollatorOptions setLocale(CollatorSource source) throws CollatorException;

    CollatorOptions setCaseLevel(boolean enabled);

    CollatorOptions setNumeric(boolean enabled);

    CollatorOptions setCaseFirst(CollationCaseFirst caseFirst);

    CollatorOptions setCollationStrength(CollationStrength strength);

    CollationStrength getCollationStrength();
}
