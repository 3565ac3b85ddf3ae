// Stand-in for OkHttp's Call: the real okhttp's own internal Util would clash with the one below.
package okhttp3;

public interface Call {}
