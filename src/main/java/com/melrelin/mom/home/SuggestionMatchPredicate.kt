/*
 * Tests whether a suggestion refers to the same drug variation as the captured availability
 * response, for use wherever a suggestion predicate is expected.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.ui.search_medicine.models.Suggestion

internal class SuggestionMatchPredicate(private val response: AvailabilityResponse) : (Suggestion) -> Boolean{
    override fun invoke(suggestion: Suggestion): Boolean {
        return matches(suggestion)
    }

    private fun matches(suggestion: Suggestion): Boolean {
        val suggestionDvId = suggestion.mSuggestionDvID
        val responseDvId = response.drugVariationId
        // A suggestion with a null id never matches, even when the response's id is also null.
        return suggestionDvId != null && suggestionDvId == responseDvId
    }
}
