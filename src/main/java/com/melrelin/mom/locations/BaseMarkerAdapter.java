/*
 * Abstract RecyclerView adapter base whose static markers list is one list shared by every
 * subclass and instance, not one per adapter.
 */
package com.melrelin.mom.locations;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.old.api.dataStruct.CartInfoData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;

import java.util.ArrayList;

public abstract class BaseMarkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements IActivityUtils {
    public static ArrayList<CartInfoData.Orders.Prescriptions.Markers> markers;
}
