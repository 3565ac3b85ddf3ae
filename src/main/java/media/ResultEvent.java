package media;

/** An update that a ContentChangeListener hears. */
public class ResultEvent {
}
