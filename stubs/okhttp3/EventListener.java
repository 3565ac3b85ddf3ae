// Stand-in for OkHttp's EventListener: the real okhttp's own internal Util would clash with ours.
package okhttp3;

public abstract class EventListener {
  public interface Factory {
    EventListener create(Call call);
  }
}
