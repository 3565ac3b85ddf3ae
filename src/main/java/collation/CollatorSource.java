package collation;

/** Where a collator's rules come from. */
public interface CollatorSource {
}
