/*
 * Renders a grid card of home components in a RecyclerView. Each bind clears the grid container
 * and rebuilds it as rows of horizontal LinearLayouts, filling cells in row-major order from
 * sub_components. A cell is a titled category tile, or an image-only tile when only_image is set,
 * whose image box is placed by ConstraintSet guidelines. Tile clicks go through listener classes
 * that call the factory's callback and post an EventBus event, while "view all" calls the callback
 * with the whole grid component.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible

import kotlinx.android.synthetic.main.item_home_grid.view.ll_grid_container
import kotlinx.android.synthetic.main.item_home_grid.view.tv_title
import kotlinx.android.synthetic.main.item_home_grid.view.tv_view_all
import kotlinx.android.synthetic.main.item_home_grid_item.view.iv_category
import kotlinx.android.synthetic.main.item_home_grid_item.view.tv_category_offer
import kotlinx.android.synthetic.main.item_home_grid_item.view.tv_category_title
import kotlinx.android.synthetic.main.item_home_grid_item_only_image.view.iv_category_2
import kotlinx.android.synthetic.main.item_home_grid_item_only_image.view.root_view

class HomeGridViewHolder (mActivity: Activity,
                          itemView: View,
                          val callback: (HomeViewComponent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val activity = mActivity
    /**
     * Last bound grid component. The view-all listener reads it at click time, so bind must run
     * before that button can be tapped.
     */
    internal var component: HomeViewComponent? = null
    /**
     * 132dp converted to pixels. It is used as each cell's fixed height, while the cell width
     * comes from its layout weight.
     */
    private var itemWidth = CommonMethods.pxFromDp(mActivity, 132).toInt()

    /**
     * Registered once per holder. It looks up component when clicked, so it follows whichever item
     * was bound last.
     */
    init {
        itemView.tv_view_all.setOnClickListener(ViewAllClickListener(this))
    }

    /**
     * Centres the image box by placing the guidelines symmetrically around 50%. For
     * image_width_percentage 60, the left guideline is (50 - 30) / 100 = 0.2 and the right 0.8;
     * height works the same way. Both percentages must be non-null or the !! throws.
     */
    private fun buildGuidelines(component: HomeViewComponent, view: View): ConstraintSet {
        val set = ConstraintSet()
        set.clone(view.root_view)
        val percentage50 = 50F
        // Left Vertical Guideline
        set.setGuidelinePercent(R.id.guideline_v_1, (percentage50 - component.attributes.image_width_percentage!!.toFloat() / 2) / 100)
        // Right Vertical Guideline
        set.setGuidelinePercent(R.id.guideline_v_2, (percentage50 + component.attributes.image_width_percentage!!.toFloat() / 2) / 100)
        // Up Horizontal Guideline
        set.setGuidelinePercent(R.id.guideline_h_1, (percentage50 - component.attributes.image_height_percentage!!.toFloat() / 2) / 100)
        // Down Horizontal Guideline
        set.setGuidelinePercent(R.id.guideline_h_2, (percentage50 + component.attributes.image_height_percentage!!.toFloat() / 2) / 100)

        return set

    }

    /**
     * Inflates a category tile with title, image and an optional offer label. With a null parent
     * the XML root's layout params are dropped, so LinearLayout params are assigned here.
     */
    private fun createCategoryView(component: HomeViewComponent): View {
        val view: View = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_home_grid_item, null)

        view.tv_category_title.text = component.attributes.name
        view.iv_category.loadUrl(
                component.attributes.image_url
                        ?: "", R.drawable.home_categories_placeholder
        )

        view.setOnClickListener(ComponentClickListener(this,component))
        // Width 0 with weight 1 gives each tile an equal share of the row's weightSum; the height
        // is fixed at itemWidth.
        val params = LinearLayout.LayoutParams(
                0,
                itemWidth,
                1F
        )
        if (component.attributes.discount_text == null) {
            view.tv_category_offer.gone()
        } else {
            view.tv_category_offer.visible()
            view.tv_category_offer.text = component.attributes.discount_text
        }
        view.layoutParams = params
        return view
    }

    private fun createImageOnlyView(component: HomeViewComponent): View {
        val view: View = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_home_grid_item_only_image, null)

        view.iv_category_2.loadUrl(
                component.attributes.image_url
                        ?: "", R.drawable.home_categories_placeholder
        )

        view.setOnClickListener(ImageOnlyClickListener(this,component))

        val params = LinearLayout.LayoutParams(
                0,
                itemWidth,
                1F
        )

        view.root_view.setConstraintSet(buildGuidelines(component, view))
        view.layoutParams = params
        return view
    }

    /**
     * A 1px-wide, full-height strip in the border colour, used to close a row that runs out of
     * items.
     */
    private fun createDivider(): View {
        val view = View(activity)
        view.layoutParams = LinearLayout.LayoutParams(
                1,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setBackgroundResource(R.color.home_gird_boarder_color)
        return view
    }

    /**
     * Lays out rows × columns cells. A null rows or columns value gives zero iterations.
     */
    fun bind(homeListItem: HomeViewComponent) {
        component = homeListItem
        itemView.tv_title.text = component?.attributes?.title
        // Holders are recycled, so rows from the previous bind are removed before new ones are
        // added.
        itemView.ll_grid_container.removeAllViews()

        // clipToOutline exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.clipToOutline = true
        }

        for (i in 0 until (homeListItem.attributes.rows ?: 0)) {
            val linearLayout = LinearLayout(itemView.context)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            // weightSum equals the column count, so each weight-1 tile takes 1/columns of the row
            // even when the row is short.
            linearLayout.weightSum = homeListItem.attributes.columns?.toFloat() ?: 0F
            linearLayout.dividerDrawable = ContextCompat.getDrawable(activity, R.drawable.vertical_divider)
            linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            linearLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            for (j in 0 until (homeListItem.attributes.columns ?: 0)) {
                val itemIndexInList = (homeListItem.attributes.columns ?: 0) * i + j
                // sub_components must be non-null. Example with 3 columns and 5 items over 2 rows:
                // row 0 holds indices 0-2 and row 1 holds 3 and 4. At j = 2, index 3 * 1 + 2 = 5
                // is out of range, so a divider ends that row.
                if(homeListItem.sub_components!!.size>itemIndexInList){
                    if (!homeListItem.sub_components!![itemIndexInList].attributes.only_image) {
                        linearLayout.addView(createCategoryView(homeListItem.sub_components!![itemIndexInList]))
                    } else {
                        linearLayout.addView(createImageOnlyView(homeListItem.sub_components!![itemIndexInList]))
                    }
                }else if(j!=0){
                    // Close a partly filled row with a trailing divider
                    linearLayout.addView(createDivider())
                    break
                }else{
                    // A row with no items stops at once but is still added to the container as an
                    // empty layout.
                    break
                }
            }
            itemView.ll_grid_container.addView(linearLayout)
        }

        // The view-all button appears only when action_type is set, with button_text as its label.
        if (component?.attributes?.action_type != null) {
            itemView.tv_view_all.text = component?.attributes?.button_text
            itemView.tv_view_all.visible()
        } else {
            itemView.tv_view_all.gone()
        }
    }

    companion object Factory {

        /**
         * Inflates against the parent for layout params without attaching, since RecyclerView
         * attaches holder views itself.
         */
        fun create(mActivity: Activity,
                   group: ViewGroup?,
                   callback: (HomeViewComponent) -> Unit
        )
                : HomeGridViewHolder {
            val view = LayoutInflater.from(group?.context).inflate(
                    R.layout.item_home_grid,
                    group,
                    false
            )
            return HomeGridViewHolder(mActivity,view, callback)
        }
    }
}
