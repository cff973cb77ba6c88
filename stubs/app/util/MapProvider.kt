// Stand-in for a merged library interface that ServiceUtils implements as a marker.
package app.util

interface MapProvider<K, V>
