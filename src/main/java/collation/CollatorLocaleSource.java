package collation;

import errors.CollatorException;

import java.util.Locale;

/** A collator source naming a locale. */
public final class CollatorLocaleSource implements CollatorSource {
    public final Locale locale;

    public CollatorLocaleSource(Locale locale) {
        this.locale = locale;
    }

    /** Throws for a locale without a language. */
    public void ensureValid() throws CollatorException {
        if (locale.getLanguage().isEmpty()) {
            throw new CollatorException("No language in locale " + locale);
        }
    }
}
