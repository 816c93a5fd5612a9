/*
 * Predicate selecting suggestions whose drug variation id equals the parent's medicine id; a
 * suggestion with a null id never matches.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.ui.search_medicine.models.Suggestion

class MedicineSuggestionMatcher(private val parent: SuggestionAdder) : (Suggestion) -> Boolean {
    override operator fun invoke(p1: Suggestion): Boolean {
        return matchesMedicine(p1)
    }

    private fun matchesMedicine(suggestion: Suggestion): Boolean {
        return suggestion.mSuggestionDvID != null && suggestion.mSuggestionDvID == parent.medicine.mId
    }

}
