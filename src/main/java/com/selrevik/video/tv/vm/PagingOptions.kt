/*
 * Empty options class that BasePagingSource takes.
 */
package com.selrevik.video.tv.vm

class PagingOptions
