/*
 * Inflates fragment_movie, gives its player to OrientationUtils and hooks the volume, fullscreen
 * and resolution controls; the player is looked up in root on every call. The views exist only
 * between onCreateView and onDestroyView, which releases the player.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.widgets.TvVideoPlayer
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

/**
 * The player with its volume, fullscreen and resolution controls; plays the "ad_item" argument.
 */
class MovieFragment : Fragment() {
    /**
     * Created in onCreateView; null before that.
     */
    var orientationUtils: OrientationUtils? = null
    /**
     * Assigned in onCreateView; any view accessor used earlier throws.
     */
    private lateinit var root: View
    /**
     * A getter, so each use does a new lookup in root.
     */
    private val volumeButton get() = root.findViewById<Button>(R.id.btn_volume)

    fun videoPlayer(): TvVideoPlayer = root.findViewById(R.id.video_player)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_movie, container, false)
        // Must follow the assignment of root, which videoPlayer() reads.
        orientationUtils = OrientationUtils(requireActivity(), videoPlayer())
        volumeButton.setOnClickListener(VolumeToggleListener(this))
        root.findViewById<View>(R.id.btn_fullscreen).setOnClickListener(MultiClickListener(this, 0))
        val presenter = ResolutionChoicePresenter().apply { focusListener = ResolutionFocusListener() }
        // The rows are the three fixed labels of RESOLUTIONS, in order from index 0.
        root.findViewById<HorizontalGridView>(R.id.resolution_list).adapter =
            ItemBridgeAdapter(ArrayObjectAdapter(presenter).apply { addAll(0, RESOLUTIONS) })
        // Missing arguments or no "ad_item" leave the player idle.
        arguments?.getParcelable<Ad>("ad_item")?.let { videoPlayer().play(AdMediaItem(it)) }
        // Sets the label only after the player exists, since it reads the player's volume.
        updateVolumeButton()
        return root
    }

    fun updateVolumeButton() {
        // A system volume of exactly 0 shows 取消静音; any other value shows 静音.
        volumeButton.text = if (videoPlayer().systemVolume == 0) "取消静音" else "静音"
    }

    override fun onDestroyView() {
        // Released before super, while root still holds the player.
        videoPlayer().release()
        super.onDestroyView()
    }

    companion object {
        /**
         * Shown in this order in the resolution row.
         */
        val RESOLUTIONS = listOf("1080P", "720P", "480P")
    }
}
