/*
 * Shows an image carousel with a rectangle indicator and rounded corners as the only row of a
 * RecyclerView, built from a list of drawable resource ids. The outer adapter always reports one
 * row. Binding that row builds an ImageBannerAdapter over imageIds and attaches it to the row's
 * banner. setImageIds updates the ids and notifies that inner adapter. Tapping an image opens a
 * camera screen or the VIP page, depending on which drawable it shows.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBannerBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureFlags
import com.tools.app.common.dp2px
import com.tools.app.common.dpToPx
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.openVipPage
import com.xagz.top.scanner.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

class BannerAdapter2(private val activity: Activity) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemBannerBinding>>() {

    /**
     * Drawable resource ids, one per banner page. This same list object is handed to each
     * ImageBannerAdapter made in onBindViewHolder.
     */
    private val imageIds = mutableListOf<Int>()


    /**
     * Before the row is first bound, imageAdapter is null, so this only fills the list; the ids
     * appear once the bind creates the adapter. A null list empties the banner.
     */
    fun setImageIds(list: List<Int>?) {
        imageIds.clear();
        imageAdapter?.notifyDataSetChanged()
        imageIds.addAll(list?: emptyList())
        imageAdapter?.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemBannerBinding> {
        val binding = ItemBannerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BaseViewHolderWithBinding(binding)
    }

    private var imageAdapter: ImageBannerAdapter? = null;
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemBannerBinding>,
        position: Int
    ) {
        // A new inner adapter is made on every bind, replacing the one that setImageIds notifies.
        imageAdapter = ImageBannerAdapter(activity, imageIds)
        val banner = holder.binding.banner.setAdapter(imageAdapter).setIndicator(
            RectangleIndicator(
                holder.binding.banner.context
            )
        ).setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
        val config = holder.binding.banner.indicatorConfig;
        // The indicator sits 15 dp from the right and 5 dp from the bottom, and the banner gets 8
        // dp rounded corners.
        config.margins.rightMargin = dpToPx(15)
        config.margins.bottomMargin = dpToPx(5)
        banner.setIndicatorMargins(config.margins)
            .setBannerRound(dp2px(8f).toFloat());
    }

    override fun getItemCount(): Int {
        return 1;
    }


    class ImageBannerAdapter(private val activity: Activity, imageIds: List<Int>) :
        BannerImageAdapter<Int>(imageIds) {

        override fun onBindView(
            holder: BannerImageHolder,
            data: Int,
            position: Int,
            size: Int
        ) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
            holder.imageView.setOnClickListener { onBannerClick(data, it) }
        }

        /**
         * Only three drawables react to a tap. img_banner2 and img_banner3 start OcrCameraActivity
         * with different mode strings. img_banner1 opens the VIP page only while
         * FeatureFlags.isAlwaysAllowed() is true. Any other id does nothing.
         */
        private fun onBannerClick(resId: Int, view: View) {
            if(resId == R.drawable.img_banner2){
                OcrCameraActivity.start(activity,"wz")
            }else if(resId == R.drawable.img_banner3){
                OcrCameraActivity.start(activity,"tysb")
            }else if(resId == R.drawable.img_banner1){
                if(FeatureFlags.isAlwaysAllowed()){
                    openVipPage(activity,"banner")
                }
            }
        }

    }

}
