/*
 * Upload reply holding the base response fields plus a list of image URL strings.
 */
package com.melrelin.mom.utils.imageUpload

import com.melrelin.mom.api.response.MyraBaseResponse

class ImageUploadRespose(var image_urls: ArrayList<String>) : MyraBaseResponse() {
}
