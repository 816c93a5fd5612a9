/*
 * Handles a tap on an image. It copies the current image list, then posts an event asking for the
 * full-screen image view with a holder carrying that copy, the tapped item's index, and an
 * ImageRemoveAction bound to this action. Removal edits the original imagesList, not the copy.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import com.melrelin.mom.ui.account.reportIssue.submit.images.deletion.ReportIssueSubmitImagesHolder
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueLoadFragmentEvent
import org.greenrobot.eventbus.EventBus

class ImageLoadAction(val fragment : ReportIssueSubmitFormFragment, val imagesList : ArrayList<Any>?) : (ReportIssueSubmitFormImagesListAdapterModel) -> Unit{
    override fun invoke(p1: ReportIssueSubmitFormImagesListAdapterModel) {

        postLoadEvent(p1)
    }

    private fun postLoadEvent(imageData : ReportIssueSubmitFormImagesListAdapterModel){

        val remove = ImageRemoveAction(this)

        val list = ArrayList<ReportIssueSubmitFormImagesListAdapterModel>()
        // Every element must be a ReportIssueSubmitFormImagesListAdapterModel or the cast throws;
        // a null imagesList also throws.
        for(image in imagesList!!){
            list.add(image as ReportIssueSubmitFormImagesListAdapterModel)
        }

        // Matches the tapped item by identity; if that object is not in the list, its stored
        // position is used as the index. Example: tapping the third item gives 2.
        val startIndex = list.indexOfFirst { it === imageData }.takeIf { it >= 0 } ?: imageData.position
        val holder : ReportIssueSubmitImagesHolder = ReportIssueSubmitImagesHolder(list, startIndex, remove)

        EventBus.getDefault().post(ReportIssueLoadFragmentEvent(ReportIssueLoadFragmentEvent.FULL_SCREEN_IMAGE, holder))

    }

}
