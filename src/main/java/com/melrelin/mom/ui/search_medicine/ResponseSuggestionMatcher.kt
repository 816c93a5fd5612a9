/*
 * Predicate selecting suggestions whose drug variation id equals the availability response's
 * drugVariationId; the null check keeps suggestions without an id from matching.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.ui.search_medicine.models.Suggestion

class ResponseSuggestionMatcher(private val response: AvailabilityResponse) : (Suggestion) -> Boolean {
    override operator fun invoke(p1: Suggestion): Boolean {
        return matchesResponse(p1)
    }

    private fun matchesResponse(suggestion: Suggestion): Boolean {
        return suggestion.mSuggestionDvID != null && suggestion.mSuggestionDvID == response.drugVariationId
    }
}
