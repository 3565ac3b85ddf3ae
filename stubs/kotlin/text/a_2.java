// Stand-in for an obfuscated string helper in Kotlin's runtime package, which no published jar has.
package kotlin.text;

public final class a_2 {
  /** The text followed by the number. */
  public static String f(int number, String text) {
    return text + number;
  }
}
