/*
 * Wraps a list of version numbers and can read one from a binary stream that holds an int count
 * followed by that many ints.
 */
package app.version

import java.io.DataInputStream
import java.io.InputStream

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class SemanticVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    fun isAtLeastCurrent(): Boolean {
        return isCompatibleTo(CURRENT)
    }

    companion object Reader {
        val CURRENT = SemanticVersion(1,0,7)

        init {
            // An empty version is still built once when the class loads
            SemanticVersion()
        }

        fun read(stream: InputStream): SemanticVersion {
            val dis = DataInputStream(stream)
            // A count of zero or below makes 1..len empty, so an empty version comes back; a
            // stream that ends early makes readInt throw EOFException.
            val len = dis.readInt()
            val components = ArrayList<Int>()
            for (i in 1..len) {
                components.add(dis.readInt())
            }
            return SemanticVersion(*components.toIntArray())
        }
    }
}
