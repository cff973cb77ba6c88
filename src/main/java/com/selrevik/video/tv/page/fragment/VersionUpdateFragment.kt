/*
 * Leanback guided step that presents the update described by the "version" argument. It always
 * offers an update action. It also offers a later action unless the update is forced. Choosing
 * later closes the host activity. Choosing update downloads through UpdateManager and installs the
 * file itself only for optional updates.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.ToastUtils
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.utils.PackageManagerUtils
import kotlinx.coroutines.launch

class VersionUpdateFragment : GuidedStepSupportFragment() {
    /**
     * The argument is read again on each access. The !! throws if the fragment was created without
     * a "version" parcelable.
     */
    private val version get() = requireArguments().getParcelable<VersionInfo>("version")!!

    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        GuidanceStylist.Guidance("发现新版本 ${version.versionName}", version.notes, null, null)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(GuidedAction.Builder(requireContext()).id(UPDATE).title("立即更新").build())
        if (!version.isForceUpdate) {
            actions.add(GuidedAction.Builder(requireContext()).id(LATER).title("以后再说").build())
        }
    }

    /**
     * A forced update is installed by UpdateActivity as the download arrives.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        // Any other id, which here can only be UPDATE, falls through to the download.
        if (action.id == LATER) {
            requireActivity().finish()
            return
        }
        lifecycleScope.launch {
            // Any exception from the download is turned into null and reported with the toast.
            val file = runCatching { UpdateManager.download() }.getOrNull()
            if (file == null) {
                ToastUtils.showToast("下载失败")
            } else if (!version.isForceUpdate) {
                // The true flag adds FLAG_ACTIVITY_NEW_TASK to the install intent.
                PackageManagerUtils.installApk(requireActivity(), file.absolutePath, true)
            }
        }
    }

    /**
     * Long ids, because GuidedAction ids are longs.
     */
    companion object {
        const val UPDATE = 1L
        const val LATER = 2L
    }
}
