/*
 * Provides the shared magnifier main screen. Subclasses choose a MagnifyingStyle, and initViews
 * wires its flashlight, picture, SOS and mirror buttons plus the top entry, logging each tap. It
 * also registers a mediation listener that shows the banner in the ad container when the banner
 * finishes loading; onResume shows it if it is already loaded. bannerAdShown limits this to one
 * show until the ad closes or the view is torn down. The picture button goes through a storage
 * permission request to the album picker, and onActivityResult passes the chosen photo's uri to
 * LoupePictureActivity.
 */
package com.evvetec.garletro.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import app.garletro.permission.PermissionDialogText
import app.garletro.permission.ViewGroupInitializer
import app.ui.binding.FragmentGarletroMainBinding
import app.util3.RequestUtils
import cm.lib.utils.UtilsLog
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IAdItem
import cm.tt.cmmediationchina.core.`in`.IAdPoint
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.evvetec.garletro.view.MagnifyingStyle
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.model.base.base.BaseFragment
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry

abstract class BaseGarletroMainFragment : BaseFragment<FragmentGarletroMainBinding>() {

    /**
     * Set only from showAdView's result, and cleared on ad close or view teardown, so a failed show
     * lets a later load or resume try again.
     */
    private var bannerAdShown = false

    /**
     * Called during initViews and applied to the magnifyingStyle view, so it must return a usable
     * style before the view is set up.
     */
    abstract fun getMagnifyingStyle(): MagnifyingStyle

    override fun initViews() {
        viewBinding.includeGarletroTop.root.setOnClickListener {
            UtilsLog.log("magnify", "enlarge_click", null)
            // activity is null when the fragment is detached, and the tap then does nothing.
            activity?.let {
                GarletroCameraActivity.start(it)
            }
        }

        viewBinding.let {
            it.magnifyingStyle.applyStyle(getMagnifyingStyle())
            it.magnifyingStyle.setOnFlashlightClick {
                UtilsLog.log("magnify", "torch_click", null)
                activity?.let { act ->
                    act.startActivity(Intent(act, FlashLightActivity::class.java))
                }
            }
            it.magnifyingStyle.setOnScalePictureClick {
                UtilsLog.log("magnify", "picture_click", null)
                requestStoragePermission()
            }
            it.magnifyingStyle.setOnSosClick {
                startActivity(Intent(activity, SOSActivity::class.java))
                UtilsLog.log("magnify", "sos_click", null)
            }
            it.magnifyingStyle.setOnMirrorClick {

                startActivity(Intent(activity, MirrorActivity::class.java))
                UtilsLog.log("magnify", "mirror_click", null)
            }
        }
        // Kept in a local so the listener below can call showAdView on the same manager.
        val mediationMgr = RequestUtils.getMediationManager()
        // The listener is registered with this fragment as its first argument. bannerAdShown is
        // cleared when any ad closes, not only the banner.
        mediationMgr.addListener(this, object : SimpleMediationMgrListener() {
            override fun onAdClosed(config: IMediationConfig, extra: Any?) {
                super.onAdClosed(config, extra)
                bannerAdShown = false
            }

            override fun onAdImpression(config: IMediationConfig, extra: Any?) {
                super.onAdImpression(config, extra)

                if (config.adKey == "view_ad_banner") {

                } else {

                }
            }

            override fun onAdLoaded(config: IMediationConfig, extra: Any?) {
                super.onAdLoaded(config, extra)
                // Show the banner once, as soon as it has loaded
                if (!bannerAdShown && config.adKey == "view_ad_banner") {
                    bannerAdShown = mediationMgr.showAdView("view_ad_banner",
                            viewBinding.garletroAdContainer)
                }
            }
        })

        // Requests the view_ad_torch ad ahead of time. Its load is not acted on here, because
        // onAdLoaded only handles the banner key.
        RequestUtils.getMediationManager().requestAdAsync("view_ad_torch", "magnify_create")
        // Endless pulsing of the top entry icon
        val anim = ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Each pass from 0.8 to 1.0 scale around the icon's center lasts 800 ms. REVERSE with a
        // repeat count of -1, which is Animation.INFINITE, makes the icon grow and shrink in a 1.6
        // s cycle.
        anim.duration = 800
        anim.repeatCount = -1
        anim.repeatMode = Animation.REVERSE
        viewBinding.includeGarletroTop.garletroStart.startAnimation(anim)
    }


    private fun requestStoragePermission() {
        // Casts activity to AppCompatActivity, so the fragment must be attached to one when the
        // picture button is tapped, or the cast throws. The album opens only when every requested
        // permission is granted; after a partial or full denial nothing happens here.
        UtilsPermission.requestPermission(
                activity as AppCompatActivity,
                PermissionDialogText.buildPolicyText(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), true),
                PermissionDialogText.buildStoragePermissionText(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)),
                ArrayList<String>().apply { add(Manifest.permission.WRITE_EXTERNAL_STORAGE) },
                "为保证功能正常使用，请检查相关权限"
        ) { isAllGranted: Boolean, grantList: List<String>, deniedList: List<String> ->
            if (isAllGranted) {
                val albumIntent = Intent(activity, AlbumActivity::class.java)
                // Opens the album in single-select mode with the take-photo option hidden, using
                // the same request code that onActivityResult checks.
                albumIntent.putExtra("key_entry", Entry.SINGLE_SELECT)
                albumIntent.putExtra("key_show_take_photo", false)
                startActivityForResult(albumIntent, 14)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 14 is the album picker started from requestStoragePermission()
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            // Cancelled results and results with no data start nothing. If the data lacks
            // key_result_photo, the loupe screen still starts, with a null image_uri.
            activity?.run {
                data?.let {
                    var intent = Intent(this, LoupePictureActivity::class.java)
                    intent.putExtra("image_uri", it.getParcelableExtra<Photo>("key_result_photo")?.uri)
                    this@BaseGarletroMainFragment.startActivity(intent)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentGarletroMainBinding {
        return FragmentGarletroMainBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the ad container through ViewGroupInitializer and clears the flag, so the banner
        // can be shown again in the next view.
        ViewGroupInitializer.INSTANCE.initViewGroup(viewBinding.garletroAdContainer)
        bannerAdShown = false
    }

    override fun onResume() {
        super.onResume()
        val mediationMgr = RequestUtils.getMediationManager()
        // Covers a banner that finished loading before this point or was cleared by onDestroyView,
        // without waiting for another onAdLoaded.
        if (mediationMgr.isAdLoaded("view_ad_banner") &&
                !bannerAdShown) {
            bannerAdShown = mediationMgr.showAdView("view_ad_banner",
                    viewBinding.garletroAdContainer)
        }
    }
}
