package com.selrevik.video.tv.page

import android.os.Bundle
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.fragment.Favorites

/**
 * The home screen: the movie player, given the splash's "ad_item" to play, beside the history.
 */
class MainActivity : TvBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.movie_container, MovieFragment().apply { arguments = intent.extras })
                .add(R.id.history_container, Favorites())
                .commitNow()
        }
    }
}
