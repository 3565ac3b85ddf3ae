/*
 * A Future type that adds no members of its own to java.util.concurrent.Future.
 */
package futures

import java.util.concurrent.Future

interface ListenableFuture<V> : Future<V>
