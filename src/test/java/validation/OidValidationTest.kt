/*
 * isValidOid accepts exactly 32 lowercase hex digits and rejects null, empty, uppercase, 31 or 33
 * characters, a non-hex letter and a dash.
 */
package validation

import org.junit.Assert.assertEquals
import org.junit.Test

class OidValidationTest {
    @Test
    fun oid() {
        val h = "0123456789abcdef"
        mapOf(h + h to true, "0".repeat(32) to true, null to false, "" to false, (h + h).uppercase() to false,
            h + h.drop(1) to false, h + h + "0" to false, h + h.replace('f', 'g') to false, "$h-$h" to false)
            .forEach { (o, v) -> assertEquals(o, v, o.isValidOid()) }
    }
}
