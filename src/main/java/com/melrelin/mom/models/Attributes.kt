/*
 * Holds one element's attributes as Gson reads them from JSON; each field takes the JSON key of
 * its own name, except the three font fields, which read hyphenated keys through SerializedName.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName
import com.melrelin.mom.ui.search_medicine.models.Action

/**
 * Every parameter has a default, so Kotlin also gives the class a no-argument constructor, which
 * lets a key absent from the JSON keep its default: null, or false for only_image. Only
 * action_type and medicine_action are var, so only they can be reassigned after parsing.
 */
data class Attributes(

	var action_type: String? = null,

	val button_text: String? = null,

	val columns: Int? = null,

	val page_id: Int?=null,

	val categoryTileText: String? = null,

	val name: String? = null,
	
	val image_url: String? = null,

	val discount_text: String? = null,

	val image: String? = null,

	val search_term: String? = null,

	val page_query_params: HashMap<String, Any>? = null,

	val rows : Int? = null,

	val title: String? = null,

	val url: String? = null,

	val auth: Boolean? = null,

	val medicine: Medicine? = null,

	val preview_count: Int? = null,

	var medicine_action: Action?= null,

	val text : String? = null,

	val bold: Boolean? = null,

	val italics: Boolean? = null,

	val padding_left : Int? = null,

	val padding_top : Int? = null,

	val padding_right : Int? = null,

	val padding_bottom : Int? = null,

	@SerializedName("font-color")
	val fontColor : String? = null,

	@SerializedName("font-name")
	val fontName : String? = null,
	@SerializedName("font-size")
	val fontSize :Int? = null,

	val only_image: Boolean = false,

	val image_width_percentage: Int?= null,

	val image_height_percentage: Int? = null,
	
	val child_width_percentage: Int?= null,

	val child_margin_left: Int?= null,

	val child_margin_right: Int?= null

)
