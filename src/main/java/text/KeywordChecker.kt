/*
 * Accepts a keyword only if it is non-null and not blank.
 */
package text

object KeywordChecker {
    fun isValid(keyword: CharSequence?) = !keyword.isNullOrBlank()
}
