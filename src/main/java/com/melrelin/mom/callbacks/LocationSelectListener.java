/*
 * Notifies a listener which location was picked, passing the whole location list and the chosen
 * index.
 */
package com.melrelin.mom.callbacks;

import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;

import java.util.ArrayList;

public interface LocationSelectListener {

    void onLocationSelected(ArrayList<MyAccountLocationData.User.Locations> locationList, int position);
}
