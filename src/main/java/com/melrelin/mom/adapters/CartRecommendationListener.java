/*
 * Callback through which a recommendation row reports the chosen medicine.
 */
package com.melrelin.mom.adapters;

import com.melrelin.mom.models.Medicine;

public interface CartRecommendationListener {
    void onRecommendationSelected(Medicine medicine);
}
