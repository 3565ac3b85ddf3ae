// Stand-in for an obfuscated formatting helper in Glide's package, which no published jar has.
package com.bumptech.glide;

public final class c_2 {
  /** The template with each %s replaced by the next argument. */
  public static String o(String template, Object... args) {
    StringBuilder out = new StringBuilder();
    int start = 0;
    for (Object arg : args) {
      int at = template.indexOf("%s", start);
      if (at < 0) {
        break;
      }
      out.append(template, start, at).append(arg);
      start = at + 2;
    }
    return out.append(template.substring(start)).toString();
  }
}
