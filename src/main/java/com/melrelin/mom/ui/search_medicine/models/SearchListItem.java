package com.melrelin.mom.ui.search_medicine.models;

import com.melrelin.mom.models.Medicine;

/**
 * One row of the search list. Exactly one field is set: a medicine row, the suggestion row shown
 * under a medicine, or the extended note row.
 */
public class SearchListItem {
    public Medicine mMedicine;
    public Suggestion mSuggesions;
    public SearchExtendedNote searchExtendedNote;
}
