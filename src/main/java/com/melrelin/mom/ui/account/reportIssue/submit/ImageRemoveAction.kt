/*
 * Removes an image from the parent ImageLoadAction's imagesList and refreshes the fragment's
 * images adapter with the updated list.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapter
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel

class ImageRemoveAction(private val parent : ImageLoadAction) : (ReportIssueSubmitFormImagesListAdapterModel) -> Unit{

    override fun invoke(p1: ReportIssueSubmitFormImagesListAdapterModel) {
        removeImage(p1)
    }

    private fun removeImage(imageData : ReportIssueSubmitFormImagesListAdapterModel){

        // Removes only the first element whose position equals the given one. If none matches, the
        // list is unchanged but the adapter is still refreshed.
        val remove : MutableIterator<Any> = parent.imagesList!!.iterator()
        while(remove.hasNext()){
            if((remove.next() as ReportIssueSubmitFormImagesListAdapterModel).position == imageData.position){
                remove.remove()
                break
            }
        }



        // Throws if the fragment's imagesAdapter is null.
        val adapter : ReportIssueSubmitFormImagesListAdapter = parent.fragment.imagesAdapter!!
        adapter.updateItems(parent.imagesList!!)

    }

}
