/*
 * Binds a list of CardObject values to RecyclerView rows. Each row is inflated from the
 * categorycardview layout and shows only the object's name in its cardtitle view. The constructor
 * keeps the caller's list reference, so a caller that adds to that same list and calls
 * notifyDataSetChanged sees the new rows, until updateList swaps in a copy.
 */
package com.priviro.mathformulas_class6to12;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CardViewAdapter extends RecyclerView.Adapter<CardViewAdapter.MyViewHolder> {

    private Context mContext;

    private List<CardObject> cardList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.cardtitle);
        }
    }

    public CardViewAdapter(Context mContext, List<CardObject> cardList) {
        this.mContext = mContext;
        this.cardList = cardList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row takes its layout params from the parent without being
        // added to it, because the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categorycardview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CardObject card = cardList.get(position);
        holder.title.setText(card.getName());
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    public void updateList(List<CardObject> list) {
        // Copies into a fresh list, so after this call the adapter no longer shares the list given
        // to the constructor or to this method.
        cardList = new ArrayList<>();
        cardList.addAll(list);
        notifyDataSetChanged();
    }
}
