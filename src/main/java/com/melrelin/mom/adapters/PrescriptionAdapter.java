/*
 * Shows prescription images in a list and, when one is tapped, opens a slideshow dialog of all of
 * them. Each bound row loads its image with Picasso and gets a click listener holding its
 * position. That listener calls showSlideshow, which serialises the whole list to JSON and hands
 * it, the tapped position and the cart flag to an ImageSliderFragment.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.R;
import com.google.gson.Gson;
import com.melrelin.mom.fragments.ImageSliderFragment;
import com.melrelin.mom.models.Prescription;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PrescriptionAdapter extends RecyclerView.Adapter {

    ArrayList<Prescription> prescriptions;
    Activity activity;
    boolean fromCart;

    public PrescriptionAdapter(ArrayList<Prescription> prescriptions,Activity activity, boolean fromCart) {
        this.prescriptions = prescriptions;
        this.activity = activity;
        this.fromCart = fromCart;
    }

    /**
     * The context is cast to AppCompatActivity for the fragment manager lookup, so it must be one.
     */
    void showSlideshow(Context context, int position){

        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putBoolean("from_cart",fromCart);

        // Passing the full list lets the slider start at the tapped image and page through the
        // rest.
        bundle.putString("prescriptions", new Gson().toJson(prescriptions));

        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        ImageSliderFragment fragment = ImageSliderFragment.newInstance();
        fragment.setArguments(bundle);
        fragment.show(ft, "slideshow");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrescriptionViewHolder(this,LayoutInflater.from(activity).inflate(com.melrelin.mom.R.layout.item_cart_prescription, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Picasso.with(activity).load(prescriptions.get(position).mImageUrl).into((ImageView) holder.itemView.findViewById(R.id.image));
        holder.itemView.setOnClickListener(new PrescriptionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return prescriptions != null?prescriptions.size():0;
    }
}
