/*
 * Holds one decoded string label, exposed to Java as a static field.
 */
package unnamed

import com.syvetor.vipgift.StringDecoder

object Constants {

    @JvmField
    val label = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
