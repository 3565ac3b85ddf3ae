/*
 * Static helpers, each applying one fixed setting to an ICU RuleBasedCollator passed in by the
 * caller.
 */
package collation;

import android.icu.text.Collator;
import android.icu.text.RuleBasedCollator;

/** Setters on a RuleBasedCollator. */
public final class CollatorUtil {
    private CollatorUtil() {
    }

    public static void configure(RuleBasedCollator collator) {
        // Canonical decomposition makes precomposed and decomposed forms of a character compare
        // equal.
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
    }

    public static void applyCaseLevel(RuleBasedCollator collator) {
        collator.setCaseLevel(true);
    }

    /**
     * Does the same as applyCaseLevel.
     */
    public static void enableCaseLevel(RuleBasedCollator collator) {
        collator.setCaseLevel(true);
    }

    public static void setUpperFirst(RuleBasedCollator collator) {
        collator.setUpperCaseFirst(true);
    }

    public static void setLowerFirst(RuleBasedCollator collator) {
        collator.setLowerCaseFirst(true);
    }

    public static void setPrimaryStrength(RuleBasedCollator collator) {
        // Primary strength compares base letters only, so "a", "á" and "A" tie.
        collator.setStrength(Collator.PRIMARY);
    }

    public static void setSecondaryStrength(RuleBasedCollator collator) {
        // Secondary strength also counts accents but still not case.
        collator.setStrength(Collator.SECONDARY);
    }

    public static void setTertiaryStrength(RuleBasedCollator collator) {
        // Tertiary strength also counts case.
        collator.setStrength(Collator.TERTIARY);
    }
}
