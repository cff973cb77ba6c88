// Stands in for GSYVideoPlayer's ICacheManager; the app calls none of its members.
package com.shuyu.gsyvideoplayer.cache

interface ICacheManager
