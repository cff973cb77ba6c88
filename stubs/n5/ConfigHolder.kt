// Stand-in for an R8-named library class, only a field type in ServiceUtils.
package n5

class ConfigHolder
