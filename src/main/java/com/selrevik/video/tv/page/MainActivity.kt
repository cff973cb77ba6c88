/*
 * Builds the home screen from activity_main: adds the player and history fragments once, fills a
 * row of buttons from the shared filter-condition result, and shows the current user's name as it
 * changes. Each filter button opens FilterActivity with its condition; the search and VIP buttons
 * open their own screens.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.fragment.Favorites
import com.selrevik.video.tv.vm.CurrentUser
import com.selrevik.video.tv.vm.RecommendViewModel
import kotlinx.coroutines.launch

/**
 * The home screen: the movie player, given the splash's "ad_item" to play, beside the history,
 * under the user's name and the entries to search, the VIP purchase and each filter condition.
 */
class MainActivity : TvBaseActivity() {
    private val recommendViewModel by viewModels<RecommendViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on first creation: after recreation the fragment manager restores both fragments,
        // and adding again would duplicate them.
        if (savedInstanceState == null) {
            // The player receives the whole intent extras as its arguments, including any
            // "ad_item"; commitNow adds both fragments before onCreate goes on.
            supportFragmentManager.beginTransaction()
                .add(R.id.movie_container, MovieFragment().apply { arguments = intent.extras })
                .add(R.id.history_container, Favorites())
                .commitNow()
        }
        findViewById<View>(R.id.btn_search).setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        findViewById<View>(R.id.btn_vip).setOnClickListener { startVipPurchase(this, null) }
        val conditions = findViewById<ViewGroup>(R.id.filter_conditions)
        // filterCondition lives on the companion, so it is shared; each emission rebuilds the
        // buttons from scratch, and a null entity or list leaves the row empty.
        RecommendViewModel.filterCondition.observe(this) { result ->
            conditions.removeAllViews()
            result.entity?.conditions.orEmpty().forEach { condition ->
                conditions.addView(Button(this).apply {
                    text = condition
                    setOnClickListener {
                        // Each button captures its own condition string, which FilterActivity
                        // reads back as the "condition" extra.
                        startActivity(Intent(this@MainActivity, FilterActivity::class.java).putExtra("condition", condition))
                    }
                })
            }
        }
        // Requested after the observer is attached; LiveData also hands an already present value
        // to the observer once it is active.
        recommendViewModel.loadFilterCondition()
        val userName = findViewById<TextView>(R.id.user_name)
        // Collection lasts until the activity is destroyed and lifecycleScope is cancelled; a null
        // user shows an empty name.
        lifecycleScope.launch {
            CurrentUser.currentUserState.collect { userName.text = it?.name.orEmpty() }
        }
    }
}
