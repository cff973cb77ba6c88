package validation

/**
 * An oid is the device identity the backend issues: 32 lowercase hex digits.
 */
fun String?.isValidOid() = this != null && matches(Regex("[0-9a-f]{32}"))
