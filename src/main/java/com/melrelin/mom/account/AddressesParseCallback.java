/*
 * Applies a parsed addresses response to AddressesFragment. A status code starting with "2" is
 * treated as success: the header is re-added, the locations are sorted and grouped, the adapter is
 * bound, and the raw JSON is cached. A code of "401" triggers the login flow, and any other code
 * shows the server message in an alert. In every case the refresh indicator is then stopped, and
 * another fetch follows while owner.fetching is set.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.locations.AddressListAdapter;
import com.melrelin.mom.storage.MyAccountDbHelper;

import java.util.Collections;

class AddressesParseCallback implements IParseCallBack {

    final AddressesFragment owner;

    AddressesParseCallback(AddressesFragment owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onParseCompleted(T result) {
        try {
            MyAccountLocationData data = (MyAccountLocationData) result;
            if (data != null) {
                // Any code starting with "2", such as "200" or "201", counts as success.
                if (data.getStatus().getCode().startsWith("2")) {
                    // Removing the header before adding it keeps repeated responses from stacking
                    // several header views on the list.
                    if (owner.headerView != null) {
                        owner.addressList.removeHeaderView(owner.headerView);
                    }
                    owner.addressList.addHeaderView(owner.headerView);
                    try {
                        // Collections.sort is stable, so deliverable locations keep their server
                        // order among themselves, and so do non-deliverable ones.
                        if (data.getUser().getLocationsList().size() > 1) {
                            Collections.sort(data.getUser().getLocationsList(), new DeliveryAvailableComparator(this));
                        }

                        // mark the first location of each group (deliverable / not deliverable) to show a heading
                        if (data.getUser().getLocationsList().size() > 0) {
                            boolean needNoService = false;
                            boolean needdelivery = false;

                            // After sorting [true, true, false], index 0 is flagged for the
                            // deliverable heading and index 2 for the no-service heading, and the
                            // loop stops at index 2. If every location is deliverable, only index
                            // 0 is flagged and the loop runs to the end.
                            for (int i = 0; i < data.getUser().getLocationsList().size(); i++) {

                                // Boolean.parseBoolean returns true only for "true" in any case,
                                // so null or any other string counts as not deliverable.
                                if (!Boolean.parseBoolean(data.getUser().getLocationsList().get(i).getDelivery_available())) {
                                    if (!needNoService) {
                                        data.getUser().getLocationsList().get(i).setNeedHeading(true);
                                        needNoService = true;
                                    }
                                }
                                if (Boolean.parseBoolean(data.getUser().getLocationsList().get(i).getDelivery_available())) {
                                    if (!needdelivery) {
                                        data.getUser().getLocationsList().get(i).setNeedHeading(true);
                                        needdelivery = true;
                                    }
                                }
                                if (needNoService && needdelivery) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // The adapter is created on the first successful response; later responses
                    // reuse it with new locations and a change notification.
                    if (owner.addressAdapter == null) {
                        owner.addressAdapter = new AddressListAdapter(owner.context,
                                data.getUser().getLocationsList());
                        owner.addressList.setAdapter(owner.addressAdapter);
                    } else {
                        owner.addressAdapter.setLocations(data.getUser().getLocationsList());
                        owner.addressAdapter.notifyDataSetChanged();
                    }
                    try {
                        // A new helper is built on each success to store owner.cachedJson; a
                        // failure here is ignored, so it cannot undo the list update above.
                        owner.localStore = new MyAccountDbHelper(owner.context);
                        owner.localStore.insertAccount(owner.cachedJson);
                    } catch (Exception e) {

                    }
                } else {
                    if (data.getStatus().getCode().equalsIgnoreCase("401")) {
                        CommonMethod.callLoginOn401Code(owner.context);
                    } else {
                        CommonMethod.showOkAlertDialog(
                                data.getStatus().getMessage(),
                                owner.getResources().getText(R.string.app_name) + "", owner.context,
                                true);
                    }
                }
            }
            // This runs for null data and for error codes as well as success.
            owner.stopRefresh();
            // While fetching is set, another fetch follows. Going offline clears the flag, which
            // ends the cycle, but the exception path below fetches again without checking the
            // network.
            if (owner.fetching) {
                if (CommonMethod.isNetworkAvailable(owner.context))
                    owner.fetchAddresses();
                else
                    owner.fetching = false;
            }
        } catch (Exception e) {
            owner.stopRefresh();
            if (owner.fetching) {
                owner.fetchAddresses();
            }
        }
    }
}
