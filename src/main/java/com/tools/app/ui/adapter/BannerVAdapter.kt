/*
 * Turns a list of drawable ids into a single rounded banner row with a centered rectangle
 * indicator. The activity passed to the constructor is used only to start the screens that a page
 * tap opens: the camera for two pictures, and the VIP page for the first one.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureFlags
import com.tools.app.common.dp2px
import com.tools.app.common.dpToPx
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.openVip
import com.xagz.top.scanner.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

/**
 * Hosts a single banner row. The inner image adapter is rebuilt on every bind, and it reads the
 * `images` list owned by this class.
 */
class BannerVAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<BannerBinding>>() {

    /**
     * Binds each banner page from a drawable id. Its data is the same list object the outer
     * adapter owns, so after a notify it shows whatever setImages last put there.
     */
    class BannerClickAdapter(private val activity: Activity, private val data: List<Int>) :
        BannerImageAdapter<Int>(data) {
        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            bindImage(holder, data, position, size)
        }

        /**
         * The click listener is set again on every bind. A recycled image view therefore always
         * acts on the id it currently shows, never on an earlier one.
         */
        fun bindImage(holder: BannerImageHolder, resId: Int, position: Int, size: Int) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(resId)
            holder.imageView.setOnClickListener {
                // Only these three drawables react to a tap, and the first one only while the VIP
                // flag is on. Any other resource id does nothing.
                if (resId == R.drawable.img_banner2_v) {
                    OcrCameraActivity.start(activity, "wz")
                } else if (resId == R.drawable.img_banner3_v) {
                    OcrCameraActivity.start(activity, "tysb")
                } else if (resId == R.drawable.img_banner1_v && FeatureFlags.isAlwaysAllowed()) {
                    openVip(activity, "banner")
                }
            }
        }
    }

    private val images = ArrayList<Int>()
    /**
     * Null until the first bind. setImages calls made before then only fill the list, and the next
     * bind builds an adapter over the filled list.
     */
    private var imageAdapter: BannerClickAdapter? = null

    /**
     * Clears and refills the same list instance that was handed to the current image adapter, so a
     * null argument leaves the banner empty.
     */
    fun setImages(data: List<Int>?) {
        // Both notifications go to the adapter built by the most recent bind. Before any bind, the
        // ?. skips them.
        this.images.clear()
        imageAdapter?.notifyDataSetChanged()

        data?.let {
            this.images.addAll(it)
        }
        imageAdapter?.notifyDataSetChanged()
    }

    /**
     * The row is inflated against the parent for its layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<BannerBinding> {
        val binding =
            BannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<BannerBinding>, position: Int) {

        // Replaced on each bind so that `setImages` notifies the adapter attached to the view
        // currently shown.
        imageAdapter = BannerClickAdapter(activity, images)

        val binding = holder.binding
        binding.banner.apply {
            // The adapter and the indicator are set again on every bind, so a rebound row always
            // pairs the banner with the newest BannerClickAdapter.
            setAdapter(imageAdapter)
            setIndicator(RectangleIndicator(binding.banner.context))
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // The margins object is edited in place, then applied back with a 5 dp bottom margin.
            indicatorConfig.margins.apply {
                this.bottomMargin = dpToPx(5)
            }.let {
                binding.banner.setIndicatorMargins(it)
            }
            // The corner radius is dp2px(8f) converted to a Float, the type setBannerRound takes.
            setBannerRound(dp2px(8f).toFloat())
        }
    }

    override fun getItemCount(): Int {
        // Always one row, even when `images` is empty.
        return 1
    }

}
