// Stands in for GSYVideoPlayer's CacheFactory: the cache manager class each player core is given.
package cache

import com.shuyu.gsyvideoplayer.cache.ICacheManager

object ConfigHolder {
    var cacheManagerClass: Class<out ICacheManager>? = null
}
