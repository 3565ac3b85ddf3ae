/*
 * A stream source marker, a factory that creates one, and a raw-resource source.
 */
package datasource

interface StreamSource

interface SourceFactory {
    fun createDataSource(): StreamSource
}

class RawResourceSource : StreamSource
