/*
 * Runs on the UI thread via SpinnerPollTask and opens the row's reason popup when the item is
 * still selected with no reason chosen.
 */
package com.melrelin.mom.adapters;

import java.util.TimerTask;

class ReasonSpinnerCheckTask extends TimerTask {
    final SpinnerPollTask outerTask;

    ReasonSpinnerCheckTask(SpinnerPollTask spinnerPollTask) {
        outerTask = spinnerPollTask;
    }

    @Override
    public void run() {
        // A position of -1 is read as no reason picked yet.
        if (outerTask.owner.holder.csReturnReasonSpinner.getSelectedPos() == -1 && outerTask.owner.item.isSelected) {
            outerTask.owner.holder.csReturnReasonSpinner.showPopup();
        }
    }
}
