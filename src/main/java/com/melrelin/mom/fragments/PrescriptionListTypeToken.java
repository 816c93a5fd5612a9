/*
 * Gson type token that captures ArrayList<Prescription>, so that Gson can rebuild a typed list of
 * prescriptions.
 */
package com.melrelin.mom.fragments;

import com.google.gson.reflect.TypeToken;
import com.melrelin.mom.models.Prescription;

import java.util.ArrayList;

class PrescriptionListTypeToken extends TypeToken<ArrayList<Prescription>> {
   PrescriptionListTypeToken(ImageSliderFragment fragment) {
   }
}
